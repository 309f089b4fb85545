/*
 * Shows one catalogue entry passed in the intent and drives its playback. onCreate records the
 * entry in history, wires the favourite toggle and an empty episode list, then asks the films API
 * for film or serial info. showInfo fills the view and shows either a play button or a season
 * spinner, whose selection calls loadSeason to fill the episode list. Both play paths go through
 * play, which fetches a direct link, stores it and the cover in Config, and starts the player
 * chosen in settings. info is set only by the first request, and everything after showInfo relies
 * on it.
 */
package com.dranenex.appzonna.activities.Films;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.adapter.AdapterRecent;
import com.dranenex.appzonna.adapter.AdapterSeasons;
import com.dranenex.appzonna.models.SeasonsInfo;
import com.dranenex.appzonna.models.SerialInfo;
import com.dranenex.appzonna.models.VideoShortModel;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.rests.RestAdapter;
import com.dranenex.appzonna.utils.FilmStore;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A film or serial: poster, name, year and description from the backend. A film plays from
 * "Смотреть"; a serial lists its seasons and the chosen season's episodes, and an episode plays.
 * The star keeps it in favourites; opening it adds it to history.
 */
public class ActivityFilmDetail extends AppCompatActivity {

    /**
     * Serves both as the intent key for the serialized VideoShortModel and as the shared-element
     * transition name used in navigate.
     */
    public static final String EXTRA_ITEM = "item";

    private VideoShortModel item;
    private SerialInfo info;
    private ApiInterface api;
    private AdapterRecent adapterRecent;
    private Spinner spinner;

    /**
     * Entry point for other screens. The passed image view animates into this screen's element
     * that carries the same transition name.
     */
    public static void navigate(Activity activity, View transitionImage, VideoShortModel item) {
        Intent intent = new Intent(activity, ActivityFilmDetail.class);
        intent.putExtra(EXTRA_ITEM, item);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionImage, EXTRA_ITEM);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_detail);
        // Callers must put the item under EXTRA_ITEM, as navigate does, because its fields are
        // read immediately below.
        item = (VideoShortModel) getIntent().getSerializableExtra(EXTRA_ITEM);
        setTitle(item.name_rus);
        // The entry goes to the history store each time this screen is created.
        FilmStore.add(this, FilmStore.HISTORY, item);

        CheckBox favorite = findViewById(R.id.favorite);
        // The initial state is set before the listener is attached, so restoring the checkbox does
        // not re-add the item to favourites.
        favorite.setChecked(FilmStore.contains(this, FilmStore.FAVORITE, item));
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FilmStore.add(ActivityFilmDetail.this, FilmStore.FAVORITE, item);
                } else {
                    FilmStore.remove(ActivityFilmDetail.this, FilmStore.FAVORITE, item);
                }
            }
        });

        RecyclerView episodes = findViewById(R.id.episodes);
        episodes.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; episodes arrive only through loadSeason.
        adapterRecent = new AdapterRecent(this, episodes, new ArrayList<SeasonsInfo.EpisodesList>());
        episodes.setAdapter(adapterRecent);
        adapterRecent.setOnItemClickListener(new AdapterRecent.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SeasonsInfo.EpisodesList obj, int position) {
                // info is non-null here because episodes are loaded only after showInfo has run.
                // The title is the serial name plus the episode key.
                play(obj.mobi_link_id, info.name_rus + " " + obj.getEpisodeKey());
            }
        });

        api = RestAdapter.createFilmsAPI();
        // The serial flag on the short model picks the endpoint; both endpoints answer with
        // SerialInfo.
        Call<SerialInfo> call = item.serial ? api.getLoadSerialInfo(item.name_id) : api.getLoadFilmInfo(item.name_id);
        call.enqueue(new Callback<SerialInfo>() {
            @Override
            public void onResponse(Call<SerialInfo> call, Response<SerialInfo> response) {
                info = response.body();
                // An empty body is routed to onFailure with a null throwable. onFailure ignores
                // the throwable, so one toast covers both cases.
                if (info == null) {
                    onFailure(call, null);
                } else {
                    showInfo();
                }
            }

            @Override
            public void onFailure(Call<SerialInfo> call, Throwable t) {
                Toast.makeText(ActivityFilmDetail.this, "Не удалось загрузить описание", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showInfo() {
        ((TextView) findViewById(R.id.title)).setText(info.name_rus);
        ((TextView) findViewById(R.id.year)).setText(info.year + ", " + info.country + ", " + info.rating);
        ((TextView) findViewById(R.id.description)).setText(info.description);
        Picasso.get().load(info.cover).placeholder(R.drawable.ic_thumbnail).into((ImageView) findViewById(R.id.image));
        // Films show the play button and stop here; the rest runs only for serials.
        if (!item.serial) {
            Button playButton = findViewById(R.id.play);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(info.mobi_link_id, info.name_rus);
                }
            });
            return;
        }
        List<String> seasons = new ArrayList<>();
        // Builds labels for seasons 1 to info.seasons, so seasons = 3 gives "Сезон 1" to "Сезон
        // 3". A value of 0 or less leaves the spinner empty.
        for (int i = 1; i <= info.seasons; i++) {
            seasons.add("Сезон " + i);
        }
        spinner = findViewById(R.id.seasons);
        spinner.setVisibility(View.VISIBLE);
        spinner.setAdapter(new AdapterSeasons(this, seasons));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions are zero-based, so position 0 requests season 1.
                loadSeason(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void loadSeason(int season) {
        api.getLoadSeasonInfo(item.name_id, season).enqueue(new Callback<SeasonsInfo>() {
            @Override
            public void onResponse(Call<SeasonsInfo> call, Response<SeasonsInfo> response) {
                // An answer for a season that is no longer chosen is dropped.
                if (response.body() != null && response.body().season == spinner.getSelectedItemPosition() + 1) {
                    // The list is reset before insertion, so a new season's episodes replace the
                    // previous ones instead of being appended.
                    adapterRecent.resetListData();
                    adapterRecent.insertData(response.body().episodes);
                }
            }

            @Override
            public void onFailure(Call<SeasonsInfo> call, Throwable t) {
                Toast.makeText(ActivityFilmDetail.this, "Не удалось загрузить серии", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Asks for the video's link, then starts the player chosen in the settings. */
    private void play(final String mobiLinkId, final String nameRus) {
        api.getLinkMp4(mobiLinkId).enqueue(new Callback<SerialInfo>() {
            @Override
            public void onResponse(Call<SerialInfo> call, Response<SerialInfo> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The link and cover travel through Config, while the intent carries only the id
                // and the display name.
                Config.urlFimlMp4 = response.body().url;
                Config.image = info.cover;
                // The stored player index (default 0) selects the activity class from
                // ActivitySettings.PLAYERS.
                Intent intent = new Intent(ActivityFilmDetail.this, ActivitySettings.PLAYERS[MyApplication.getInstance().getPlayer()]);
                intent.putExtra("mobiLinkId", mobiLinkId);
                intent.putExtra("nameRus", nameRus);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<SerialInfo> call, Throwable t) {
                Toast.makeText(ActivityFilmDetail.this, "Видео недоступно", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
