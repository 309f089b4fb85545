/*
 * Shows a fixed list of settings entries in a RecyclerView, each row an icon and a title taken
 * from a SettingsModel. The host supplies the list at construction and may register a click
 * listener. Tapping a row's parent layout hands that row's model, position and name back through
 * the listener. The list is read as given, so its size and order define the rows.
 */
package com.dranenex.appzonna.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.models.SettingsModel;

import java.util.List;

public class AdapterAbout extends RecyclerView.Adapter<AdapterAbout.UserViewHolder> {

    private List<SettingsModel> dataList;

    private Context context;
    /**
     * Optional; while it is null, row taps are silently ignored rather than reported.
     */
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public interface OnItemClickListener {
        void onItemClick(View view, SettingsModel obj, int position, String title);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AdapterAbout(List<SettingsModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public UserViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lsv_item_about, null);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        myApplication = MyApplication.getInstance();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UserViewHolder viewHolder, final int position) {

        final SettingsModel data = dataList.get(position);

        // getIconapp is passed to setImageResource, so it must hold a drawable resource id, not a
        // URL.
        viewHolder.image.setImageResource(data.getIconapp());
        viewHolder.title.setText(data.getNameapp());


        // A new listener is attached on every bind, replacing the one from the view's previous
        // row, so a recycled view reports the item it now shows.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The title argument repeats the model's name so listeners need not read it
                    // from obj themselves.
                    mOnItemClickListener.onItemClick(v, data, position, data.getNameapp());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        RelativeLayout relativeLayout;

        public UserViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            relativeLayout = v.findViewById(R.id.lyt_parent);
        }
    }
}
