/*
 * Shows each Nav item's icon and title in a row and paints the row whose position equals selected
 * with colorSelected, leaving every other row transparent. setSelected stores a new position and
 * redraws every row, so the old highlight clears.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.Nav;

import java.util.List;

/** The drawer's grid of Nav items; the selected one is highlighted. */
public class AdapterNav extends RecyclerView.Adapter<AdapterNav.ViewHolder> {

    private Context ctx;
    private List<Nav> items;
    /**
     * Starts at 0, so the first item is highlighted before any setSelected call; a position
     * outside the list highlights no row.
     */
    private int selected = 0;

    public AdapterNav(Context context, List<Nav> items) {
        this.ctx = context;
        this.items = items;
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
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.lsv_item_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Nav nav = items.get(position);
        holder.image.setImageResource(nav.getIcon());
        holder.title.setText(nav.getTitle());
        // Every bind sets the background, so a recycled view that last held the highlighted row is
        // cleared; colour 0 is fully transparent.
        holder.itemView.setBackgroundColor(position == selected ? ContextCompat.getColor(ctx, R.color.colorSelected) : 0);
    }

    public void setSelected(int position) {
        selected = position;
        // A full refresh because the previous position is not kept, so its single row could not be
        // told to redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
