/* Stand-in for ExoPlayer 2 as this app calls it: see SimpleExoPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class ExoPlayerFactory {
    /**
     * Ignores all three arguments, unlike ExoPlayer, and returns a new MediaPlayer-backed player
     * each time.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
