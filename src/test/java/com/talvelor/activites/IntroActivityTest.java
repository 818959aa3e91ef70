/*
 * Walks the intro activity under Robolectric from its slides to the permissions step, and
 * separately checks the page indicator dots. The first test reaches the last slide and is stopped
 * by the terms check. Once the box is ticked, it is sent to the system accessibility settings.
 * After the service appears in secure settings and the activity resumes, it moves on to onboarding
 * and finishes.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void slidesTermsSettingsThenThePermissionsPage() {
        // The flag is set true first, so the later assertion, which falls back to true, proves
        // that starting the intro cleared it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Lockscreen", true).commit();
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, TestSupport.openFromHome(R.string.intro)).setup();
        IntroActivity intro = controller.get();
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(intro).getBoolean("Lockscreen", true));
        // Five clicks move the pager from slide 0 to slide 5; updateDots builds six dots, so 5 is
        // the final slide, where the terms checkbox gates the next click.
        for (int i = 0; i < 5; i++) intro.nextButton.performClick();
        assertEquals(5, intro.pager.getCurrentItem());

        intro.nextButton.performClick();
        // Without the box ticked, the click only shows the toast and starts nothing.
        assertEquals("You are required to agree the terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.agreeCheckBox.setChecked(true);
        intro.nextButton.performClick();
        Intent settings = shadowOf(intro).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        assertEquals("com.roshan.apps.dynamic.notch/com.talvelor.services.MAccessibilityService", settings.getStringExtra(":settings:fragment_args_key"));

        // Listing the service in ENABLED_ACCESSIBILITY_SERVICES and then pausing and resuming
        // makes the activity check again on resume, and that check starts OnboardingActivity and
        // finishes the intro.
        Settings.Secure.putString(intro.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.roshan.apps.dynamic.notch/com.talvelor.services.MAccessibilityService");
        controller.pause().resume();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void updateDotsMarksOnlyTheCurrentSlide() {
        IntroActivity intro = TestSupport.start(IntroActivity.class, new Intent());
        // With slide 3 current, only the fourth of the six dot views carries the active colour,
        // and every other dot uses the inactive one.
        intro.updateDots(3);
        assertEquals(6, intro.dotsLayout.getChildCount());
        for (int i = 0; i < 6; i++) {
            int colour = intro.getColor(i == 3 ? R.color.dot_active : R.color.dot_inactive);
            assertEquals(colour, ((TextView) intro.dotsLayout.getChildAt(i)).getCurrentTextColor());
        }
        intro.findViewById(R.id.btn_cancel).performClick();
        assertTrue(intro.isFinishing());
    }
}
