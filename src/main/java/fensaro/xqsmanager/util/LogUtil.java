/*
 * Writes error-level log lines under the app-wide tag Constants.LOG_TAG.
 */
package fensaro.xqsmanager.util;

import android.util.Log;

public class LogUtil {

	public static void e(String msg) {
		Log.e(Constants.LOG_TAG, msg);
	}
}
