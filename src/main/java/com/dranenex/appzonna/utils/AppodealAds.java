/*
 * Shows Appodeal interstitials and banners through static helpers. showInterActivity gates
 * navigation to the film detail screen behind an interstitial and advances the same static
 * Config.counter as AdsContext.showInterAdFragment, so calls to either move one shared count. The
 * instance methods run an AdMob rewarded-video flow like AdsContext's. They read the public
 * context and static rewardedVideoAd fields, which must hold an Activity and an ad before
 * showRewardVideoAd is called.
 */
package com.dranenex.appzonna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.Films.ActivityFilmDetail;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.models.VideoShortModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AppodealAds {

    public Context context;
    public static RewardedVideoAd rewardedVideoAd;
    private boolean rewardRequested;


    /**
     * Each load builds a new AdRequest with no test device. It is skipped when an ad is already
     * loaded.
     */
    private void loadRewardVideoAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.loadAd(Config.ADMOB_REWARD_VIDEO_ID, new AdRequest.Builder().build());
                }
            }
        });
    }


    /**
     * Shows only when a show was requested and the ad is loaded, clearing the flag first so the ad
     * shows once per request.
     */
    private void onShowRewardAd() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (rewardRequested && rewardedVideoAd.isLoaded()) {
                    rewardRequested = false;
                    rewardedVideoAd.show();
                }
            }
        });

    }


    public void showRewardVideoAd() {
        if (Config.ADMOB_SHOW_REWARD) {
            rewardRequested = true;
            loadRewardVideoAd();
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    onShowRewardAd();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Toast.makeText(context, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onRewardedVideoStarted() {

                    Toast.makeText(context, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Toast.makeText(context, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();


                    // This reload prepares the next ad without showing it, since rewardRequested
                    // was cleared before show().
                    loadRewardVideoAd();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Toast.makeText(context, "onRewarded", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                }

                @Override
                public void onRewardedVideoCompleted() {
                    loadRewardVideoAd();

                    Toast.makeText(context, "onRewardedVideoCompleted", Toast.LENGTH_SHORT).show();

                }
            });
            // Covers an ad that was already loaded, which fires no loaded callback.
            onShowRewardAd();
        }
    }


    private void loadInterAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void onShowInterAd() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    /**
     * The film detail screen opens only from the interstitial's click or close callback, or at
     * once when none is loaded on its turn. On calls that only advance the counter, this method
     * navigates nowhere. The context must be an ActivityMainFilms.
     */
    public static void showInterActivity(final Context context, final View v, final VideoShortModel item) {

        // With Appodeal interstitials off, the method does nothing, neither advancing the counter
        // nor navigating.
        if (Config.APPODEAL_SHOW_INTER) {

            if (Config.INTER_ADS_INTERVAL == Config.counter) {

                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show((Activity) context, Appodeal.INTERSTITIAL);

                } else {
                    // No ad is ready, so navigation happens at once instead of waiting for a
                    // callback.
                    ActivityFilmDetail.navigate((ActivityMainFilms) context, v.findViewById(R.id.image), item);
                }
                // The callbacks are global to Appodeal and capture this call's context, view and
                // item. They stay in place until replaced, so any later interstitial close or
                // click also opens this item.
                Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                    @Override
                    public void onInterstitialLoaded(boolean b) {

                    }

                    @Override
                    public void onInterstitialFailedToLoad() {

                    }

                    @Override
                    public void onInterstitialShown() {

                    }

                    @Override
                    public void onInterstitialClicked() {
                        ActivityFilmDetail.navigate((ActivityMainFilms) context, v.findViewById(R.id.image), item);
                    }

                    @Override
                    public void onInterstitialClosed() {

                        ActivityFilmDetail.navigate((ActivityMainFilms) context, v.findViewById(R.id.image), item);
                    }

                    @Override
                    public void onInterstitialExpired() {

                    }
                });


                // Reset happens whether or not an ad was shown. With an interval of 3, the next ad
                // turn comes after two more counting calls.
                Config.counter = 1;
            } else {
                Config.counter++;
            }
        }
    }


    /**
     * Ignores the counter and shows a loaded Appodeal interstitial right away, doing nothing when
     * none is loaded.
     */
    public static void showInter(Context context) {

            if (Config.APPODEAL_SHOW_INTER) {
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show((Activity) context, Appodeal.INTERSTITIAL);

            }

        }
    }



    public static void loadBannerAd(final Context context) {

        if (Config.APPODEAL_SHOW_BANNER) {
            Appodeal.show((Activity) context, Appodeal.BANNER_VIEW);

        }
    }


}
