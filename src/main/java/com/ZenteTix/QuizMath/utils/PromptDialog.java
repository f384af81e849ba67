/*
 * Builds its views in onCreate from values stored by the chained setters, so those setters must
 * run before the dialog is first shown; calls made afterwards change fields the views no longer
 * read. onStart fades the inflated content in when animation is on. A single colour resource tints
 * both the title text and the button background.
 */
package com.ZenteTix.QuizMath.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ZenteTix.QuizMath.R;

/**
 * A message dialog with a title, a text and one positive button, in a theme colour. Its setters
 * chain.
 */
public class PromptDialog extends Dialog {

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    private boolean animationEnable;
    /**
     * Default theme colour, used when setDialogTheme is never called.
     */
    private int colorRes = R.color.start_1;
    private CharSequence title, contentText, positiveText;
    private View content;
    private OnPositiveListener positiveListener;

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        setContentView(content);
        int color = ContextCompat.getColor(getContext(), colorRes);

        TextView txtTitle = findViewById(R.id.txt_prompt_title);
        txtTitle.setText(title);
        txtTitle.setTextColor(color);
        ((TextView) findViewById(R.id.txt_prompt_content)).setText(contentText);

        Button positive = findViewById(R.id.btn_prompt_positive);
        positive.setText(positiveText);
        positive.setBackgroundColor(color);
        // setPositiveListener must have been called before the button is tapped; the listener
        // receives this dialog and decides whether to dismiss it, since the click does not dismiss
        // it by itself.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveListener.onClick(PromptDialog.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // content is set in onCreate, which runs before onStart when the dialog is shown.
        if (animationEnable) {
            content.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        animationEnable = enable;
        return this;
    }

    /**
     * colorRes is a colour resource id, e.g. from Constants.getStartColor().
     */
    public PromptDialog setDialogTheme(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public PromptDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public PromptDialog setContentText(String content) {
        contentText = content;
        return this;
    }

    /**
     * Back no longer dismisses the dialog.
     */
    public PromptDialog setCancel() {
        setCancelable(false);
        return this;
    }

    /**
     * A tap outside no longer dismisses the dialog.
     */
    public PromptDialog setCancelTouch() {
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * The text and the listener are stored together, so one call sets both the button's label and
     * its action.
     */
    public PromptDialog setPositiveListener(String text, OnPositiveListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }
}
