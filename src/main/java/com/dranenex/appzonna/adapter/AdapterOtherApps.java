/*
 * Lists other apps as rows, each with an icon loaded from a URL, a name and a description. Each of
 * these views is hidden when its value is empty. Rows whose model is not marked as shown are
 * collapsed. insertData extends the constructor's list in place and notifies only the appended
 * range. Tapping a row reports its model, position, link and name to the registered listener.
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

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.models.AppModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterOtherApps extends RecyclerView.Adapter<AdapterOtherApps.UserViewHolder> {

    private List<AppModel> dataList;

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    MyApplication myApplication;

    public interface OnItemClickListener {
        void onItemClick(View view, AppModel obj, int position, String link,  String title);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AdapterOtherApps(List<AppModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public UserViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lsv_item_others_app, viewGroup, false);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        myApplication = MyApplication.getInstance();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UserViewHolder viewHolder, final int position) {

        final AppModel data = dataList.get(position);

        // A model with show false keeps its slot in getItemCount but collapses its parent layout
        // to GONE, so it takes no space on screen.
        if (data.show) {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            // Each field sets its visibility in both directions, because a recycled holder can
            // still carry GONE from an earlier item.
            if (data.nameapp == null || data.nameapp.equals("")){
                viewHolder.title.setVisibility(View.GONE);
            }else {
                viewHolder.title.setVisibility(View.VISIBLE);
                if (Config.language.equals("en")) {
                    viewHolder.relativeLayout.setVisibility(View.GONE);
                }
                viewHolder.title.setText(data.nameapp);
            }

            if (data.iconapp == null || data.iconapp.equals("")){
                viewHolder.image.setVisibility(View.GONE);
            }else {
                viewHolder.image.setVisibility(View.VISIBLE);
                // iconapp is handed to Picasso as a loadable URL, and ic_thumbnail shows until the
                // image arrives. There is no resize here, so the layout's view size decides how it
                // is displayed.
                Picasso.get().load(data.iconapp)
                        .placeholder(R.drawable.ic_thumbnail)
                        .into(viewHolder.image);
            }

            if (data.description == null || data.description.equals("")){
                viewHolder.sub_title.setVisibility(View.GONE);
            }else {
                viewHolder.sub_title.setVisibility(View.VISIBLE);
                viewHolder.sub_title.setText(data.description);
            }
        }else {
            viewHolder.relativeLayout.setVisibility(View.GONE);
        }

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The link and title are passed straight from the model and may be null or
                    // empty.
                    mOnItemClickListener.onItemClick(v, data, position, data.linkapp, data.nameapp);
                }
            }
        });
    }

    /**
     * Appends to the same list object given to the constructor and announces only the new range.
     * For example, with 10 items and 5 new ones, positions 10 to 14 are notified as inserted. The
     * start and count are read before addAll because getItemCount would already include the new
     * items afterwards.
     */
    public void insertData(List<AppModel> items) {
        int positionStart = getItemCount();
        int itemCount = items.size();
        dataList.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the hierarchy on every bind.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView sub_title;
        RelativeLayout relativeLayout;

        public UserViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            sub_title = v.findViewById(R.id.sub_title);
            relativeLayout = v.findViewById(R.id.lyt_parent);
        }
    }
}
