/*
 * Gives every page that extends it a one-call short toast shown on that page.
 */
package fensaro.xqsmanager;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's pages.
 */
public class ActivityEx extends FragmentActivity {

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
