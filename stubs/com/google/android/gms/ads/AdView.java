// Stand-in for Google Mobile Ads' banner view: a plain FrameLayout that layouts can hold; it shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the request; there is no ad server behind this stand-in.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
