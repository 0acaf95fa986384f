// Stand-in for the RTSP player sample's CacheHelper (not served by any registry), written for this
// project: JSON strings kept by key in the app's private preferences.
package org.rtspplayer.sample.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

public class CacheHelper {
	private final SharedPreferences cache;

	private CacheHelper(Context context) {
		cache = context.getSharedPreferences("json_cache", Context.MODE_PRIVATE);
	}

	public static CacheHelper init(Context context) {
		return new CacheHelper(context);
	}

	public void putJson(String key, String json) {
		cache.edit().putString(key, json).apply();
	}

	/**
	 * Delivers the JSON stored under key (null when none) to the handler, as the message's obj.
	 */
	public void getJson(String key, Handler handler) {
		handler.sendMessage(handler.obtainMessage(0, cache.getString(key, null)));
	}
}
