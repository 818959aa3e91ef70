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
 * Shared by the tests: opening a screen from the home list, and idling the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Clicks the home row with this label and returns the intent it started. */
    public static Intent openFromHome(int label) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String text = home.getString(label);
        ViewGroup rows = home.rows;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            if (text.contentEquals(row.getText())) row.performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, up to ten seconds. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
