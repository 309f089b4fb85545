/*
 * Runs once per process before any activity and sets up the shared pieces. These are a static
 * instance for getInstance, the "app" preferences file behind the login, user id, player and
 * caching settings, Yandex Metrica, a Picasso singleton, and a background read of the newest
 * version into Config. getProxy builds the single HttpProxyCacheServer on first use and reuses it
 * afterwards.
 */
package com.dranenex.appzonna.activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.utils.ApiConnector;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.json.JSONObject;

/**
 * Keeps the login, the chosen player and the caching switch on the device, the one video cache
 * proxy of the app, and reads the backend's newest version at start.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences preferences;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance works for everything run later in onCreate and for every
        // activity.
        mInstance = this;
        preferences = getSharedPreferences("app", MODE_PRIVATE);
        // The stored value wins; the Config default applies only when nothing has been saved yet.
        Config.cacheVideo = preferences.getBoolean("cacheVideo", Config.cacheVideo);
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(Config.YANDEX_METRICA_KEY).build());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // Picasso already has its instance.
        }
        // The network read runs on its own thread and fills the Config fields whenever it
        // finishes, so readers may still see the defaults. The fields are set one by one, so a
        // failure partway, for example a missing "url", leaves changeLog set and the later fields
        // at their defaults.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject version = new ApiConnector().GetNewVersion();
                    Config.changeLog = version.getString("change_log");
                    Config.urlGetNewVersion = version.getString("url");
                    Config.newVersionCode = version.getInt("version_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Going through the application context makes every activity's context lead to the same
        // instance.
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public boolean getIsLogin() {
        return preferences.getBoolean("isLogin", false);
    }

    public void saveIsLogin(boolean isLogin) {
        preferences.edit().putBoolean("isLogin", isLogin).apply();
    }

    public String getUserId_2() {
        // Returns an empty string when no user id has been saved.
        return preferences.getString("userId", "");
    }

    public void saveUserId_2(String userId) {
        preferences.edit().putString("userId", userId).apply();
    }

    public int getPlayer() {
        // The default 0 selects the first entry of ActivitySettings.PLAYERS.
        return preferences.getInt("player", 0);
    }

    public void savePlayer(int player) {
        preferences.edit().putInt("player", player).apply();
    }

    public void saveCacheVideo(boolean cacheVideo) {
        // Config and the preference are written together, so the running value and the stored one
        // agree.
        Config.cacheVideo = cacheVideo;
        preferences.edit().putBoolean("cacheVideo", cacheVideo).apply();
    }
}
