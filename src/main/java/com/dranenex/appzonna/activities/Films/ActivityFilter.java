/*
 * Builds five spinners from string arrays and, on search, gives the chosen values to a VideoGrid
 * that pages through film or serial search results. For each array, Tools.arrayPart with 0 gives
 * the values sent to the API and with 1 the labels shown. The two results must line up, so that a
 * spinner position picks the matching value.
 */
package com.dranenex.appzonna.activities.Films;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.utils.Tools;
import com.dranenex.appzonna.utils.VideoGrid;

import retrofit2.Call;

/** Films or serials picked by genre, year, country and rating, in the order chosen. */
public class ActivityFilter extends AppCompatActivity {

    /**
     * SPINNERS and ARRAYS are parallel: index i pairs a spinner with its resource. The picked
     * values keep this order (genre, year, country, rating, sort), which is the argument order the
     * search calls take.
     */
    private static final int[] SPINNERS = {R.id.genre, R.id.year, R.id.country, R.id.rating, R.id.sort};
    private static final int[] ARRAYS = {R.array.genres, R.array.filter_years, R.array.filter_countries,
            R.array.filter_ratings, R.array.filter_sorts};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        final String[][] slugs = new String[SPINNERS.length][];
        final Spinner[] spinners = new Spinner[SPINNERS.length];
        for (int i = 0; i < SPINNERS.length; i++) {
            String[] items = getResources().getStringArray(ARRAYS[i]);
            slugs[i] = Tools.arrayPart(items, 0);
            spinners[i] = findViewById(SPINNERS[i]);
            spinners[i].setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Tools.arrayPart(items, 1)));
        }
        final RadioGroup kind = findViewById(R.id.kind);
        final VideoGrid grid = new VideoGrid(this, findViewById(R.id.grid));
        findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selections are copied at click time, so later spinner changes do not affect
                // the pages loaded for this search.
                final String[] picked = new String[SPINNERS.length];
                for (int i = 0; i < SPINNERS.length; i++) {
                    picked[i] = slugs[i][spinners[i].getSelectedItemPosition()];
                }
                // Any other checked button, or none, which gives -1, means films.
                final boolean serials = kind.getCheckedRadioButtonId() == R.id.radio_serials;
                // VideoGrid calls the loader with a page number; the loader closes over the values
                // and the kind captured at this click.
                grid.load(new VideoGrid.Loader() {
                    @Override
                    public Call<VideoList> load(ApiInterface api, int page) {
                        return serials
                                ? api.getLoadSearchSerials(picked[0], picked[1], picked[2], picked[3], picked[4], page)
                                : api.getLoadSearchFilms(picked[0], picked[1], picked[2], picked[3], picked[4], page);
                    }
                });
            }
        });
    }
}
