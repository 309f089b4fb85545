/* Stand-in for ExoPlayer 2 as this app calls it: see SimpleExoPlayer. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
