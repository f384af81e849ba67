// Stand-in for Google Mobile Ads' AdListener: the ad events that the stand-in ads report; override those you need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
