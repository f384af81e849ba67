package com.ZenteTix.QuizMath;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the table screen's launches in SharedPreferences, so the count lasts from one launch to
 * the next; DetailsLevelActivity offers the rate dialog at a count of 4.
 */
public class AppRate {

    private static final String PREFS = "app_rate";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String RATE_ON = "rate_on";

    private final SharedPreferences pref;

    private AppRate(Context context) {
        pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppRate getInstance(Context context) {
        return new AppRate(context);
    }

    public void incrementLaunchCount() {
        pref.edit().putInt(LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public void decrementLaunchCount() {
        pref.edit().putInt(LAUNCH_COUNT, getLaunchCount() - 1).apply();
    }

    public int getLaunchCount() {
        return pref.getInt(LAUNCH_COUNT, 0);
    }

    /**
     * Whether the rate prompt is on.
     */
    public boolean getAppRate() {
        return pref.getBoolean(RATE_ON, true);
    }
}
