/*
 * Renders message threads: each row shows a user's message and, when one exists, an admin reply
 * beneath it. Binding reads the Message at the position and marks the user's own messages using
 * the logged-in user id held by MyApplication. It loads both avatars with Picasso and turns both
 * timestamps into relative text with PrettyTime. The list can be swapped wholesale with
 * setListData or cleared with resetListData, and each of these redraws every row. Taps on the user
 * message area go to the registered listener together with the adapter's context.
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
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.models.Message;
import com.dranenex.appzonna.utils.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class AdapterMessages extends RecyclerView.Adapter<AdapterMessages.ViewHolder>  {

    private Context ctx;
    MyApplication myApplication;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts empty so getItemCount works before any data arrives; the constructor and setListData
     * replace it by reference.
     */
    private List<Message> items = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, Message obj, int position, Context ctx);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AdapterMessages(Context context, List<Message> items ) {
        this.items = items;
        ctx = context;
    }

    /**
     * Holds two parallel sets of views from one row layout: the unsuffixed ones for the user's
     * message and the ones ending in 1 for the admin reply.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView user_name;
        public TextView user_name1;
        public ImageView user_image;
        public ImageView user_image1;
        public TextView comment_date;
        public TextView comment_date1;
        public TextView comment_message;
        public TextView comment_message1;
        public LinearLayout lyt_parent;
        public LinearLayout lyt_parent1;

        public ViewHolder(View v) {
            super(v);
            user_name = v.findViewById(R.id.user_name);
            user_name1 = v.findViewById(R.id.user_name1);
            user_image = v.findViewById(R.id.user_image);
            user_image1 = v.findViewById(R.id.user_image1);
            comment_date = v.findViewById(R.id.comment_date);
            comment_date1 = v.findViewById(R.id.comment_date1);
            comment_message = v.findViewById(R.id.edt_comment_message);
            comment_message1 = v.findViewById(R.id.edt_comment_message1);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            lyt_parent1 = v.findViewById(R.id.lyt_parent1);
        }
    }

    @Override
    public AdapterMessages.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_messages, parent, false);
        AdapterMessages.ViewHolder vh = new AdapterMessages.ViewHolder(v);
        // Binding reads login state from this field, and RecyclerView creates a holder before
        // binding it, so the field is set by the time onBindViewHolder runs.
        myApplication = MyApplication.getInstance();
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Message p = items.get(position);
        // Set unconditionally first, so a recycled row never keeps the "you" suffix from an
        // earlier message.
        holder.user_name.setText(p.name);
        // Only a logged-in session has a user id to compare. For the signed-in user's own message,
        // a name N becomes "N ( " followed by the txt_you string and " )".
        if (myApplication.getIsLogin()) {
            if (myApplication.getUserId_2().equals(p.user_id)){
                String you_comment = ctx.getResources().getString(R.string.txt_you);
                holder.user_name.setText(p.name + " ( " + you_comment + " )");
            }
        }
        // The reply block is hidden for null or empty text and shown otherwise; both branches are
        // needed because a recycled row keeps the previous row's visibility.
        if (p.message_from_admin == null || p.message_from_admin.equals("")) {
            holder.lyt_parent1.setVisibility(View.GONE);
        } else {
            holder.lyt_parent1.setVisibility(View.VISIBLE);
        }
        holder.user_name1.setText(p.name_admin);
        // Spaces in the file name are escaped as %20 to form a usable URL. Images are scaled to
        // 200x200 and center-cropped, with ic_people shown until loading finishes.
        Picasso.get().load("http://media-host.example/newsappadmin//upload/avatar/" + p.image.replace(" ", "%20")).resize(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ic_people)
                .into(holder.user_image);
        Picasso.get().load("http://media-host.example/newsappadmin//upload/avatar/" + p.admin_pic.replace(" ", "%20")).resize(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ic_people)
                .into(holder.user_image1);
        // PrettyTime renders each date relative to now, such as "3 hours ago". The admin time is
        // formatted even when its block is hidden.
        PrettyTime prettyTime = new PrettyTime();
        long times = Tools.timeStringtoMilis(p.date_time);
        long times1 = Tools.timeStringtoMilis(p.date_time_admin);
        holder.comment_date.setText(prettyTime.format(new Date(times)));
        holder.comment_date1.setText(prettyTime.format(new Date(times1)));
        holder.comment_message.setText(p.message);
        holder.comment_message1.setText(p.message_from_admin);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position, ctx);
                }
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item change animation.
     */
    public void setListData(List<Message> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a fresh empty list, leaving the list that was supplied earlier untouched.
     */
    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
