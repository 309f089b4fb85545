/* Stand-in for Google Mobile Ads' banner sizes (see MobileAds). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
}
