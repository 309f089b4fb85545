/*
 * Full-screen activity that plays the video at Config.urlFimlMp4 with a BetterVideoPlayer. When
 * Config.cacheVideo is set, playback goes through the app's HttpProxyCacheServer. The activity
 * registers as that proxy's CacheListener, so a status icon switches between downloading and done
 * as cache progress arrives. When caching is off, the icon is hidden and the player reads the URL
 * directly. onPause pauses playback, and onDestroy releases the player and unregisters the
 * listener.
 */
package com.dranenex.appzonna.activities.players;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BetterVideoPlayActivity extends AppCompatActivity implements CacheListener{

	private BetterVideoPlayer player;
	private ImageView cacheStatusImageView;
	String video_url;

	private static final String TAG = "VideoPlayActivity";

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context with Calligraphy so the views inflated by this activity get the
		// library's font handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_better_player);

		cacheStatusImageView = findViewById(R.id.cacheStatusImageView);

		video_url = Config.urlFimlMp4;

		// checkCachedState reads video_url, so it has to run after video_url is assigned above; it
		// sets the icon from what the proxy already has on disk.
		if (Config.cacheVideo) {
			checkCachedState();
		} else {
			cacheStatusImageView.setVisibility(View.GONE);
		}

			player = findViewById(R.id.player);

			if (Config.cacheVideo) {
				// The listener is registered before setSource, so cache progress from the first
				// bytes the proxy fetches reaches onCacheAvailable.
				HttpProxyCacheServer proxy = MyApplication.getProxy(this);
				proxy.registerCacheListener(this, video_url);
				// The player is given the proxy's local URL instead of video_url; the proxy
				// downloads from video_url and stores the data while serving it.
				String proxyUrl = proxy.getProxyUrl(video_url);
				Log.d(TAG, "Используется прокси " + proxyUrl + " для урла " + video_url);
				player.setSource(Uri.parse(proxyUrl));
			} else {
				Log.d(TAG, "Прокси не используется для урла " + video_url);
				player.setSource(Uri.parse(video_url));
			}
	}

	private void checkCachedState() {
		boolean fullyCached = MyApplication.getProxy(this).isCached(video_url);
		setCachedState(fullyCached);
		if (fullyCached) {
			Toast.makeText(this, "Кеширование полностью завершено", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		// Only exactly 100 counts as cached, so a partial value such as 40 keeps the download
		// icon.
		setCachedState(percentsAvailable == 100);
		Log.d(TAG, String.format("Кеширование видео: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
	}

	private void setCachedState(boolean cached) {
		int statusIconId = cached ? R.drawable.ic_cloud_done : R.drawable.ic_cloud_download;
		cacheStatusImageView.setImageResource(statusIconId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		player.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
		// Unregistering stops the proxy from calling onCacheAvailable on this destroyed activity;
		// it is called even when caching was off.
		MyApplication.getProxy(this).unregisterCacheListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed starts finishing the activity first, and stop then halts playback
		// before onDestroy releases the player.
		player.stop();

	}

}
