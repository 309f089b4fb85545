/*
 * Stand-in for the Appodeal ad SDK (com.appodeal.ads), which no registry here serves. It shows no
 * ads: an interstitial requested by initialize counts as loaded on the next main-loop turn, and
 * show() reports it shown and closed to the callbacks set at that time.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    private static int loaded;
    private static InterstitialCallbacks interstitialCallbacks;

    public static void setBannerViewId(int id) {
    }

    /**
     * Unlike the real SDK, this ignores the app key and the consent flag and fetches nothing; only
     * the INTERSTITIAL bits of adTypes are marked loaded.
     */
    public static void initialize(Activity activity, String appKey, final int adTypes, boolean consent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded |= adTypes & INTERSTITIAL;
                if (interstitialCallbacks != null && isLoaded(INTERSTITIAL)) {
                    interstitialCallbacks.onInterstitialLoaded(false);
                }
            }
        });
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) == adTypes;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (adTypes != INTERSTITIAL || !isLoaded(INTERSTITIAL)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                }
            }
        });
        return true;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void onResume(Activity activity, int adTypes) {
    }

    public static void destroy(int adTypes) {
    }
}
