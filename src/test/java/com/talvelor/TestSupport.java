package com.talvelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelor.activites.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the API stand-in, opening a screen from the home list, idling the main
 * looper, a playing media session, a PNG of a view.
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
        RuntimeEnvironment.getApplication().getSharedPreferences("intro", 0).edit().putBoolean("tour_done", true).commit();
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

    /** A new session's controller, as Robolectric has no session service: a 200 s track, playing at 10 s. */
    public static MediaController playingController(long actions) {
        MediaController controller = new MediaSession(RuntimeEnvironment.getApplication(), "test").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setActions(actions).setState(PlaybackState.STATE_PLAYING, 10_000, 1f).build());
        return controller;
    }

    /** Draws the laid-out view into a PNG file. */
    public static void writePng(View view, String path) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
