/*
 * Shows VideoShortModel items as grid cells, each with its name_rus and the cover loaded by
 * Picasso, with ic_thumbnail showing until the image arrives. The list starts empty and grows
 * through insertData, which appends and announces only the new range, so paging keeps the scroll
 * position. resetListData empties it. Taps go to the one listener set through
 * setOnItemClickListener, together with the item and its position.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.VideoShortModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** Poster and name of each film or serial, for every grid of the app. */
public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.ViewHolder> {

    private Context ctx;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<VideoShortModel> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, VideoShortModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AdapterVideo(Context context) {
        ctx = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.lsv_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoShortModel p = items.get(position);
        holder.title.setText(p.name_rus);
        Picasso.get().load(p.cover).placeholder(R.drawable.ic_thumbnail).into(holder.image);
        // A new listener is made on every bind and captures this row's item and position; the
        // position stays correct because items are only appended or cleared, never moved.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    public void insertData(List<VideoShortModel> newItems) {
        // The old count is where the new range begins: with 20 items and 20 new ones, rows 20 to
        // 39 are announced.
        int positionStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    public void resetListData() {
        // A new empty list and a full refresh; the next insertData starts again at position 0.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
