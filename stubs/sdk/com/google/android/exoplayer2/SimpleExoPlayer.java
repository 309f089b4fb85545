/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) as this app calls it; only 2.14 and
 * newer are served, with another API. SimpleExoPlayer hands on to android.media.MediaPlayer:
 * prepare() sets the source's URI and prepares it, setPlayWhenReady starts or pauses once prepared,
 * and the listeners hear STATE_READY when prepared, STATE_ENDED at completion and onPlayerError.
 */
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ExoPlayer, changing playWhenReady, calling stop() and errors report no state change to
 * listeners, and STATE_IDLE is never sent; only BUFFERING, READY and ENDED reach
 * onPlayerStateChanged.
 */
public class SimpleExoPlayer implements Player {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady, prepared;
    private long pendingPosition;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void prepare(MediaSource source) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingPosition > 0) {
                    mp.seekTo((int) pendingPosition);
                }
                setPlayWhenReady(playWhenReady);
                stateChanged(STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stateChanged(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error(new Exception("MediaPlayer error " + what + "/" + extra));
                // Returning true tells MediaPlayer the error is handled, so its completion
                // listener does not also fire and report STATE_ENDED.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(source.getUri().toString());
            mediaPlayer.prepareAsync();
            stateChanged(STATE_BUFFERING);
        } catch (Exception e) {
            error(e);
        }
    }

    private void stateChanged(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Reported on the next main-loop turn, as ExoPlayer reports from its playback thread. */
    private void error(final Exception cause) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(new ExoPlaybackException(cause));
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingPosition = positionMs;
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}
