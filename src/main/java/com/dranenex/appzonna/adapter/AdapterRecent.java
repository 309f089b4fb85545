/*
 * Shows the episodes of a season as rows with an episode number and title, and reports taps to a
 * registered listener with the episode and its position. The list given at construction is the
 * backing list. insertData appends pages to it with range notifications, and resetListData swaps
 * in a fresh empty list so later appends start again from position zero.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.SeasonsInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Initialized empty, then replaced by the constructor's list; insertData mutates whichever
     * list is current at that time.
     */
    private List<SeasonsInfo.EpisodesList> episodesLists = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, SeasonsInfo.EpisodesList obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AdapterRecent(Context context, RecyclerView view, List<SeasonsInfo.EpisodesList> items ) {
        this.episodesLists = items;
        ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView episodeNumber;
        public TextView episodeName;
        public ImageView thumbnail_video;
        public LinearLayout lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            episodeNumber = v.findViewById(R.id.episodeNumber);
            episodeName = v.findViewById(R.id.episodeName);
            thumbnail_video = v.findViewById(R.id.thumbnail_video);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Every row uses the same layout and holder type, so viewType plays no part and the cast in
     * onBindViewHolder always matches.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_series, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SeasonsInfo.EpisodesList p = episodesLists.get(position);
        OriginalViewHolder v = (OriginalViewHolder) holder;
        v.episodeNumber.setText(p.getEpisodeKey());
        v.episodeName.setText(p.getTitleEpisode());

        // A new listener is attached on each bind, so a recycled view reports the episode it
        // currently shows.
        v.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return episodesLists.size();
    }

    /**
     * Captures the old size before appending so the notification covers exactly the new items. For
     * example, 20 existing episodes plus 10 new ones notify positions 20 to 29.
     */
    public void insertData(List<SeasonsInfo.EpisodesList> items) {
        int positionStart = getItemCount();
        int itemCount = items.size();
        episodesLists.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * The old list is dropped rather than cleared, so a list the caller still holds keeps its
     * contents.
     */
    public void resetListData() {
        this.episodesLists = new ArrayList<>();
        notifyDataSetChanged();
    }
}
