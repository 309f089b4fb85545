/*
 * Feeds a Spinner with the episodes of a season. Each row is built from the same layout the
 * episode list uses and is filled with the episode number and title. The closed view and the
 * dropdown both come from one method, and item ids are the positions.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.SeasonsInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterSeries extends BaseAdapter implements SpinnerAdapter {

    private Context ctx;
    private List<SeasonsInfo.EpisodesList> episodesLists = new ArrayList<>();
    /**
     * These public fields are reassigned on every row build, so they refer to the views of the
     * last row created.
     */
    public TextView episodeNumber;
    public TextView episodeName;
    public ImageView thumbnail_video;

    public AdapterSeries(Context context, List<SeasonsInfo.EpisodesList> list) {
        ctx = context;
        episodesLists = list;
    }

    @Override
    public int getCount() {
        return episodesLists.size();
    }

    @Override
    public SeasonsInfo.EpisodesList getItem(int position) {
        return episodesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        final SeasonsInfo.EpisodesList episodesList = getItem(position);

        View row = LayoutInflater.from(ctx).inflate(R.layout.lsv_item_series, parent, false);
        episodeNumber = row.findViewById(R.id.episodeNumber);
        episodeName = row.findViewById(R.id.episodeName);

        episodeNumber.setText(episodesList.getEpisodeKey());
        // A null or empty title hides the name view, so the row shows only the number. Because
        // every row is freshly inflated, the other branch needs no visibility reset.
        if (episodesList.getTitleEpisode() == null || episodesList.getTitleEpisode().equals("")) {
            episodeName.setVisibility(View.GONE);
        }else {
            episodeName.setText(episodesList.getTitleEpisode());
        }
        return row;
    }
}
