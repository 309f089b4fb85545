/*
 * Drives ad display for one Activity. Interstitials come from Appodeal, AdMob or StartApp, chosen
 * by Config flags, and there is also an AdMob rewarded video plus a static helper that adds
 * banners to a layout. The constructor prepares the AdMob interstitial, loads the StartApp
 * interstitial and starts loading the rewarded video. Interstitials appear only on every
 * Config.INTER_ADS_INTERVAL-th call, counted in the static Config.counter. The context must be an
 * Activity, because UI-thread work and Appodeal calls cast it to one.
 */
package com.dranenex.appzonna.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.dranenex.appzonna.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdsContext {

    private Context context;
    private InterstitialAd admobInter;
    private StartAppAd startInter;
    private AdRequest adRequest;
    /**
     * Static, so every AdsContext shares one rewarded ad, and each new instance replaces it with
     * the instance for its own context.
     */
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Set when a show is asked for and cleared just before show(). This stops a later loaded
     * callback from showing the ad a second time.
     */
    private boolean rewardRequested;

    public AdsContext(Context context) {
        this.context = context;
        admobInter = new InterstitialAd(context);
        admobInter.setAdUnitId(Config.ADMOB_INTER_ID);
        // One request is built once and reused for both the interstitial and the rewarded loads.
        // The test-device entry makes that device receive test ads.
        adRequest = new AdRequest.Builder().addTestDevice("9F24D85B52DC7B619B56B1D13FFA64DE").build();


        startInter = new StartAppAd(context);
        startInter.loadAd();


        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        // Must run after rewardedVideoAd is assigned, since the posted runnable dereferences it.
        loadRewardVideoAd();

    }




    /**
     * Posts to the UI thread and skips the load when an ad is already loaded, so a ready ad is not
     * replaced.
     */
    private void loadRewardVideoAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.loadAd(Config.ADMOB_REWARD_VIDEO_ID, adRequest);
                }

            }
        });
    }


    /**
     * Called both right after a request and from the loaded callback. Whichever runs once both
     * conditions hold shows the ad, and it shows only once.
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


    /**
     * Shows the video now if loaded, else as soon as it finishes loading. Closing or completing the
     * video starts the next load, which waits for the next call.
     */
    public void showRewardVideoAd() {
        if (Config.ADMOB_SHOW_REWARD) {
            rewardRequested = true;
            loadRewardVideoAd();
            // A new listener replaces the previous one on each call. Its toasts fire for open,
            // start, close, reward and completion.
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


                    // Because rewardRequested is false by now, this reload only prepares the next
                    // ad. The loaded callback will not show it until showRewardVideoAd sets the
                    // flag again.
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
            // Covers the case where the ad was already loaded, so no loaded callback will arrive
            // to show it.
            onShowRewardAd();
        }
    }



    private void loadInterAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (admobInter != null) {
                    admobInter.loadAd(adRequest);
                }

            }
        });
    }

    private void onShowInterAd() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (admobInter != null && admobInter.isLoaded()) {
                    admobInter.show();
                }
            }
        });

    }

    /**
     * Waits 2000 ms on a Handler bound to the calling thread's Looper, then shows the Appodeal
     * interstitial only if it is loaded by then. Nothing retries if it is not.
     */
    private void onShowInterAppodeal() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show((Activity) context, Appodeal.INTERSTITIAL);

                }
            }
        }, 2000);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    /**
     * Shows an interstitial only when the counter equals the interval. With an interval of 3 and
     * the counter at 1, the first two calls raise it to 2 and 3, the third call shows an ad and
     * resets it to 1. Appodeal wins over AdMob, and AdMob wins over StartApp.
     */
    public void showInterAdFragment() {
        if (Config.INTER_ADS_INTERVAL == Config.counter) {

            if (Config.APPODEAL_SHOW_INTER) {
                onShowInterAppodeal();
            } else {
                if (Config.ADMOB_SHOW_INTER) {

                    if (admobInter != null) {

                        // Skips when a load is already in flight. Otherwise it starts one and
                        // shows the ad from onAdLoaded once it arrives.
                        if (!admobInter.isLoading()) {
                            loadInterAd();

                            admobInter.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    onShowInterAd();
                                }

                            });
                        }
                    }
                } else if (Config.STARTAPP_SHOW_INTER) {
                    /** StartApp Ad */
                    startInter.showAd();
                }
            }
            // Reset happens even when no network showed an ad, so the next ad turn is a full
            // interval away.
            Config.counter = 1;
        } else {
            Config.counter++;
        }
    }


    /**
     * Show Banner Ads
     */
    public static void loadBannerAd(final Context context, final RelativeLayout lyt, boolean fixedSize) {

        // An Appodeal banner replaces the AdMob one. The StartApp check below is separate, though,
        // so both it and one of the first two can add banners to the same layout.
        if (Config.APPODEAL_SHOW_BANNER) {
            Appodeal.show((Activity) context, Appodeal.BANNER_VIEW);

        } else {
            if (Config.ADMOB_SHOW_BANNER) {
                final AdView adView = new AdView(context);
                if (fixedSize) {
                    // fixedSize gives the standard fixed banner size, and otherwise SMART_BANNER
                    // fits its size to the screen width.
                    adView.setAdSize(AdSize.BANNER);
                } else {
                    adView.setAdSize(AdSize.SMART_BANNER);
                }
                adView.setAdUnitId(Config.ADMOB_BANNER_ID);
                lyt.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("9F24D85B52DC7B619B56B1D13FFA64DE").build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {

                    // Hide Banner If Loading Failed
                    @Override
                    public void onAdFailedToLoad(int i) {
                        adView.setVisibility(View.GONE);
                    }

                    // Show Banner
                    @Override
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        if (Config.STARTAPP_SHOW_BANNER) {
            // The StartApp banner toggles its own visibility from the receive and fail callbacks,
            // just as the AdMob listener above does.
            Banner startAppBanner = new Banner(context, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {

                }
            });
            lyt.addView(startAppBanner);
        }
    }
}
