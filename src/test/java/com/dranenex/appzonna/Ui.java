/*
 * Helps Robolectric tests whose screens get their data on other threads. until drives the main
 * looper while it polls a condition, and started waits through until for the next launched
 * activity. rebound and texts create and bind rows straight from a RecyclerView's adapter, so the
 * rows can be read without layout or scrolling.
 */
package com.dranenex.appzonna;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main loop until the backend's answers have arrived, and reads what lists show. */
public class Ui {

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds in all. Queued main-thread work
     * runs before each check, so callbacks posted from other threads are delivered. After the
     * loop, one last check fails the test with "timed out".
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent started(Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A row bound to the item at first, then reused for the item at then. */
    public static View rebound(RecyclerView list, int first, int then) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, then);
        return holder.itemView;
    }

    /** The text of the view textId in every row of the list, joined by commas. */
    public static String texts(RecyclerView list, int textId) {
        StringBuilder texts = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row gets a fresh holder, so rows that are not laid out are read as well. The
            // view textId must be a TextView in every view type, or the cast fails.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.append(i == 0 ? "" : ",").append(((TextView) holder.itemView.findViewById(textId)).getText());
        }
        return texts.toString();
    }
}
