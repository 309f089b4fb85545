/*
 * Stand-in for the StartApp banner (see StartAppSDK in this folder): an empty view that reports
 * onReceiveAd to its listener on the next main-loop turn.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context, final BannerListener listener) {
        super(context);
        // Only onReceiveAd is ever called; onFailedToReceiveAd and onClick never are.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(Banner.this);
            }
        });
    }

    /** Takes a banner's height, 50dp, across the width it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }
}
