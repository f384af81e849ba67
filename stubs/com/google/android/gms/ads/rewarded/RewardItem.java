// Stand-in for Google Mobile Ads' reward: what a rewarded ad hands over when it is watched.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
