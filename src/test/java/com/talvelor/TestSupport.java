package com.talvelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelor.activites.HomeActivity;

import org.robolectric.Robolectric;

/**
 * Shared by the tests: the API stand-in, opening a screen from the home list, idling the main
 * looper.
 */
public final class TestSupport {

    private static contentapi.ContentApiServer api;

    private TestSupport() {
    }

    /** Starts the API stand-in once and points api.base at it; returns its base URL. */
    public static synchronized String startApi() throws java.io.IOException {
        if (System.getProperty("api.base") == null) {
            api = new contentapi.ContentApiServer("stubs/contentapi/data.json");
            System.setProperty("api.base", api.base);
        }
        return System.getProperty("api.base");
    }

    /** The body of a GET to the API stand-in. */
    public static String get(String path) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(startApi() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Clicks the home row with this label and returns the intent it started. */
    public static Intent openFromHome(int label) {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("intro", 0).edit().putBoolean("tour_done", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String text = home.getString(label);
        ViewGroup rows = home.rows;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            if (text.contentEquals(row.getText())) row.performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds, up to ten seconds. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
