/*
 * Keeps one Volley RequestQueue in a static field. init must run before getRequestQueue, which
 * returns null until then; calling init again replaces the queue.
 */
package fensaro.xqsmanager.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app-wide Volley queue, set up once by the application.
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
