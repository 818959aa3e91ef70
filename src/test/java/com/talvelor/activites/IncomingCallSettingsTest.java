/*
 * Drives the incoming-call settings screen under Robolectric. It seeds one preference and starts
 * the screen from the home intent. It then checks that the two switches mirror the default shared
 * preferences and write back when clicked. Finally it follows the list row to the call-button swap
 * screen and confirms that screen's switch is saved and shown again in a fresh instance.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallSettingsTest {

    @Test
    public void switchesShowAndSaveAndTheRowOpensTheSwapScreen() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // One key is seeded true while the other stays unset, so the test can tell a value read
        // from preferences apart from a default of false; commit is synchronous, so the activity
        // sees the value when it starts.
        prefs.edit().putBoolean("AUTO_CLOSE_NOTI_V1", true).commit();
        IncomingCallSettings settings = TestSupport.start(IncomingCallSettings.class, TestSupport.openFromHome(R.string.incoming_call_settings));
        CompoundButton iphone = settings.findViewById(R.id.toggle_hide_iphone_call);
        CompoundButton autoClose = settings.findViewById(R.id.toggle_auto_close_noti);
        assertFalse(iphone.isChecked());
        assertTrue(autoClose.isChecked());
        iphone.performClick();
        autoClose.performClick();
        // Each default passed here is the opposite of the expected value, so the assertion fails
        // unless the click really wrote the key.
        assertTrue(prefs.getBoolean("IPHONE_CALL_V1", false));
        assertFalse(prefs.getBoolean("AUTO_CLOSE_NOTI_V1", true));

        settings.findViewById(R.id.rl_appsList).performClick();
        Intent swapIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CallButtonSwapActivity.class.getName(), swapIntent.getComponent().getClassName());
        CallButtonSwapActivity swap = TestSupport.start(CallButtonSwapActivity.class, swapIntent);
        ((CompoundButton) swap.findViewById(R.id.toggle_reverse_call_btn)).performClick();
        assertTrue(prefs.getBoolean("REVERSE_CALL_BTN_V1", false));
        // A second instance started with the same intent shows that the switch state is read back
        // from preferences, not kept only in the first activity.
        CallButtonSwapActivity again = TestSupport.start(CallButtonSwapActivity.class, swapIntent);
        assertTrue(((CompoundButton) again.findViewById(R.id.toggle_reverse_call_btn)).isChecked());
    }
}
