/*
 * Shows a list of genre titles first. A tap hides the list, shows the video grid and loads the
 * chosen genre through VideoGrid. The radio group chooses films or serials; changing it reloads
 * the current genre from page 1, but only once a genre has been chosen. The slugs and titles come
 * from one string array whose items are split on '|', so the same index names both.
 */
package com.dranenex.appzonna.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.utils.Tools;
import com.dranenex.appzonna.utils.VideoGrid;

import retrofit2.Call;

/** The genres; a tap lists that genre's films or serials, as the switch on top says. */
public class FragmentCategory extends Fragment {

    private String[] slugs, titles;
    /**
     * Index into slugs and titles of the chosen genre; -1 until the first tap, so changing the
     * kind before then loads nothing.
     */
    private int genre = -1;
    private RadioGroup kind;
    private VideoGrid grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_category, container, false);
        String[] genres = getResources().getStringArray(R.array.genres);
        slugs = Tools.arrayPart(genres, 0);
        titles = Tools.arrayPart(genres, 1);
        final View gridView = view.findViewById(R.id.grid);
        // The grid stays hidden until a genre is picked; after that the genre list stays hidden
        // for the life of this view.
        gridView.setVisibility(View.GONE);
        grid = new VideoGrid(getActivity(), gridView);
        kind = view.findViewById(R.id.kind);
        kind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (genre >= 0) {
                    loadGenre();
                }
            }
        });
        final ListView list = view.findViewById(R.id.genres);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                genre = position;
                list.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                ((ActivityMainFilms) getActivity()).setToolbarTitle("Жанры: " + titles[position]);
                loadGenre();
            }
        });
        return view;
    }

    private void loadGenre() {
        // Read at each load, so the radio's current state picks the request; the loader then keeps
        // that choice for every later page.
        final boolean serials = kind.getCheckedRadioButtonId() == R.id.radio_serials;
        grid.load(new VideoGrid.Loader() {
            @Override
            public Call<VideoList> load(ApiInterface api, int page) {
                // slugs[genre] is read each time a page is asked for; any change of genre goes
                // through loadGenre again, which restarts from page 1.
                return serials ? api.getCategoryListSerial(slugs[genre], page) : api.getCategoryListFilms(slugs[genre], page);
            }
        });
    }
}
