/*
 * Checks the main activity's title, drawer, bottom tabs, toolbar search, leaving with two back
 * presses, rewarded video ads and the banner. Before each test, setUp resets the static
 * Config.counter and builds a fresh activity. drawerItems and tapDrawerItem are static so
 * AccountTest can use them on its own activities.
 */
package com.dranenex.appzonna;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranenex.appzonna.activities.Films.ActivityMainFilms;
import com.dranenex.appzonna.activities.Films.ActivitySearch;
import com.dranenex.appzonna.activities.Films.ActivitySettings;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.fragment.FragmentCategory;
import com.dranenex.appzonna.fragment.FragmentVideoSerials;
import com.dranenex.appzonna.utils.AdsContext;
import com.dranenex.appzonna.utils.AppodealAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class MainScreenTest {

    private ActivityMainFilms activity;

    @Before
    public void setUp() {
        // Tests leave the static counter at other values, so it is reset to 1 before each activity
        // is built.
        Config.counter = 1;
        activity = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
    }

    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * The nine entries shown in every state, with a trailing comma so callers can append the
     * ending that depends on login: Войти, or Профиль and Выйти.
     */
    static final String DRAWER = "Фильмы,Сериалы,Жанры,Избранные,Поиск,Настройки,Загрузки,Сообщения,История,";

    static String drawerItems(ActivityMainFilms activity) {
        return Ui.texts((RecyclerView) activity.findViewById(R.id.navigation_list), R.id.title);
    }

    /** A finger's tap on the drawer's item at this position, as the user makes it with the drawer open. */
    static RecyclerView tapDrawerItem(ActivityMainFilms activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // One second of looper time lets the drawer finish opening, so the item has its final
        // position.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.navigation_list);
        View item = list.getLayoutManager().findViewByPosition(position);
        // The tap lands on the item's centre, in the list's own coordinates.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that goes through the
        // RecyclerView's touch handling instead of performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        return list;
    }

    @Test
    public void opensWithFilmsTitleDrawerAndTabs() {
        assertEquals("Фильмы онлайн", title());
        assertEquals(DRAWER + "Войти", drawerItems(activity));
        assertEquals(5, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu().size());

        MyApplication.getInstance().saveIsLogin(true);
        ActivityMainFilms loggedIn = Robolectric.buildActivity(ActivityMainFilms.class).setup().get();
        assertEquals(DRAWER + "Профиль,Выйти", drawerItems(loggedIn));
    }

    @Test
    public void tabSwapsFragmentAndTitle() {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_serials);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentVideoSerials);
        assertEquals("Сериалы онлайн", title());
    }

    @Test
    public void drawerItemIsHighlightedAndOpensItsScreen() {
        // Position 2 is Жанры. The tap swaps in the genres fragment, sets the title, gives the row
        // the colorSelected background and selects the category tab at the bottom.
        RecyclerView list = tapDrawerItem(activity, 2);
        View genres = list.getLayoutManager().findViewByPosition(2);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentCategory);
        assertEquals("Жанры", title());
        assertEquals(activity.getResources().getColor(R.color.colorSelected), ((ColorDrawable) genres.getBackground()).getColor());
        assertEquals(R.id.navigation_category, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());

        // Position 5 is Настройки, which starts the settings activity instead of swapping a
        // fragment.
        tapDrawerItem(activity, 5);
        assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchItemOpensSearch() {
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(ActivitySearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesThroughTheInterstitialCounter() {
        // The first back press only shows a toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals("Нажмите ещё раз для выхода", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press one second later finishes the activity and raises the counter from 1 to
        // 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, Config.counter);
        // When the counter is at Config.INTER_ADS_INTERVAL, a back press resets it to 1.
        Config.counter = Config.INTER_ADS_INTERVAL;
        activity.onBackPressed();
        assertEquals(1, Config.counter);
    }

    /** True when the ad shown on the call reloads once closed, and is kept for the next call. */
    private static boolean keptAfterClose(RewardedVideoAd ad) {
        shadowOf(getMainLooper()).idle();
        // Right after it was shown the ad is not loaded; the close callback, taken from the ad's
        // listener field, must then load it again.
        assertFalse(ad.isLoaded());
        ReflectionHelpers.<RewardedVideoAdListener>getField(ad, "listener").onRewardedVideoAdClosed();
        shadowOf(getMainLooper()).idle();
        return ad.isLoaded();
    }

    @Test
    public void rewardedVideoShowsOnlyOnACall() {
        // Rewarded video is turned on in Config before AdsContext is built.
        Config.ADMOB_SHOW_REWARD = true;
        AdsContext ads = new AdsContext(activity);
        shadowOf(getMainLooper()).idle();
        ads.showRewardVideoAd();
        assertTrue(keptAfterClose(AdsContext.rewardedVideoAd));
        AppodealAds appodeal = new AppodealAds();
        // AppodealAds gets its context and its static ad instance by hand here, because the test
        // creates it directly.
        appodeal.context = activity;
        AppodealAds.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        appodeal.showRewardVideoAd();
        assertTrue(keptAfterClose(AppodealAds.rewardedVideoAd));
    }

    @Test
    public void bannerAreaGetsTheBanner() {
        shadowOf(getMainLooper()).idle();
        RelativeLayout banner = activity.findViewById(R.id.relativeLayoutAd);
        // The banner area's last child must be an AdView, and it must be visible.
        View adView = banner.getChildAt(banner.getChildCount() - 1);
        assertTrue(adView instanceof AdView);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }
}
