/*
 * Holds process-wide static settings that the activities read and write: backend base URLs, ad
 * network switches and ids, the interstitial counter, the version data that MyApplication fills at
 * start, and the video that the detail screen hands to a player. The mutable fields carry state
 * between screens. ActivityFilmDetail sets urlFimlMp4 and image before it starts a player, and
 * MyApplication replaces cacheVideo with the stored preference at start.
 */
package com.dranenex.appzonna;

/**
 * App settings: the backends' addresses, the ad networks and their ids, and the state that the
 * screens share (the video to play, the interstitial counter, the newest version).
 */
public class Config {

    // Backends: catalogue (films, serials) and the admin panel (news, messages, users, versions).
    // Settings pointing at this machine; the backend stand-in listens here.
    public static String FILMS_URL = "http://127.0.0.1:8080/";
    /**
     * Ends with a slash so that relative paths can be appended directly; ActivityProfile builds
     * avatar URLs as this value plus "upload/avatar/" plus a file name.
     */
    public static String API_URL = "http://127.0.0.1:8080/";

    public static final String pakage = "com.dranenex.appzonna";
    public static final String language = "ru";
    public static final String YANDEX_METRICA_KEY = "00000000-0000-0000-0000-000000000000";

    // Ads
    public static final boolean ADMOB = true;
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String ADMOB_INTER_ID = "ca-app-pub-0000000000000000/0000000002";
    public static final String ADMOB_REWARD_VIDEO_ID = "ca-app-pub-0000000000000000/0000000003";
    public static boolean ADMOB_SHOW_BANNER = true;
    public static boolean ADMOB_SHOW_INTER = false;
    public static boolean ADMOB_SHOW_REWARD = false;

    public static final boolean STARTAPP = false;
    public static final String STARTAPP_APP_ID = "000000000";
    public static final boolean STARTAPP_SPLASH = false;
    public static boolean STARTAPP_SHOW_BANNER = false;
    public static boolean STARTAPP_SHOW_INTER = false;

    public static final boolean APPODEAL = true;
    public static final String APPODEAL_ID_APP = "0000000000000000000000000000000000000000000000000";
    public static boolean APPODEAL_SHOW_BANNER = false;
    public static boolean APPODEAL_SHOW_INTER = true;

    // Every INTER_ADS_INTERVAL-th call shows an interstitial; counter is shared by AdsContext and AppodealAds.
    public static int INTER_ADS_INTERVAL = 3;
    public static int counter = 1;

    // New version: the backend's newest one is read at start.
    public static boolean checkNewVersion = true;
    public static final int currentVersionCode = 1;
    /**
     * Stays 0 until the start-up thread in MyApplication reads the backend. If that read fails,
     * this field, changeLog and urlGetNewVersion can keep their defaults.
     */
    public static int newVersionCode = 0;
    public static String changeLog = "";
    public static String urlGetNewVersion = "";

    // Playback
    public static String urlFimlMp4 = "";
    public static String image = "";
    public static long currentPosition = 0;
    /**
     * The default applies only until MyApplication.onCreate loads the stored value.
     * ActivitySettings toggles it through saveCacheVideo, which keeps this field and the
     * preference equal.
     */
    public static boolean cacheVideo = false;
    public static boolean sng = true;

    /**
     * Gates ActivityDownloads; while this is false, that screen shows only a text message.
     */
    public static boolean isPermissionMemory = false;
}
