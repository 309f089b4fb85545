/*
 * Wires a three-column RecyclerView, a progress bar and an empty-list label from the given root
 * into a paging list. load sets a Loader and starts from page 1. Each time the last cell becomes
 * visible, loadNextPage asks the loader for page + 1 from the films backend. At most one request
 * runs at a time: call holds it, and any reply whose call is no longer current is dropped, so a
 * reload never mixes in old pages. show swaps in a fixed list and stops paging by clearing the
 * loader.
 */
package com.dranenex.appzonna.utils;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.Films.ActivityFilmDetail;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.adapter.AdapterVideo;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.models.VideoShortModel;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.rests.RestAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The grid of films or serials inside fragment_video: it loads the next page whenever the end of
 * the list shows, or shows a list kept on the device. A tap opens the detail.
 */
public class VideoGrid {

    /**
     * Implemented by each screen to choose which list a page comes from; page numbers start at 1.
     */
    public interface Loader {
        Call<VideoList> load(ApiInterface api, int page);
    }

    private final Activity activity;
    private final AdapterVideo adapter;
    private final ProgressBar progressBar;
    private final TextView noItem;
    private Loader loader;
    /**
     * The running request, or null when none runs; callbacks compare against it to tell a current
     * reply from a stale one.
     */
    private Call<VideoList> call;
    /**
     * The number of pages received so far; the next request asks for page + 1.
     */
    private int page;
    /**
     * Set when a page comes back empty or a request fails; it stops further loading until load is
     * called again.
     */
    private boolean last;

    public VideoGrid(final Activity activity, View root) {
        this.activity = activity;
        progressBar = root.findViewById(R.id.progressBar);
        noItem = root.findViewById(R.id.noItem);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterVideo(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterVideo.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoShortModel obj, int position) {
                // The ad step runs only when the host is ActivityMainFilms; any other host opens
                // the detail at once.
                if (activity instanceof ActivityMainFilms) {
                    // On the interstitial's turn the ad's close opens the detail (showInterActivity
                    // opens it if none is loaded), else it opens now.
                    boolean adTurn = Config.APPODEAL_SHOW_INTER && Config.INTER_ADS_INTERVAL == Config.counter;
                    AppodealAds.showInterActivity(activity, view, obj);
                    if (adTurn) {
                        return;
                    }
                }
                ActivityFilmDetail.navigate(activity, view.findViewById(R.id.image), obj);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step, so with 30 items, showing position 29 asks for more;
                // loadNextPage ignores the repeats while a request runs or after the last page.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    /** Starts again from page 1 with this loader. */
    public void load(Loader loader) {
        this.loader = loader;
        // Cancelling and nulling make the old reply stale in the callbacks, and they let the guard
        // in loadNextPage start the new first page.
        if (call != null) {
            call.cancel();
            call = null;
        }
        page = 0;
        last = false;
        adapter.resetListData();
        loadNextPage();
    }

    /** Shows this list, with no paging. */
    public void show(List<VideoShortModel> items) {
        // With no loader, loadNextPage returns at once, so scrolling to the end of a kept list
        // requests nothing.
        loader = null;
        adapter.resetListData();
        adapter.insertData(items);
        noItem.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadNextPage() {
        // One request at a time, none after the last page and none while showing a fixed list.
        if (loader == null || call != null || last) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        noItem.setVisibility(View.GONE);
        // A new client is built for each page; page + 1 makes the first request after load ask for
        // page 1.
        call = loader.load(RestAdapter.createFilmsAPI(), page + 1);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> c, Response<VideoList> response) {
                VideoList list = response.body();
                // A null body, from an error status or unreadable JSON, goes through onFailure,
                // which ignores it itself when it is stale.
                if (list == null) {
                    onFailure(c, null);
                    return;
                } else if (c != call) {
                    return;
                }
                call = null;
                progressBar.setVisibility(View.GONE);
                // page counts only pages actually received.
                page++;
                // Only an empty page marks the end, so the end costs one extra request that
                // returns nothing.
                last = list.items.isEmpty();
                adapter.insertData(list.items);
                // The label goes by the whole list, so an empty later page leaves it hidden when
                // items are already shown.
                noItem.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<VideoList> c, Throwable t) {
                if (c != call) {
                    return;
                }
                call = null;
                // A failure also stops paging; only a new call to load tries again.
                last = true;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
