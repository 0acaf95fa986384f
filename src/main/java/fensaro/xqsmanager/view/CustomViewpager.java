/*
 * Adds no behaviour to ViewPager and has only the constructor used when it is inflated from XML.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used by the home page.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
