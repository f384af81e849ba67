package com.ZenteTix.QuizMath;

import android.content.res.Resources;

/**
 * Screen measurements for sizing dialogs.
 */
public class DisplayMetricsHandler {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
