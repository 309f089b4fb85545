/* Stand-in for Google Mobile Ads' reward item (see MobileAds in this folder). */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
