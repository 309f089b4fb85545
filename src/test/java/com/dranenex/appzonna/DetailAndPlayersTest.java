/*
 * Covers the film detail page, the player and caching choices in settings,
 * ExoVideoPlayerActivity's resume prompt and error dialog, the privacy policy, serial seasons, and
 * the favourites and history lists. detail starts the detail page from a VideoShortModel whose
 * Russian name is its id, so lists show ids as titles. exo puts the video address into
 * Config.urlFimlMp4 and gives ShadowMediaPlayer a 600000 ms duration and no preparation delay for
 * VIDEO, so the player can prepare and run that source. The settings helpers find the rows as the
 * first child of the content view and tap them by child index.
 */
package com.dranenex.appzonna;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranenex.appzonna.activities.Films.ActivityFilmDetail;
import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.activities.Films.ActivitySettings;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.activities.players.BetterVideoPlayActivity;
import com.dranenex.appzonna.activities.players.ExoVideoPlayerActivity;
import com.dranenex.appzonna.activities.players.WebViewPlayer;
import com.dranenex.appzonna.fragment.FragmentFavorite;
import com.dranenex.appzonna.fragment.FragmentHistory;
import com.dranenex.appzonna.models.VideoShortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class DetailAndPlayersTest {

    private static final String VIDEO = Config.FILMS_URL + "files/video.mp4";

    private static ActivityFilmDetail detail(String nameId, boolean serial) {
        VideoShortModel item = new VideoShortModel();
        item.name_id = nameId;
        item.name_rus = nameId;
        item.serial = serial;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFilmDetail.class).putExtra(ActivityFilmDetail.EXTRA_ITEM, item);
        return Robolectric.buildActivity(ActivityFilmDetail.class, intent).setup().get();
    }

    private static ActivityController<ExoVideoPlayerActivity> exo(String url) {
        Config.urlFimlMp4 = url;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoVideoPlayerActivity.class)
                .putExtra("mobiLinkId", "m2").putExtra("nameRus", "Тихая гавань %");
        return Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static RecyclerView settingsRows(ActivitySettings settings) {
        // The settings screen's list is the first child of the content view.
        return (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void tapSetting(ActivitySettings settings, int row) {
        settingsRows(settings).getChildAt(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void filmPlaysInThePlayerChosenInSettings() throws Exception {
        ActivityFilmDetail detail = detail("film-2", false);
        // The play button only shows once the film's details have loaded.
        Ui.until(() -> detail.findViewById(R.id.play).isShown());
        assertTrue(((TextView) detail.findViewById(R.id.description)).getText().toString().contains("маяка"));
        detail.findViewById(R.id.play).performClick();
        Intent exo = Ui.started(detail);
        assertEquals(ExoVideoPlayerActivity.class.getName(), exo.getComponent().getClassName());
        // The extras carry the film's mobiLinkId and its name as the server gives it. The play
        // button also put the video's address into Config.urlFimlMp4.
        assertEquals("m2 Тихая гавань", exo.getStringExtra("mobiLinkId") + " " + exo.getStringExtra("nameRus"));
        assertEquals(VIDEO, Config.urlFimlMp4);

        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Row 0 opens the player choice; item 1 selects BetterVideoPlayer, and the row's title
        // then shows that choice.
        tapSetting(settings, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Плеер: BetterVideoPlayer", Ui.texts(settingsRows(settings), R.id.title).split(",")[0]);
        detail.findViewById(R.id.play).performClick();
        assertEquals(BetterVideoPlayActivity.class.getName(), Ui.started(detail).getComponent().getClassName());
        // Player 2, saved directly, makes the play button open WebViewPlayer.
        MyApplication.getInstance().savePlayer(2);
        detail.findViewById(R.id.play).performClick();
        assertEquals(WebViewPlayer.class.getName(), Ui.started(detail).getComponent().getClassName());
    }

    @Test
    public void exoPlayerOffersToResumeWhereItWasLeft() {
        ActivityController<ExoVideoPlayerActivity> first = exo(VIDEO);
        // Two minutes of looper time pass while the first player plays; the second player's prompt
        // offers to resume at 2:00.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        first.pause().stop().destroy();
        ActivityController<ExoVideoPlayerActivity> second = exo(VIDEO);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Pausing and resuming replaces the first prompt: the old dialog is hidden and a new one
        // is showing.
        second.pause().resume();
        assertFalse(prompt.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Продолжить просмотр Тихая гавань % с 2:00?", dialogText(android.R.id.message));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void brokenLinkShowsTheErrorDialog() {
        String missing = Config.FILMS_URL + "files/missing.mp4";
        // Preparing the missing address throws, which must end in the error dialog titled Упс!.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("404"));
        exo(missing);
        shadowOf(getMainLooper()).idle();
        assertEquals("Упс!", dialogText(R.id.alertTitle));
    }

    @Test
    public void cachingOnPutsTheVideoInTheCache() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Row 1 toggles caching. The first tap turns it on, and the cache icon changes to
        // ic_cloud_done once the video is stored in the proxy's cache.
        tapSetting(settings, 1);
        assertTrue(Config.cacheVideo);
        ImageView icon = exo(VIDEO).get().findViewById(R.id.cacheStatusImageView);
        Ui.until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_cloud_done);
        assertTrue(MyApplication.getProxy(settings).isCached(VIDEO));
        // A second tap turns caching off, which the second row's title reports.
        tapSetting(settings, 1);
        assertEquals("Кеширование видео: выключено", Ui.texts(settingsRows(settings), R.id.title).split(",")[1]);
    }

    @Test
    public void privacyPolicyShowsTheServersText() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        tapSetting(settings, 2);
        // The policy dialog only appears after a wait, once the text has arrived.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(android.R.id.message).contains("персональные данные"));
    }

    @Test
    public void serialsSeasonListsItsEpisodesAndOnePlays() throws Exception {
        ActivityFilmDetail detail = detail("serial-8", true);
        Spinner seasons = detail.findViewById(R.id.seasons);
        // Waits for both seasons; index 1 selects the second, whose two episodes are then listed.
        Ui.until(() -> seasons.getCount() == 2);
        seasons.setSelection(1);
        RecyclerView episodes = detail.findViewById(R.id.episodes);
        Ui.until(() -> "Возвращение,Финал".equals(Ui.texts(episodes, R.id.episodeName)));
        episodes.getChildAt(0).performClick();
        // The first episode of season 2 of serial-8 starts a player with mobiLinkId s8-2-1.
        assertEquals("s8-2-1", Ui.started(detail).getStringExtra("mobiLinkId"));
    }

    @Test
    public void starKeepsTheFilmInFavouritesAndHistoryListsWhatWasOpened() throws Exception {
        // film-7 is opened first and film-3 second, and history lists film-3 before film-7, so the
        // film opened last comes first.
        detail("film-7", false);
        CheckBox star = detail("film-3", false).findViewById(R.id.favorite);
        // The first tap on the star adds film-3 to favourites; the second tap removes it, which is
        // why the last favourites list is empty.
        star.performClick();
        ActivityMainFilms main = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
        main.loadFrag(new FragmentFavorite(), "Избранное", main.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
        assertEquals("film-3", Ui.texts((RecyclerView) main.findViewById(R.id.recyclerView), R.id.title));
        star.performClick();
        main.loadFrag(new FragmentHistory(), "История просмотров", main.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
        assertEquals("film-3,film-7", Ui.texts((RecyclerView) main.findViewById(R.id.recyclerView), R.id.title));
        main.loadFrag(new FragmentFavorite(), "Избранное", main.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
        assertEquals("", Ui.texts((RecyclerView) main.findViewById(R.id.recyclerView), R.id.title));
    }
}
