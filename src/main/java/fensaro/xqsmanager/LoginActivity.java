/*
 * Sign-in page. Its fields are prefilled from private preferences, and a tap on the button checks
 * them, saves them back, sets the global server path and queues a Volley GET to the Login service.
 * The reply is parsed with Gson; a LoginResult is stored on ExitApplication, its menu list is
 * cached as JSON, and the home page replaces this one.
 */
package fensaro.xqsmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.CommonFunc;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.EncodeUrl;

import org.rtspplayer.sample.util.CacheHelper;

/**
 * Sign-in: server address, user name and password. A granted sign-in keeps the user's
 * LoginResult and menu list and opens the home page.
 */
public class LoginActivity extends ActivityEx implements View.OnClickListener {
	private static final String LOGIN = "/XQS_HOST/BaseBusinessConfig.svc/rest/Login";

	@BindView(id = R.id.et_iP)
	private EditText et_iP;
	@BindView(id = R.id.et_login_user)
	private EditText et_login_user;
	@BindView(id = R.id.et_login_pwd)
	private EditText et_login_pwd;
	@BindView(id = R.id.btn_login)
	private Button btn_login;
	private SharedPreferences config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AnnotateUtil.initBindView(this);
		// Holds the last entered values; each field is empty on first run.
		config = getSharedPreferences(CommonFunc.CONFIG, MODE_PRIVATE);
		et_iP.setText(config.getString(CommonFunc.CONFIG_SERVER, ""));
		et_login_user.setText(config.getString(CommonFunc.CONFIG_USERNAME, ""));
		et_login_pwd.setText(config.getString(CommonFunc.CONFIG_PASSWORD, ""));
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String server = et_iP.getText().toString().trim();
		String user = et_login_user.getText().toString().trim();
		// Unlike server and user, the password is not trimmed, so leading or trailing spaces are
		// sent as typed.
		String password = et_login_pwd.getText().toString();
		if (TextUtils.isEmpty(server) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
			showToast("请输入服务器地址、用户名和密码");
			return;
		}
		config.edit().putString(CommonFunc.CONFIG_SERVER, server).putString(CommonFunc.CONFIG_USERNAME, user)
				.putString(CommonFunc.CONFIG_PASSWORD, password).apply();
		// Static and shared: any code reading Constants.SERVER_PATH afterwards sees this server,
		// and it is set before the login URL is built from it.
		Constants.SERVER_PATH = "http://" + server;
		// Host as typed by the user, then the LOGIN path, then both credentials passed through
		// EncodeUrl's Encode as query values.
		String url = Constants.SERVER_PATH + LOGIN + "?userName=" + EncodeUrl.getInstance().Encode(user)
				+ "&password=" + EncodeUrl.getInstance().Encode(password);
		RequestManager.getRequestQueue().add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				JsonElement result = gson.fromJson(response, JsonObject.class).get("LoginResult");
				// A reply without a LoginResult key, or with that key null, is taken as a refused
				// sign-in.
				if (result == null || result.isJsonNull()) {
					showToast("用户名或密码错误");
					return;
				}
				LoginResult loginResult = gson.fromJson(result, LoginResult.class);
				ExitApplication.getInstance().SetLoginResult(loginResult);
				CacheHelper.init(LoginActivity.this).putJson("list", gson.toJson(loginResult.getMenuList()));
				// finish removes the sign-in page, so Back from home does not return here.
				startActivity(new Intent(LoginActivity.this, HomeActiivty.class));
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast("登录失败，请检查网络");
			}
		}));
	}
}
