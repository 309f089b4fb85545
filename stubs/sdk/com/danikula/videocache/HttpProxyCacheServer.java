/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry here serves. When a
 * player asks for a URL's proxy address, it downloads the URL into the app's cache in the
 * background, reporting percents to the listeners registered for that URL on the main thread;
 * until the file is whole the player is given the URL itself, after that the cached file.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Map<CacheListener, String> listeners = new ConcurrentHashMap<>();
    private final Set<String> downloads = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    /**
     * Names the file by the URL's hashCode in hex, where the library uses an MD5 of the URL, so
     * two URLs with the same hashCode share one file here. Files are also never evicted, unlike in
     * the library's size-limited cache.
     */
    private File cacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".video");
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /**
     * The library answers with a local proxy address that streams while it caches; this stub
     * instead returns an uncached URL unchanged and starts one background download for it.
     */
    public String getProxyUrl(String url) {
        if (isCached(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        synchronized (downloads) {
            if (downloads.add(url)) {
                download(url);
            }
        }
        return url;
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.put(listener, url);
    }

    public void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }

    private void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                File part = new File(file.getPath() + ".download");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLength();
                    long done = 0;
                    int percents = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                            done += read;
                            int now = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            if (now != percents) {
                                percents = now;
                                report(part, url, now);
                            }
                        }
                    }
                    if (part.renameTo(file)) {
                        report(file, url, 100);
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (downloads) {
                        downloads.remove(url);
                    }
                }
            }
        }).start();
    }

    private void report(final File file, final String url, final int percents) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<CacheListener, String> entry : listeners.entrySet()) {
                    if (entry.getValue().equals(url)) {
                        entry.getKey().onCacheAvailable(file, url, percents);
                    }
                }
            }
        });
    }
}
