/*
 * Keeps lists of VideoShortModel as Gson JSON strings in the "films" SharedPreferences file, one
 * string per key. Every call reads and decodes the whole list afresh. add and remove rewrite the
 * whole list, and apply saves it in the background. Items are matched only by name_id, so each
 * name_id is kept once and the latest add goes first.
 */
package com.dranenex.appzonna.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranenex.appzonna.models.VideoShortModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/** Films and serials kept on the device under a key (favourites, history), newest first. */
public class FilmStore {

    public static final String FAVORITE = "favorite";
    public static final String HISTORY = "history";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("films", Context.MODE_PRIVATE);
    }

    public static List<VideoShortModel> list(Context context, String key) {
        // A missing key reads as "[]", so the result is an empty list, not null; Gson builds an
        // ArrayList here, which add and without change in place.
        return new Gson().fromJson(preferences(context).getString(key, "[]"), new TypeToken<List<VideoShortModel>>() {
        }.getType());
    }

    public static boolean contains(Context context, String key, VideoShortModel item) {
        for (VideoShortModel kept : list(context, key)) {
            // Matched by name_id only; the other fields may differ between the kept copy and the
            // item.
            if (kept.name_id.equals(item.name_id)) {
                return true;
            }
        }
        return false;
    }

    /** Puts the item first; an item kept before moves there. */
    public static void add(Context context, String key, VideoShortModel item) {
        // Removing first means a re-added item moves to the front instead of appearing twice: with
        // [A, B, C], adding B gives [B, A, C].
        List<VideoShortModel> items = without(context, key, item);
        items.add(0, item);
        preferences(context).edit().putString(key, new Gson().toJson(items)).apply();
    }

    public static void remove(Context context, String key, VideoShortModel item) {
        // Removing an item that is not kept still writes the same list back.
        preferences(context).edit().putString(key, new Gson().toJson(without(context, key, item))).apply();
    }

    private static List<VideoShortModel> without(Context context, String key, VideoShortModel item) {
        List<VideoShortModel> items = list(context, key);
        for (Iterator<VideoShortModel> i = items.iterator(); i.hasNext(); ) {
            // Iterator.remove drops every match without the ConcurrentModificationException that
            // removing inside a for-each loop would throw.
            if (i.next().name_id.equals(item.name_id)) {
                i.remove();
            }
        }
        return items;
    }
}
