/*
 * Runs the main film-browsing screen. It starts the enabled ad SDKs and a banner, offers an update
 * dialog when a newer version code is configured, and swaps content fragments into one container
 * from either a bottom tab bar or a drawer grid. Both navigation paths lead into loadFrag and
 * navigationItemSelected, which keep the drawer highlight (previousSelect) in step with the
 * fragment on screen. On each resume, a logged-in user's details are fetched in the background and
 * kept for the profile screen. The update path runs in order: dialog, permission request with code
 * 1, background download into app-private storage, then an install intent built on a FileProvider
 * URI.
 */
package com.dranenex.appzonna.activities.Films;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;
import com.dranenex.appzonna.activities.MyApplication;
import com.dranenex.appzonna.adapter.AdapterNav;
import com.dranenex.appzonna.fragment.FragmentApps;
import com.dranenex.appzonna.fragment.FragmentCategory;
import com.dranenex.appzonna.fragment.FragmentFavorite;
import com.dranenex.appzonna.fragment.FragmentHistory;
import com.dranenex.appzonna.fragment.FragmentVideoFilms;
import com.dranenex.appzonna.fragment.FragmentVideoSerials;
import com.dranenex.appzonna.models.Nav;
import com.dranenex.appzonna.utils.AdsContext;
import com.dranenex.appzonna.utils.ApiConnector;
import com.dranenex.appzonna.utils.AppBarLayoutBehavior;
import com.dranenex.appzonna.utils.RecyclerTouchListener;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMainFilms extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long exitTime = 0;
    private int pager_number = 5;
    /**
     * Created by prepareProgressDialog, which must run before TaskDownload starts. onPreExecute,
     * onProgressUpdate and onPostExecute all use it without a null check.
     */
    private ProgressDialog mProgressDialog = null;

    //navigation view
    private BottomNavigationView navigation;
    private RecyclerView recyclerViewNav;
    public AdapterNav adapterNav;
    private ArrayList<Nav> navList;
    private DrawerLayout drawer;
    private RelativeLayout relativeLayoutAd;
    /**
     * Index of the drawer entry whose fragment is showing. Entries that open another activity
     * restore the highlight to this value, so the drawer does not stay marked on that entry.
     */
    private int previousSelect = 0;
    MyApplication myApplication;
    public ViewPager viewPager;
    MenuItem prevMenuItem;

    private FragmentManager fragmentManager;
    /**
     * Used only by the logout flow. It is separate from mProgressDialog, which tracks the update
     * download.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled by TaskUserDetails.onPostExecute. They stay null until the first successful fetch, so
     * the profile intent can carry null extras if opened earlier.
     */
    private String name, email, user_image, password;

    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fims);

        view = findViewById(android.R.id.content);

        // The permission state is cached in a static Config flag once per creation.
        // onRequestPermissionsResult does not update it.
        Config.isPermissionMemory = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // init banner
        if (Config.STARTAPP) {
            // StartApp Ads
            StartAppSDK.init(this, Config.STARTAPP_APP_ID, true);
            // Inside the StartApp branch, the splash ad is turned off unless the config asks for
            // it.
            if (!Config.STARTAPP_SPLASH) {
                StartAppAd.disableSplash();
            }
        }
        if (Config.ADMOB) {
            MobileAds.initialize(this, Config.ADMOB_APP_ID);
        }
        if (Config.APPODEAL) {
            // The banner view id is set before initialize. It is the same BANNER type that
            // onResume resumes and onDestroy destroys.
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            Appodeal.initialize(this, Config.APPODEAL_ID_APP, 11, true);
        }
        // Runs after the SDK initialisation blocks above.
        loadBannerAd();

        // Only schedules the update dialog, so onCreate goes on without waiting.
        checkNewVersion();

        fragmentManager = getSupportFragmentManager();

        // The cast needs tab_appbar_layout to be a direct child of a CoordinatorLayout; otherwise
        // it throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) findViewById(R.id.tab_appbar_layout).getLayoutParams();
        layoutParams.setBehavior(new AppBarLayoutBehavior());

        myApplication = MyApplication.getInstance();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        // Initialize the NavigationView
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Runs after setSupportActionBar, so setToolbarTitle finds an action bar. previousSelect
        // is already 0, which matches the Films entry.
        loadFrag(new FragmentVideoFilms(), "Фильмы онлайн", fragmentManager);

        /**
         * Setup RecyclerView in NavigationView
         */

        // Create an empty adapter we will use it to display the loaded data.
        navList = new ArrayList<>();
        recyclerViewNav = findViewById(R.id.navigation_list);
        recyclerViewNav.setHasFixedSize(true);
        recyclerViewNav.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewNav.setFocusable(false);
        adapterNav = new AdapterNav(this, navList);
        recyclerViewNav.setAdapter(adapterNav);

        // Nav ids, not list positions, are what navigationClick switches on. Positions 0–8 match
        // their ids, but logged-out users get id 11 at position 9.
        navList.add(new Nav(0, R.drawable.ic_films, "Фильмы"));
        navList.add(new Nav(1, R.drawable.ic_serials, "Сериалы"));
        navList.add(new Nav(2, R.drawable.ic_cat, "Жанры"));
        navList.add(new Nav(3, R.drawable.ic_fav, "Избранные"));
        navList.add(new Nav(4, R.drawable.ic_search, "Поиск"));
        navList.add(new Nav(5, R.drawable.ic_action_settings, "Настройки"));
        navList.add(new Nav(6, R.drawable.ic_download, "Загрузки"));
        navList.add(new Nav(7, R.drawable.ic_drawer_rate, "Сообщения"));
        navList.add(new Nav(8, R.drawable.ic_latest, "История"));

        // Login state is read once here. Logout calls recreate(), which rebuilds this list with
        // the Login entry.
        if (myApplication.getIsLogin()) {
            navList.add(new Nav(9, R.drawable.ic_profile, "Профиль"));
            navList.add(new Nav(10, R.drawable.ic_logout, "Выйти"));
        } else {
            navList.add(new Nav(11, R.drawable.ic_login, "Войти"));
        }

        // implementing click listener for RecyclerView
        recyclerViewNav.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewNav, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position selects the item, and its id drives the dispatch, so the
                // list can be reordered as long as ids stay unchanged.
                final Nav item = navList.get(position);
                navigationClick(item.getId());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        /**
         * Setup BottomNavigationView bottom tab layout
         */
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each tab updates the drawer highlight before swapping the fragment,
                        // keeping both menus in step. Returning true lets the bar mark the tab as
                        // checked; an unknown id returns false.
                        switch (item.getItemId()) {
                            case R.id.navigation_films:
                                navigationItemSelected(0);
                                loadFrag(new FragmentVideoFilms(), "Фильмы онлайн", fragmentManager);
                                return true;
                            case R.id.navigation_serials:
                                navigationItemSelected(1);
                                loadFrag(new FragmentVideoSerials(), "Сериалы онлайн", fragmentManager);
                                return true;
                            case R.id.navigation_category:
                                navigationItemSelected(2);
                                loadFrag(new FragmentCategory(), "Жанры", fragmentManager);
                                return true;
                            case R.id.navigation_favorite:
                                navigationItemSelected(3);
                                loadFrag(new FragmentFavorite(), "Избранное", fragmentManager);
                                return true;
                            case R.id.navigation_apps:
                                navigationItemSelected(4);
                                loadFrag(new FragmentApps(), "Интересные приложения", fragmentManager);
                                return true;
                        }
                        return false;
                    }
                });

    }

    private void checkNewVersion() {
        // Needs both the flag and a strictly greater code: for example, new 13 over current 12
        // shows the dialog, but 12 over 12 does not.
        if (Config.checkNewVersion && Config.newVersionCode > Config.currentVersionCode) {
            // Inflated with no parent because it becomes the dialog's custom view.
            final View mView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_newversion, null);
            TextView textViewChangeLog = mView.findViewById(R.id.changeLog);
            textViewChangeLog.setText(Config.changeLog);
            // The Handler is created on the main thread in onCreate, so the dialog is built and
            // shown there, 5000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMainFilms.this);
                    builder.setView(mView);
                    builder.setTitle("Внимание");
                    builder.setMessage("Обнаружена новая версия приложения");
                    // Not cancelable, so the dialog closes only through Update or Not now.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Обновить", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog must exist before startDownload, because
                            // TaskDownload shows it in onPreExecute.
                            prepareProgressDialog();
                            startDownload();
                            YandexMetrica.reportEvent("Старт скачивания новой версии прилы " + Config.pakage + " v." + Config.newVersionCode);
                        }
                    });
                    builder.setNegativeButton("Не сейчас", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }, 5000);
        }
    }

    private void navigationClick(int itemId) {
        // Closes the drawer first for every entry, including those that open another activity.
        drawer.closeDrawers();
        switch (itemId) {
            case 0:
                navigationItemSelected(0);
                loadFrag(new FragmentVideoFilms(), "Фильмы онлайн", fragmentManager);
                // Checking the tab by hand makes the bottom bar show the choice made in the
                // drawer.
                navigation.getMenu().findItem(R.id.navigation_films).setChecked(true);
                break;
            case 1:
                navigationItemSelected(1);
                loadFrag(new FragmentVideoSerials(), "Сериалы онлайн", fragmentManager);
                navigation.getMenu().findItem(R.id.navigation_serials).setChecked(true);
                break;
            case 2:
                navigationItemSelected(2);
                loadFrag(new FragmentCategory(), "Жанры", fragmentManager);
                navigation.getMenu().findItem(R.id.navigation_category).setChecked(true);
                break;
            case 3:
                navigationItemSelected(3);
                loadFrag(new FragmentFavorite(), "Избранное", fragmentManager);
                navigation.getMenu().findItem(R.id.navigation_favorite).setChecked(true);
                break;
            case 4:
                // Cases 4–7 open a separate activity, so the highlight goes back to
                // previousSelect, the fragment still shown, rather than the tapped entry.
                navigationItemSelected(previousSelect);
                startActivity(new Intent(ActivityMainFilms.this, ActivityFilter.class));
                break;
            case 5:
                navigationItemSelected(previousSelect);
                startActivity(new Intent(ActivityMainFilms.this, ActivitySettings.class));
                break;
            case 6:
                startActivity(new Intent(ActivityMainFilms.this, ActivityDownloads.class));
                navigationItemSelected(previousSelect);
                break;
            case 7:
                startActivity(new Intent(ActivityMainFilms.this, ActivityMessage.class));
                navigationItemSelected(previousSelect);
                break;
            case 8:
                // History swaps the fragment without calling navigationItemSelected or changing
                // the bottom tab, so previousSelect keeps the earlier tab.
                loadFrag(new FragmentHistory(), "История просмотров", fragmentManager);
                break;
            case 9:
                // Sets the adapter directly, leaving previousSelect as it was.
                adapterNav.setSelected(previousSelect);
                Intent profile = new Intent(ActivityMainFilms.this, ActivityProfile.class);
                // These extras come from the most recent TaskUserDetails result.
                profile.putExtra("name", name);
                profile.putExtra("email", email);
                profile.putExtra("user_image", user_image);
                profile.putExtra("password", password);
                startActivity(profile);
                break;
            case 10:
                logoutDialog();
                break;
            case 11:
                Intent loginIntent = new Intent(ActivityMainFilms.this, ActivityUserLogin.class);
                // With CLEAR_TOP, if the login activity is already in the task, the activities
                // above it are cleared and it is brought forward.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                break;
        }
    }

    /**
     * Every drawer highlight change except the profile case goes through here, so previousSelect
     * always matches the last highlighted entry.
     */
    public void navigationItemSelected(int position) {
        this.previousSelect = position;
        adapterNav.setSelected(position);
    }

    public void loadFrag(Fragment fragment, String name, FragmentManager fm) {
        // popBackStack only queues a pop, so the count does not shrink during the loop: two
        // entries queue two pops, emptying the stack.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The new fragment is not added to the back stack. The name is used both as the fragment
        // tag and as the toolbar title.
        ft.replace(R.id.container, fragment, name);
        ft.commit();
        setToolbarTitle(name);
    }

    public void setToolbarTitle(String title) {
        // Setting the title is skipped when no action bar is set.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    public void loadBannerAd() {
        relativeLayoutAd = findViewById(R.id.relativeLayoutAd);
        AdsContext.loadBannerAd(this, relativeLayoutAd, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item opens ActivitySearch; all other items go to the superclass.
        if (id == R.id.search) {
            startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never pops fragments; it always goes through the double-press exit.
        exitApp();
    }


    public void exitApp() {

        //close the app
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
        else {
            // The interstitial is requested just before the activity finishes.
            new AdsContext(this).showInterAdFragment();
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Fetching on every resume means that returning from the profile or login screen refreshes
        // the stored details.
        if (myApplication.getIsLogin()) {
            new TaskUserDetails()
                    .execute(new ApiConnector());
        }
        super.onResume();
        Appodeal.onResume(this, Appodeal.BANNER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Config.APPODEAL) {
            Appodeal.destroy(Appodeal.BANNER);
        }
    }

    /**
     * An inner class, so onPostExecute writes the activity's user fields directly on the main
     * thread.
     */
    public class TaskUserDetails extends AsyncTask<ApiConnector, Long, JSONArray> {
        @Override
        protected JSONArray doInBackground(ApiConnector... arg) {
            // The network call runs on the background thread, using the user id from
            // MyApplication.
            return arg[0].GetCustomerDetails(myApplication.getUserId_2());
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            try {
                // Only the first array element is read. Any exception, such as from an empty array
                // or a missing key, is caught and logged, and the fields keep their previous
                // values.
                JSONObject object = json.getJSONObject(0);
                name = object.getString("name");
                email = object.getString("email");
                user_image = object.getString("imageName");
                password = object.getString("password");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logoutDialog() {

        // Built before the confirmation dialog but shown only after the user confirms.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.title_please_wait));
        progressDialog.setMessage(getResources().getString(R.string.logout_process));
        progressDialog.setCancelable(false);

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)

                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The login flag is cleared at once on confirm. The 2000 ms wait after it
                        // only shows progress before the success message.
                        MyApplication.getInstance().saveIsLogin(false);
                        progressDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(ActivityMainFilms.this);
                                alert.setMessage(R.string.logout_success);
                                alert.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // recreate reruns onCreate, which rebuilds the drawer with
                                        // the Login entry.
                                        recreate();
                                    }
                                }).setCancelable(false).show();

                            }
                        }, 2000);

                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .setIcon(R.drawable.ic_logout)
                .show();
    }

    private void startDownload() {
        // On Marshmallow and later, the download waits for the runtime permission result with
        // request code 1. Below that it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new TaskDownload().execute();
        }
    }

    private void prepareProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Обновление приложения...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // An empty number format hides the numeric counter, leaving only the percentage.
            mProgressDialog.setProgressNumberFormat("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If permission is denied or the results are empty, no download starts and the
                // prepared progress dialog is never shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new TaskDownload().execute(); // вызываем скачивание файла, после разрешения
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private class TaskDownload extends AsyncTask<Void, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        protected File doInBackground(Void... params) {

            try {
                URL url = new URL(Config.urlGetNewVersion);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Needs HTTP 200 and a content length other than 0. Any other response falls
                // through to return null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK & urlConnection.getContentLength() != 0) {

                    // Saved in app-private files under download/, named after the new version
                    // code, for example 57 gives zona57.apk. mkdirs creates the folder, and
                    // FileOutputStream truncates any existing file.
                    File file = new File(getFilesDir(), "download/zona" + Config.newVersionCode + ".apk");
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    InputStream inputStream = urlConnection.getInputStream();
                    int totalSize = urlConnection.getContentLength();
                    int downloadedSize = 0;
                    // Copies in 1024-byte chunks and publishes the running total with the expected
                    // size after each chunk.
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                        publishProgress(downloadedSize, totalSize);
                    }
                    fileOutput.close();
                    inputStream.close();
                    return file;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The float cast avoids integer division. For example, 512 of 2048 bytes gives 0.25 ×
            // 100 = 25, whereas integer division would give 0.
            mProgressDialog.setProgress((int) ((float) values[0] / values[1] * 100));
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // Dismissed whether or not the download succeeded.
            mProgressDialog.dismiss();
            if (file != null) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority packageName + ".files" must match a FileProvider whose paths cover
                // files/download; otherwise getUriForFile throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(ActivityMainFilms.this, getPackageName() + ".files", file), "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and NEW_TASK starts it
                // as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                YandexMetrica.reportEvent("Установка прилы " + Config.pakage + " v." + Config.newVersionCode);
            } else {
                // A null result from any failed step ends here with a toast.
                Toast.makeText(ActivityMainFilms.this, "Не удалось скачать обновление", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
