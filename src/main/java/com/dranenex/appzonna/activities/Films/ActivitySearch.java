/*
 * Takes a typed word and hands VideoGrid a loader that requests result pages with that word and a
 * page number.
 */
package com.dranenex.appzonna.activities.Films;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranenex.appzonna.R;
import com.dranenex.appzonna.models.VideoList;
import com.dranenex.appzonna.rests.ApiInterface;
import com.dranenex.appzonna.utils.VideoGrid;

import retrofit2.Call;

/** Films and serials whose name holds the word typed. */
public class ActivitySearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final EditText searchText = findViewById(R.id.search_text);
        final VideoGrid grid = new VideoGrid(this, findViewById(R.id.grid));
        findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed word is checked here so blank input never reaches the grid. Each
                // click passes a new loader that is fixed to that click's word.
                final String word = searchText.getText().toString().trim();
                if (word.isEmpty()) {
                    Toast.makeText(ActivitySearch.this, "Введите слово для поиска", Toast.LENGTH_SHORT).show();
                    return;
                }
                grid.load(new VideoGrid.Loader() {
                    @Override
                    public Call<VideoList> load(ApiInterface api, int page) {
                        // This two-argument form takes only the word and the page, unlike the
                        // five-filter form used in ActivityFilter.
                        return api.getLoadSearchSerials(word, page);
                    }
                });
            }
        });
    }
}
