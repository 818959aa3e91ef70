package com.talvelor.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The application: holds the one Volley queue that every screen sends its requests through.
 */
public class LauncherApp extends Application {

    /** The API hosts the code names; the JVM property api.base points them at another server. */
    public static final String[] API_HOSTS = {"https://api.content-host.example", "https://api.catalog.example"};

    private static LauncherApp instance;
    private RequestQueue requestQueue;

    public static LauncherApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(LauncherApp::rewriteUrl)));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static String rewriteUrl(String url) {
        String base = System.getProperty("api.base");
        if (base != null) {
            for (String host : API_HOSTS) {
                if (url.startsWith(host)) return base + url.substring(host.length());
            }
        }
        return url;
    }
}
