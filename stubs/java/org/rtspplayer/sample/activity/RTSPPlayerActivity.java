// Stand-in for the RTSP player sample's player activity (a video device/renderer, not rebuilt here):
// it shows the stream url it was given instead of playing it.
package org.rtspplayer.sample.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RTSPPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView url = new TextView(this);
		url.setText(getIntent().getStringExtra("url"));
		setContentView(url);
	}
}
