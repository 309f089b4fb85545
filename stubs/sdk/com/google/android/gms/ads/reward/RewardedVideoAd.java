/*
 * Stand-in for Google Mobile Ads' rewarded video (see MobileAds): a load counts as
 * loaded on the next main-loop turn and reports to the listener set then; show() shows nothing.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls no listener, unlike Google Mobile Ads, so a caller waiting for onRewarded or
     * onRewardedVideoAdClosed never hears either.
     */
    public void show() {
        loaded = false;
    }
}
