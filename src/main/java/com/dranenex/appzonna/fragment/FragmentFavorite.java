/*
 * Shows the list FilmStore keeps under key() in a VideoGrid, with no paging. The list is read
 * again in every onResume, so items added or removed elsewhere show up on return. Subclasses only
 * change key().
 */
package com.dranenex.appzonna.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.utils.FilmStore;
import com.dranenex.appzonna.utils.VideoGrid;

/** The favourite films and serials, kept on the device, newest first. */
public class FragmentFavorite extends Fragment {

    private VideoGrid grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        grid = new VideoGrid(getActivity(), view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreateView, so grid is set by this point.
        grid.show(FilmStore.list(getActivity(), key()));
    }

    protected String key() {
        return FilmStore.FAVORITE;
    }
}
