// Small stand-in for the MPAndroidChart library, written for this project.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour sets for data sets.
 */
public class ColorTemplate {

    /** Five soft, distinct colours: blue, orange, green, rose, violet. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(110, 170, 230), Color.rgb(245, 170, 95), Color.rgb(120, 200, 130),
            Color.rgb(235, 120, 145), Color.rgb(170, 135, 215)
    };

    private ColorTemplate() {
    }
}
