/* Stand-in for ExoPlayer 2 as this app calls it: see SimpleExoPlayer. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Shows the player's video on its own surface; it draws no controls. */
public class SimpleExoPlayerView extends SurfaceView {

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored: unlike ExoPlayer's view, this one has no playback controls to turn on or off.
     */
    public void setUseController(boolean useController) {
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoSurfaceHolder(getHolder());
    }
}
