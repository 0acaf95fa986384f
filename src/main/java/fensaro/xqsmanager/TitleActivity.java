/*
 * Page whose whole content is the title bar. initTitleBar can also wire any other view holding
 * tv_title and btn_return, as CarActivity does with its fragment's view.
 */
package fensaro.xqsmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A page with a title bar: the "title" extra, or the page's label, and a return button.
 */
public class TitleActivity extends ActivityEx {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		initTitleBar(getWindow().getDecorView());
	}

	protected void initTitleBar(View bar) {
		// Without a title extra, the activity's own label is shown.
		String title = getIntent().getStringExtra("title");
		((TextView) bar.findViewById(R.id.tv_title)).setText(title != null ? title : getTitle());
		bar.findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
