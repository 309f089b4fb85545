/*
 * Full-screen activity that plays Config.urlFimlMp4 in a WebView by loading an inline HTML page
 * with a video tag whose poster is Config.image. The WebViewClient hides the WebView while the
 * page loads, then shows it and removes the spinner once loading finishes. The WebChromeClient
 * moves the page's fullscreen view into a separate target layout and hides the main content.
 * onBackPressed leaves that fullscreen view before it finishes the activity, and any download the
 * page starts is passed to another app through ACTION_VIEW.
 */
package com.dranenex.appzonna.activities.players;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dranenex.appzonna.Config;
import com.dranenex.appzonna.R;

public class WebViewPlayer extends AppCompatActivity {

    private FrameLayout mContentView;
    private FrameLayout mTargetView;
    /**
     * Non-null only while the page's fullscreen view is shown; onBackPressed and onHideCustomView
     * both test it.
     */
    private View mCustomView;
    /**
     * Saved in onShowCustomView so onHideCustomView can tell the WebView that fullscreen has
     * ended.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebView webVFilm;
    private ProgressBar progressBar;

    @SuppressLint({"SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webviewplayer);

        progressBar = findViewById(R.id.progressBar3);

        mContentView = findViewById(R.id.main_content);
        mTargetView = this.findViewById(R.id.target_view);

        webVFilm = this.findViewById(R.id.webView1);
        webVFilm.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVFilm.getSettings().setJavaScriptEnabled(true);
        webVFilm.setWebViewClient(new MyWebViewClient());
        webVFilm.setWebChromeClient(new MyChromeClient());
        // The video URL and poster are inserted directly into the src and poster attributes;
        // autoplay and controls let the WebView start playback and show its own controls.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<body>\n"+
                "<center>\n" +
                "\t<video id=\"video\" width=\"100%\" height=\"100%\" autoplay=\"autoplay\" controls=\"controls\" poster=\""+Config.image +"\">\n" +
                "\t\t<source src=\""+Config.urlFimlMp4+"\"" +
                "type=\"video/mp4\">\n" +
                "\t</video>\n" +
                "\t\n" +
                "</center>\t\n" +
                "</body>\n" +
                "</html>";

        // With a null base URL the page has no origin of its own, so the video and poster load
        // only from their absolute URLs.
        webVFilm.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        webVFilm.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Any download the page triggers is handed to whichever app handles ACTION_VIEW
                // for that URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (mCustomView != null) {
            // A fresh MyChromeClient works here because onHideCustomView reads and changes only
            // the activity's fields, not anything held by the client instance.
            new MyChromeClient().onHideCustomView();
        } else {
            this.finish();
        }
    }

    class MyChromeClient extends WebChromeClient {

        public MyChromeClient() {
            super();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mCustomViewCallback = callback;

            // The fullscreen view goes into the target layout, and the normal content is hidden
            // behind it.
            mTargetView.addView(view);
            mCustomView = view;
            mContentView.setVisibility(View.GONE);
            mTargetView.setVisibility(View.VISIBLE);
            mTargetView.bringToFront();
        }

        public void onHideCustomView() {
            // Returns early when no fullscreen view is shown, so repeated calls do nothing.
            if (mCustomView == null) {
                return;
            } else {
                mTargetView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
                mCustomView.setVisibility(View.GONE);
                mTargetView.removeView(mCustomView);
                mCustomView = null;
                mTargetView.setVisibility(View.GONE);
                // The WebView is told fullscreen ended only after the view is removed and
                // mCustomView is cleared, and the normal content is then shown again.
                mCustomViewCallback.onCustomViewHidden();
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // INVISIBLE keeps the WebView's layout space while the page loads; onPageFinished
            // makes it visible again.
            webVFilm.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webVFilm.setVisibility(View.VISIBLE);
        }
    }
}
