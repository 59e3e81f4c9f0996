/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no network and no real ad. An ad with a unit
 * id loads; an empty unit id, or the text null, fails to load.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
