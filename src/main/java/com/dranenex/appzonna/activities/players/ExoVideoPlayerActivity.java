/*
 * Full-screen ExoPlayer activity that plays Config.urlFimlMp4 and remembers, for each title, where
 * the viewer stopped. Positions are kept in SharedPreferences as one ';'-joined string keyed by
 * the mobiLinkId extra. getMap reads that string in onCreate, and onPause writes the current
 * position back. onResume offers to resume through a dialog when more than 4000 ms were saved.
 * Caching through the shared HttpProxyCacheServer is used only when Config.cacheVideo and
 * Config.sng are set and the URL does not contain "zonafilms"; that test gates both the cache icon
 * and the proxy URL. A playback error stops the player, stores its position in
 * Config.currentPosition, and offers a retry that recreates the activity.
 */
package com.dranenex.appzonna.activities.players;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.utils.Tools;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExoVideoPlayerActivity extends AppCompatActivity implements CacheListener {

    private static final String TAG = "VideoPlayerActivity";
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private SimpleExoPlayerView exoPlayerView;
    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    /**
     * Set only by the resume dialog's "Закрыть плеер" button; once true, onPause saves
     * Config.currentPosition instead of the player's own position.
     */
    private boolean close = false;
    private SharedPreferences preferences;
    private String video_url;

    /**
     * Saved positions in milliseconds, as decimal strings keyed by mobiLinkId; loaded once in
     * onCreate and written out whole on each onPause.
     */
    Map<String, String> map;
    private ProgressBar progressBar;
    private String mobiLinkId, nameRus;
    private AlertDialog resumeDialog;
    private ImageView cacheStatusImageView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exo_player);
        video_url = Config.urlFimlMp4;
        // mobiLinkId is the key under which this title's position is saved and looked up.
        mobiLinkId = getIntent().getStringExtra("mobiLinkId");
        nameRus = getIntent().getStringExtra("nameRus");
        exoPlayerView = findViewById(R.id.exoPlayerView);
        progressBar = findViewById(R.id.progressBar);
        cacheStatusImageView = findViewById(R.id.cacheStatusImageView);
        map = getMap();
        // The same three-part condition is repeated in setupPlayer, so the icon is shown exactly
        // when playback goes through the proxy.
        if (Config.cacheVideo && !video_url.contains("zonafilms") && Config.sng) {
            checkCachedState();
        } else {
            cacheStatusImageView.setVisibility(View.GONE);
        }

        // setupPlayer prepares the source but does not start it; playWhenReady is switched on
        // later, either in loadMap or by a resume dialog button.
        player = setupPlayer();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is shown on every state change and hidden only on STATE_READY, so
                // buffering, idle and ended all leave it visible.
                progressBar.setVisibility(View.VISIBLE);
                if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }

                if (playbackState == Player.STATE_ENDED) {
                    // Rewinding before finish makes onPause store 0 rather than the end time, and
                    // since 0 is not above 4000 the next opening starts without a resume prompt.
                    player.seekTo(0);
                    finish();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPositionDiscontinuity() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The position is captured before stop so the point of failure is kept in
                // Config.currentPosition.
                Config.currentPosition = player.getCurrentPosition();
                player.stop();
                errorDialog();
            }
        });
    }


    /**
     * Builds a player, attaches it to the view with its controller shown, and prepares it with
     * either the proxy URL or the direct URL.
     */
    private SimpleExoPlayer setupPlayer() {
        SimpleExoPlayer newPlayer = newSimpleExoPlayer();
        exoPlayerView.setUseController(true);
        exoPlayerView.requestFocus();
        exoPlayerView.setPlayer(newPlayer);

        if (Config.cacheVideo && !video_url.contains("zonafilms") && Config.sng) {
            HttpProxyCacheServer proxy = MyApplication.getProxy(this);
            proxy.registerCacheListener(this, video_url);
            String proxyUrl = proxy.getProxyUrl(video_url);
            newPlayer.prepare(newVideoSource(proxyUrl));
        } else
            newPlayer.prepare(newVideoSource(video_url));

        return newPlayer;
    }

    private SimpleExoPlayer newSimpleExoPlayer() {
        // Adaptive track selection picks among track variants using the bandwidth this meter
        // measures; DefaultLoadControl keeps ExoPlayer's default buffering sizes.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        return ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    }

    private MediaSource newVideoSource(String videoUrl) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Util.getUserAgent builds the HTTP user agent from the name "zonafilms" plus app and
        // device details.
        String userAgent = Util.getUserAgent(this, "zonafilms");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        // ExtractorMediaSource reads a single progressive file such as MP4; the null handler and
        // listener mean its load events are not reported here.
        return new ExtractorMediaSource(Uri.parse(videoUrl), defaultDataSourceFactory, defaultExtractorsFactory, null, null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and after every return from a pause, so the resume prompt
        // can appear again each time the activity comes back.
        loadMap(); // Загружаем карту с сохраненными позициями просмотра для каждого плеера
    }

    public void loadMap() {

        // An entry must exist for mobiLinkId to reach the loop; otherwise playback starts at once
        // from the current position.
        if (!map.isEmpty() && map.get(mobiLinkId) != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (mobiLinkId.equals(key)) {
                    // Only saved positions above 4000 ms prompt. For example, "125000" sets
                    // Config.currentPosition to 125000 and opens the dialog, while "3000" just
                    // starts playing without a seek.
                    if (Long.parseLong(value) > 4000) {

                        Config.currentPosition = Long.parseLong(value);
                        playToPosition();
                    } else {
                        player.setPlayWhenReady(true);
                    }
                    // The loop ends at the first matching key; because map.get confirmed the entry
                    // exists, this return is always reached.
                    return;
                }
            }
        } else {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the resume dialog is open, or after its "Закрыть плеер", no seek has happened yet.
        // The player's own position would overwrite the saved resume point, so the earlier value
        // is kept.
        if (close || resumeDialog != null && resumeDialog.isShowing()) {
            map.put(mobiLinkId, Long.toString(Config.currentPosition));
        } else {
            map.put(mobiLinkId, Long.toString(player.getCurrentPosition()));
        }
        // The map is written on every pause, including while the resume dialog is still waiting
        // for an answer.
        saveMap(map);
        Log.d(TAG, "Прерван просмотр " + nameRus + " (" + mobiLinkId + ") на: " + Tools.milliSecondsToTimer(player.getCurrentPosition()) + " Map: " + map.toString());
        // Paused but not released, so onResume can continue with the same player and ask again
        // what the open resume dialog asked.
        player.setPlayWhenReady(false);
        if (resumeDialog != null) {
            resumeDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy listener is removed even when the proxy was never used for this video.
        player.release();
        MyApplication.getProxy(this).unregisterCacheListener(this);
    }

    private void checkCachedState() {
        boolean fullyCached = MyApplication.getProxy(this).isCached(video_url);
        setCachedState(fullyCached);
    }


    private void setCachedState(boolean cached) {
        int statusIconId = cached ? R.drawable.ic_cloud_done : R.drawable.ic_cloud_download;
        cacheStatusImageView.setImageResource(statusIconId);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only exactly 100 percent switches to the done icon; any partial value keeps the download
        // icon.
        setCachedState(percentsAvailable == 100);
    }

    private SharedPreferences getSharedPreferences() {

        // Opened lazily on first use and reused afterwards; MODE_PRIVATE keeps the "mysettings"
        // file readable only by this app.
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Writes "key;value;" for each entry. For example, {a=125000, b=0} becomes "a;125000;b;0;" in
     * HashMap iteration order. Keys and values must not contain ';', because getMap splits on it.
     */
    private void saveMap(Map<String, String> inputMap) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : inputMap.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append(";");
            stringBuilder.append(inputMap.get(key));
            stringBuilder.append(";");
        }

        // apply writes the change to disk in the background without blocking onPause.
        getSharedPreferences().edit().putString("hashmap", stringBuilder.toString()).apply();
    }

    private Map<String, String> getMap() {
        Map<String, String> outputMap = new HashMap<>();
        String mapString = getSharedPreferences().getString("hashmap", "");
        if (!mapString.isEmpty()) {
            // split drops trailing empty strings, so "a;125000;" gives ["a","125000"].
            String[] mArray = mapString.split(";");

            if (mArray.length > 1) {
                // Elements are read in pairs at even and odd indexes; an odd leftover element is
                // skipped. For example, with length 3 only i=0 runs.
                for (int i = 0; i < mArray.length - 1; i += 2) {
                    outputMap.put(mArray[i], mArray[i + 1]);
                }
            }
        }
        return outputMap;
    }

    public void errorDialog() {

        // The dialog cannot be cancelled. "Повтор" recreates the activity, which rebuilds the
        // player and reloads the saved map; "Отмена" finishes the activity.
        new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Упс!")
                .setCancelable(false)
                .setMessage("Не удалось загрузить поток, возможно, потоковый сервер в настоящий момент отключен!")
                .setPositiveButton("Повтор",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                recreate();
                            }
                        }
                )
                .setNegativeButton("Отмена",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                finish();
                            }
                        })
                .show();
    }

    public void playToPosition() {
        // Kept in a field so onPause can check whether the dialog is showing and dismiss it. Each
        // of the three buttons decides how playback resumes, or that it does not.
        resumeDialog = new AlertDialog.Builder(ExoVideoPlayerActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setMessage("Продолжить просмотр " + nameRus + " с " + Tools.milliSecondsToTimer(Config.currentPosition) + "?")
                .setNeutralButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Config.currentPosition holds the value loadMap parsed from the
                                // map, so this seeks to the saved point before playback starts.
                                player.seekTo(Config.currentPosition);
                                player.setPlayWhenReady(true);
                                Log.d(TAG, "Продолжили просмотр " + nameRus + " (" + mobiLinkId + ") с " + Tools.milliSecondsToTimer(Config.currentPosition));
                            }
                        }
                )
                .setNegativeButton("Начать сначала",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Starting over seeks to 0; the next onPause then saves the new
                                // position in place of the old one.
                                player.seekTo(0);
                                player.setPlayWhenReady(true);
                                Log.d(TAG, "Начали просмотр " + nameRus + " (" + mobiLinkId + ") сначала " + Tools.milliSecondsToTimer(Config.currentPosition));
                            }
                        })
                .setPositiveButton("Закрыть плеер",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // close has to be set before onBackPressed, because finishing
                                // triggers onPause, which reads close to keep the saved position.
                                close = true;
                                onBackPressed();
                            }
                        })
                .show();

    }
}
