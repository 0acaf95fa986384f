/*
 * Splits a pull gesture across two touch hooks. onInterceptTouchEvent watches the moves that reach
 * the content and takes the gesture once canPull allows it; onTouchEvent then moves the header by
 * changing its top margin. While refreshing is set, no new pull can start until finishRefresh
 * clears it.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.R;

/**
 * Vertical container with pull-to-refresh. The header from pull_refresh_head sits above the
 * content (the first child after the header) and is hidden by a negative top margin of its own
 * height. Pulling down while the content is scrolled to the top drags the header into view;
 * releasing it fully shown starts a refresh, which lasts until finishRefresh() is called.
 */
public class RefreshableView extends LinearLayout {

    /** Told once per release beyond the trigger height. */
    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    private View header;
    private TextView tips;
    private RefreshListener listener;
    private int headerHeight;
    private int touchSlop;
    private float yDown;
    private boolean pulling;
    private boolean refreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // touchSlop is the system's minimum move before a drag counts, so taps and small jitters
        // never start a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = LayoutInflater.from(context).inflate(R.layout.pull_refresh_head, this, false);
        tips = (TextView) header.findViewById(R.id.head_tipsTextView);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(unspecified, unspecified);
        headerHeight = header.getMeasuredHeight();
        addView(header, 0);
        // A top margin of minus the header height puts the header's bottom at this view's top, so
        // only the content shows.
        setHeaderTop(-headerHeight);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh and hides the header again. */
    public void finishRefresh() {
        refreshing = false;
        pulling = false;
        tips.setText("下拉刷新");
        setHeaderTop(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = canPull(ev.getRawY() - yDown);
                // Returning true takes the rest of the gesture away from the content, so the later
                // moves and the release arrive at onTouchEvent.
                return pulling;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - yDown;
                // A gesture can reach this method without being intercepted, for example when no
                // child consumed the DOWN, so whether to pull is decided again on each move.
                if (!pulling) {
                    pulling = canPull(dy);
                }
                if (pulling) {
                    // Half the finger distance, so the header follows with some resistance.
                    int top = (int) Math.max(dy / 2, 0) - headerHeight;
                    setHeaderTop(top);
                    tips.setText(top > 0 ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    LayoutParams lp = (LayoutParams) header.getLayoutParams();
                    // Only a real release with the header past fully shown (topMargin above 0)
                    // starts a refresh. A cancel, or a shorter pull, snaps the header back through
                    // finishRefresh.
                    if (ev.getAction() == MotionEvent.ACTION_UP && lp.topMargin > 0) {
                        refreshing = true;
                        tips.setText("正在刷新...");
                        // The header stays fully shown while refreshing. The listener is called
                        // before this method returns, and must call finishRefresh later to hide
                        // the header.
                        setHeaderTop(0);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        finishRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A downward drag may pull the header when no refresh runs and the content is at its top. */
    private boolean canPull(float dy) {
        View content = getChildAt(1);
        // canScrollVertically(-1) is true while the content can still scroll up, that is, while it
        // is not at its top; with no content, a pull is always allowed.
        return !refreshing && dy > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    private void setHeaderTop(int top) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = top;
        header.setLayoutParams(lp);
    }
}
