/*
 * Keeps the one open ProgressDialog in a static field. stopProgressDlg dismisses it and clears the
 * field, and does nothing when no dialog is open, so it can be called any number of times.
 */
package fensaro.xqsmanager.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time: showing a new one closes the one before.
 */
public class ProgressDlgUtil {
	private static ProgressDialog dialog;

	public static void showProgressDlg(String msg, Activity activity) {
		stopProgressDlg();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.show();
	}

	public static void stopProgressDlg() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
