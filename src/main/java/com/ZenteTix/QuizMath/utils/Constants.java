package com.ZenteTix.QuizMath.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.ZenteTix.QuizMath.R;

/**
 * Per-table theme resources, indexed by theme position: 0 ×, 1 +, 2 -, 3 !, 4 square,
 * 5 square root, 6 cube, 7 cube root, 8 ÷. Index 1 is also the menus' app bar. The drawable
 * makers take colour resource ids and return a new drawable on each call.
 */
public class Constants {

    public static int[] getStartColor() {
        return new int[]{R.color.start_0, R.color.start_1, R.color.start_2, R.color.start_3, R.color.start_4,
                R.color.start_5, R.color.start_6, R.color.start_7, R.color.start_8};
    }

    public static int[] getEndColor() {
        return new int[]{R.color.end_0, R.color.end_1, R.color.end_2, R.color.end_3, R.color.end_4,
                R.color.end_5, R.color.end_6, R.color.end_7, R.color.end_8};
    }

    public static int[] getLevelCell() {
        return new int[]{R.drawable.level_cell_0, R.drawable.level_cell_1, R.drawable.level_cell_2,
                R.drawable.level_cell_3, R.drawable.level_cell_4, R.drawable.level_cell_5,
                R.drawable.level_cell_6, R.drawable.level_cell_7, R.drawable.level_cell_8};
    }

    public static int[] getSign() {
        return new int[]{R.drawable.sign_0, R.drawable.sign_1, R.drawable.sign_2, R.drawable.sign_3,
                R.drawable.sign_4, R.drawable.sign_5, R.drawable.sign_6, R.drawable.sign_7, R.drawable.sign_8};
    }

    /**
     * A left-to-right gradient, for app bars.
     */
    public static GradientDrawable getDrawable(Context context, int startColor, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor)});
    }

    /**
     * A rounded gradient button with a white border of strokeWidth pixels; cornerRadius is in dp.
     */
    public static GradientDrawable getButtonDrawable(int strokeWidth, int cornerRadius, Context context,
                                                     int startColor, int endColor) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = getDrawable(context, startColor, endColor);
        drawable.setCornerRadius(cornerRadius * density);
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.white));
        return drawable;
    }

    /**
     * A screen background: the colour at the given alpha (0 to 255), pale enough for dark text.
     */
    public static GradientDrawable getBGDrawable(int alpha, Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, color));
        drawable.setAlpha(alpha);
        return drawable;
    }
}
