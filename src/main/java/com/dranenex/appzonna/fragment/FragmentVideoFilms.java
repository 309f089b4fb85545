/*
 * Inflates fragment_video and lets a VideoGrid page through the films, with this fragment as its
 * loader. VideoGrid asks for page 1 at once and for the next page whenever the last cell shows.
 * Subclasses change the request by overriding load.
 */
package com.dranenex.appzonna.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.utils.VideoGrid;

import retrofit2.Call;

/** The grid of films, page after page. */
public class FragmentVideoFilms extends Fragment implements VideoGrid.Loader {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // No field keeps the grid; the scroll listener it adds to the RecyclerView refers to it.
        new VideoGrid(getActivity(), view).load(this);
        return view;
    }

    @Override
    public Call<VideoList> load(ApiInterface api, int page) {
        // page comes from VideoGrid and starts at 1.
        return api.getLoadFilms(page);
    }
}
