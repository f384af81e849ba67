// A small working replacement, written from this app's calls, for a push-down click animation library that no
// reachable registry serves: the views shrink while pressed and grow back on release; their clicks still reach
// their listeners.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {

    /**
     * setScale's mode: the second argument is the scale while pressed (e.g. 0.9).
     */
    public static final int MODE_SCALE = 0;
    /**
     * setScale's mode: the second argument is how many dp the view shrinks on each side while pressed.
     */
    public static final int MODE_STATIC_DP = 1;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private int mode = MODE_SCALE;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        PushDownAnim anim = new PushDownAnim();
        for (View view : views) {
            view.setOnTouchListener(anim);
        }
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    /**
     * The pressed scale for this view: in MODE_STATIC_DP the view loses scale dp on each side.
     */
    private float pressedScale(View view) {
        if (mode != MODE_STATIC_DP)
            return scale;
        float shrink = 2 * scale * view.getResources().getDisplayMetrics().density;
        return view.getWidth() > shrink ? (view.getWidth() - shrink) / view.getWidth() : 1f;
    }

    /**
     * Returns false, so the view goes on to handle the touch and its click.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float pressed = pressedScale(view);
            view.animate().scaleX(pressed).scaleY(pressed).setDuration(durationPush).setInterpolator(interpolatorPush);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(durationRelease).setInterpolator(interpolatorRelease);
        }
        return false;
    }
}
