/*
 * Shows three rows built by showRows; the row position decides the action. Position 0 opens the
 * player chooser, 1 flips video caching, and 2 fetches and shows the privacy policy. Choices are
 * written through MyApplication to preferences, and the rows are rebuilt after each change so
 * their labels show the stored values. ActivityFilmDetail also reads PLAYERS to start playback, so
 * its order defines what a stored player index means.
 */
package com.dranenex.appzonna.activities.Films;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.activities.players.BetterVideoPlayActivity;
import com.dranenex.appzonna.activities.players.ExoVideoPlayerActivity;
import com.dranenex.appzonna.activities.players.WebViewPlayer;
import com.dranenex.appzonna.adapter.AdapterAbout;
import com.dranenex.appzonna.models.Settings;
import com.dranenex.appzonna.models.SettingsModel;
import com.dranenex.appzonna.rests.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The player that plays films, video caching on or off, and the privacy policy. */
public class ActivitySettings extends AppCompatActivity {

    /**
     * PLAYERS and PLAYER_NAMES are parallel and indexed by the stored player value: the default 0
     * means ExoVideoPlayerActivity, labelled "ExoPlayer". Reordering them changes the meaning of
     * choices already saved.
     */
    public static final Class<?>[] PLAYERS = {ExoVideoPlayerActivity.class, BetterVideoPlayActivity.class, WebViewPlayer.class};
    public static final String[] PLAYER_NAMES = {"ExoPlayer", "BetterVideoPlayer", "WebView"};

    /**
     * The adapter holds this same list object, so showRows refills it in place and notifies the
     * adapter instead of building a new one.
     */
    private final List<SettingsModel> rows = new ArrayList<>();
    private AdapterAbout adapter;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = MyApplication.getInstance();
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        adapter = new AdapterAbout(rows, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterAbout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SettingsModel obj, int position, String title) {
                // Positions follow the order in which showRows adds rows, so adding or moving a
                // row must keep this mapping in step.
                if (position == 0) {
                    choosePlayer();
                } else if (position == 1) {
                    // saveCacheVideo updates Config.cacheVideo before the rows are rebuilt, so the
                    // label reads the new value.
                    myApplication.saveCacheVideo(!Config.cacheVideo);
                    showRows();
                } else {
                    showPrivacyPolicy();
                }
            }
        });
        showRows();
    }

    private void showRows() {
        rows.clear();
        rows.add(new SettingsModel(R.drawable.ic_films, "Плеер: " + PLAYER_NAMES[myApplication.getPlayer()]));
        rows.add(new SettingsModel(R.drawable.ic_download, "Кеширование видео: " + (Config.cacheVideo ? "включено" : "выключено")));
        rows.add(new SettingsModel(R.drawable.ic_action_settings, "Политика конфиденциальности"));
        adapter.notifyDataSetChanged();
    }

    private void choosePlayer() {
        new AlertDialog.Builder(this)
                .setTitle("Плеер")
                .setSingleChoiceItems(PLAYER_NAMES, myApplication.getPlayer(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is an index into PLAYER_NAMES and is saved as the player. The
                        // dialog closes on the first tap, with no confirm button.
                        myApplication.savePlayer(which);
                        showRows();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showPrivacyPolicy() {
        RestAdapter.createAPI().getPrivacyPolicy().enqueue(new Callback<Settings>() {
            @Override
            public void onResponse(Call<Settings> call, Response<Settings> response) {
                // A null body goes to onFailure with a null throwable, which shows the same toast
                // as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                new AlertDialog.Builder(ActivitySettings.this)
                        .setTitle("Политика конфиденциальности")
                        .setMessage(Html.fromHtml(response.body().privacy_policy))
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show();
            }

            @Override
            public void onFailure(Call<Settings> call, Throwable t) {
                Toast.makeText(ActivitySettings.this, "Не удалось загрузить политику", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
