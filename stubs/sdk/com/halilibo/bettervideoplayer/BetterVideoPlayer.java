/*
 * Stand-in for BetterVideoPlayer (com.halilibo.bettervideoplayer), which no registry here serves:
 * a view on android.widget.VideoView that starts the source it is given once prepared.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BetterVideoPlayer extends VideoView {

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(Uri source) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
            }
        });
        setVideoURI(source);
    }

    public void stop() {
        stopPlayback();
    }

    public void release() {
        stopPlayback();
    }
}
