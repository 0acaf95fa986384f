/*
 * Application object that runs before any page. It publishes itself through getInstance, sets up
 * RequestManager's shared request queue, and holds the signed-in user's LoginResult in memory for
 * all pages.
 */
package fensaro.xqsmanager;

import android.app.Activity;
import android.app.Application;

import fensaro.xqsmanager.base.LoginResult;
import fensaro.xqsmanager.model.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the shared request queue and keeps the signed-in user's LoginResult and
 * the open activities.
 */
public class ExitApplication extends Application {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static ExitApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();
	private LoginResult loginResult;

	public static ExitApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		RequestManager.init(this);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public LoginResult GetLoginResult() {
		return loginResult;
	}

	/**
	 * Called by LoginActivity after a granted sign-in; the value lives only in this process, so a
	 * fresh process reads null until the next sign-in.
	 */
	public void SetLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}
}
