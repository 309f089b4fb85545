/*
 * Feeds a Spinner with season labels, one string per entry, using the same single-label row for
 * both the closed spinner and its dropdown. Item ids are simply the positions.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dranenex.appzonna.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSeasons extends BaseAdapter implements SpinnerAdapter {

    private Context ctx;
    private List<String> list = new ArrayList<>();
    /**
     * Points to the label of the most recently built row, since each getCustomView call overwrites
     * it.
     */
    public TextView seasonsNumber;

    public AdapterSeasons(Context context, List<String> list) {
        ctx = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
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
        // Each call inflates a fresh row and fills its label with getItem at the same position, so
        // the closed view and the dropdown rows are separate views.
        View row = LayoutInflater.from(ctx).inflate(R.layout.lsv_item_seasons, parent, false);
        seasonsNumber = row.findViewById(R.id.seasonNumber);
        seasonsNumber.setText(getItem(position));
        return row;
    }
}
