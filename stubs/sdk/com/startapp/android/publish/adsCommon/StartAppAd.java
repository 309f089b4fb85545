/* Stand-in for the StartApp interstitial (see StartAppSDK in this folder): it shows nothing. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    /**
     * Always false, since nothing is shown.
     */
    public boolean showAd() {
        return false;
    }
}
