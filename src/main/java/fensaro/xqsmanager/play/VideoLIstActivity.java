/*
 * Shows a list of cameras. On creation it binds the views, asks Volley for the camera list at an
 * address kept in preferences, and turns the reply into either a list adapter or a failure toast.
 * The Volley callbacks never touch the list themselves. They post message 1 (carrying the parsed
 * items) or message 2 to the handler, which builds a VideoLIstAdapter or shows the toast.
 */
package fensaro.xqsmanager.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fensaro.xqsmanager.ActivityEx;
import fensaro.xqsmanager.ExitApplication;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.bean.VideoListBean;
import fensaro.xqsmanager.model.RequestManager;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.util.LogUtil;
import fensaro.xqsmanager.util.SharedPreferencesUtils;

import java.util.List;

public class VideoLIstActivity extends ActivityEx implements View.OnClickListener {

	@BindView(id = R.id.VideoList)
	private ListView list;

	@BindView(id = R.id.tv_title)
	private TextView tv_title;

	@BindView(id = R.id.btn_return)
	private ImageView btn_return;

	private Activity act;

	private RequestQueue MyQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		act = this;
		setContentView(R.layout.act_video_list);
		ExitApplication.getInstance().addActivity(this);
		// The views must be bound before initView, because initView dereferences btn_return and
		// tv_title straight away.
		AnnotateUtil.initBindView(this);
		initView();
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		btn_return.setOnClickListener(this);

		tv_title.setText("监控中心");

		// The queue has to be assigned before GetData runs, since the request built there is added
		// to it.
		MyQueue = RequestManager.getRequestQueue();

		// 获取列表集合
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The handler is created with the no-argument constructor while the activity is being built,
	 * so it handles messages on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// OK is a final int with a constant initializer, so it is a compile-time constant and
			// can label a case even though it is declared further down.
			case OK:
				List<VideoListBean.GetDicItemsResultBean> data = (List<VideoListBean.GetDicItemsResultBean>) msg.obj;
				// Each success builds a new adapter over the fresh list and replaces the previous
				// one.
				adapter = new VideoLIstAdapter(act, data);
				list.setAdapter(adapter);
				break;
			case 2:
				showToast("获取失败,请稍后再试");
				break;
			}
		}

	};
	private final int OK = 1;

	private VideoLIstAdapter adapter;

	private void GetData() {

		// The camera-list address is a setting; the fixed address is its default.
		final String url = SharedPreferencesUtils.getParam(act, "terribleUrl", Constants.terribleUrl);
		
		LogUtil.e("视频监控地址=" + url);
		// rd.run() executes on the calling thread rather than starting a new one; the runnable
		// only builds and enqueues the request, and the network work happens inside the Volley
		// queue.
		Runnable rd = new Runnable() {
			@Override
			public void run() {
				StringRequest request = new StringRequest(url,

				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						LogUtil.e("视频监控数据" + data);
						Gson json = new Gson();

						// An empty body parses to null and text that is no JSON throws; both
						// are reported like an empty list.
						VideoListBean fromJson;
						try {
							fromJson = json.fromJson(data,
									VideoListBean.class);
						} catch (JsonSyntaxException e) {
							fromJson = null;
						}

						List<VideoListBean.GetDicItemsResultBean> getDicItemsResult = fromJson == null ? null : fromJson
								.getGetDicItemsResult();

						if (getDicItemsResult == null
								|| getDicItemsResult.size() == 0) {

							// Zero items counts as failure, so the adapter is only ever built over
							// a non-empty list.
							handler.sendEmptyMessage(2);
						} else {

							handler.sendMessage(handler.obtainMessage(OK,
									getDicItemsResult));

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(2);
					}
				});

				MyQueue.add(request);
			}
		};
		rd.run();
	}
}
