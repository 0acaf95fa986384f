/*
 * Stores every value as its String.valueOf text in a private preferences file, so getParam only
 * ever returns strings; for example setParam(c, "n", 5) reads back as "5". apply writes to disk in
 * the background.
 */
package fensaro.xqsmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's settings file, Constants.SHARE_PREFERENCE_KEY.
 */
public class SharedPreferencesUtils {

	public static void setParam(Context context, String key, Object object) {
		getPreferences(context).edit().putString(key, String.valueOf(object)).apply();
	}

	public static String getParam(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constants.SHARE_PREFERENCE_KEY, Context.MODE_PRIVATE);
	}
}
