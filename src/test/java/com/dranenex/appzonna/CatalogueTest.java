/*
 * Checks the catalogue screens against the server's data: the films and serials tabs, genres,
 * search, the genre-and-year filter, and opening a detail page with or without an interstitial ad.
 * JUnit builds a new instance for each test, so every test gets its own main activity from the
 * field initializer. gridOnceLoaded waits for a grid to hold an exact number of items and returns
 * their titles joined by commas, which the tests compare with expected lists.
 */
package com.dranenex.appzonna;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.appodeal.ads.Appodeal;
import com.dranenex.appzonna.activities.Films.ActivityFilmDetail;
import com.dranenex.appzonna.activities.Films.ActivityFilter;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.activities.Films.ActivitySearch;
import com.dranenex.appzonna.models.VideoShortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CatalogueTest {

    private final ActivityMainFilms main = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();

    private static String gridOnceLoaded(final RecyclerView grid, final int count) throws Exception {
        // The count must match exactly, so a grid that loads more or fewer items than expected
        // never satisfies the condition.
        Ui.until(() -> grid.getAdapter().getItemCount() == count);
        return Ui.texts(grid, R.id.title);
    }

    private void selectTab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        // Lets the fragment change caused by the tab switch finish before views are looked up.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void filmsTabLoadsTheFirstPageThenTheSecond() throws Exception {
        // Seven films in all: the first page and then the second, which ends with Зимняя сказка.
        String films = gridOnceLoaded((RecyclerView) main.findViewById(R.id.recyclerView), 7);
        assertTrue(films.startsWith("Стальной рассвет,") && films.endsWith(",Зимняя сказка"));
    }

    @Test
    public void serialsTabShowsSerials() throws Exception {
        selectTab(R.id.navigation_serials);
        assertEquals("Город теней,Смешные истории,Морской патруль", gridOnceLoaded((RecyclerView) main.findViewById(R.id.recyclerView), 3));
    }

    @Test
    public void genreListsItsFilmsThenItsSerials() throws Exception {
        selectTab(R.id.navigation_category);
        ListView genres = main.findViewById(R.id.genres);
        // Picks the genre at position 1 of the genres list.
        genres.performItemClick(null, 1, 1);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals("Стальной рассвет,Последний рубеж,Двойная игра", gridOnceLoaded(grid, 3));
        // The serials radio button reloads the same grid with that genre's serials.
        main.findViewById(R.id.radio_serials).performClick();
        assertEquals("Морской патруль", gridOnceLoaded(grid, 1));
    }

    @Test
    public void searchSendsTheWordAndNothingWhenEmpty() throws Exception {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        // An empty search word only shows a toast.
        search.findViewById(R.id.button_search).performClick();
        assertEquals("Введите слово для поиска", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_text)).setText("сказ");
        search.findViewById(R.id.button_search).performClick();
        assertEquals("Зимняя сказка", gridOnceLoaded(grid, 1));
    }

    @Test
    public void filterOfGenreAndYearShowsJustThose() throws Exception {
        ActivityFilter filter = Robolectric.buildActivity(ActivityFilter.class).setup().get();
        ((Spinner) filter.findViewById(R.id.genre)).setSelection(1);
        ((Spinner) filter.findViewById(R.id.year)).setSelection(2);
        filter.findViewById(R.id.button_search).performClick();
        assertEquals("Стальной рассвет,Двойная игра", gridOnceLoaded((RecyclerView) filter.findViewById(R.id.recyclerView), 2));
    }

    @Test
    public void tapOpensTheDetailNowOrAfterTheInterstitial() throws Exception {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        gridOnceLoaded(grid, 7);
        // With the counter below Config.INTER_ADS_INTERVAL the tap opens the detail at once.
        // Position 1 holds film-2 because positions count from 0.
        Config.counter = 1;
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFilmDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("film-2", ((VideoShortModel) detail.getSerializableExtra(ActivityFilmDetail.EXTRA_ITEM)).name_id);

        // With the counter at the interval, the tap shows an interstitial first, so no activity
        // has started yet. After the looper runs, the detail for film-3 opens and the counter is
        // back at 1.
        Config.counter = Config.INTER_ADS_INTERVAL;
        grid.getLayoutManager().findViewByPosition(2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals("film-3", ((VideoShortModel) shadowOf(main).getNextStartedActivity().getSerializableExtra(ActivityFilmDetail.EXTRA_ITEM)).name_id);
        assertEquals(1, Config.counter);

        // Appodeal's static loaded field is set to 0, and then the detail for film-4 opens at once
        // even though the counter is at the interval.
        ReflectionHelpers.setStaticField(Appodeal.class, "loaded", 0);
        Config.counter = Config.INTER_ADS_INTERVAL;
        grid.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals("film-4", ((VideoShortModel) shadowOf(main).getNextStartedActivity().getSerializableExtra(ActivityFilmDetail.EXTRA_ITEM)).name_id);
    }
}
