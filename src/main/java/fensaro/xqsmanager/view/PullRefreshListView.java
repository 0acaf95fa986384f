/*
 * Measures the header before any layout, with unspecified specs, to learn its natural height. It
 * then sets that height as a negative top padding, so the header sits above the visible top of the
 * list.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import fensaro.xqsmanager.R;

/**
 * ListView with the pull_refresh_head header added (hidden by a negative top padding of its own
 * height). The header takes position 0, so adapter rows start at position 1.
 */
public class PullRefreshListView extends ListView {

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View head = LayoutInflater.from(context).inflate(R.layout.pull_refresh_head, this, false);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        head.measure(unspecified, unspecified);
        head.setPadding(head.getPaddingLeft(), -head.getMeasuredHeight(),
                head.getPaddingRight(), head.getPaddingBottom());
        // Passing false makes the header row not selectable, so taps on it give no highlight or
        // item click.
        addHeaderView(head, null, false);
    }
}
