/*
 * Exercises the onboarding tour under Robolectric. A replay started from home pages through four
 * slides, running only the preview on the visible slide. Finishing the replay records tour_done
 * and starts nothing, while a first-run tour that is skipped goes to home. The permission test
 * grants or withholds notification posting, listener access and the accessibility service, then
 * checks the permission rows. The pager moves on by itself when accessibility is turned on while
 * the tour is open, but not when everything was granted at start.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PermissionType;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private static final Context APP = RuntimeEnvironment.getApplication();

    /**
     * Grants POST_NOTIFICATIONS, lists the app's listener in enabled_notification_listeners and,
     * when asked, the service in ENABLED_ACCESSIBILITY_SERVICES; these match the three permission
     * types the later assertions query.
     */
    private static void grantAll(boolean accessibility) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "com.roshan.apps.dynamic.notch/com.talvelor.Listener");
        if (accessibility) {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    "com.roshan.apps.dynamic.notch/com.talvelor.services.MAccessibilityService");
        }
    }

    @Test
    public void replayPagesThroughPlayingOnlyTheShownPreview() throws Exception {
        OnboardingActivity tour = TestSupport.start(OnboardingActivity.class, TestSupport.openFromHome(R.string.replay_tour));
        // Previews are created asynchronously; three of them exist across the four pages, so the
        // test waits for all three.
        TestSupport.idleUntil(() -> tour.previews.size() == 3);
        assertEquals(4, tour.pager.getAdapter().getCount());
        assertEquals(4, tour.dotsContainer.getChildCount());
        // On the first slide the button shows intro_continue, and skip is invisible rather than
        // gone, so it keeps its place in the layout.
        assertEquals(tour.getString(R.string.intro_continue), tour.nextButton.getText().toString());
        assertEquals(View.INVISIBLE, tour.skipButton.getVisibility());

        tour.nextButton.performClick();
        assertEquals(tour.getString(R.string.intro_next), tour.nextButton.getText().toString());
        assertTrue(tour.previews.get(1).running);
        // Moving from slide 1 to slide 2 stops the first preview and starts the next, so only the
        // shown slide's preview is running.
        tour.nextButton.performClick();
        assertFalse(tour.previews.get(1).running);
        assertTrue(tour.previews.get(2).running);
        tour.nextButton.performClick();
        assertEquals(tour.getString(R.string.intro_get_started), tour.nextButton.getText().toString());
        // Back on the last slide steps the pager back one page instead of closing the tour.
        tour.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, tour.pager.getCurrentItem());
        tour.pager.setCurrentItem(3);

        // Finishing a replay opened from home starts no other activity but still stores tour_done
        // in the intro preferences.
        tour.nextButton.performClick();
        assertTrue(tour.isFinishing());
        assertNull(shadowOf(tour).getNextStartedActivity());
        assertTrue(tour.getSharedPreferences("intro", Context.MODE_PRIVATE).getBoolean("tour_done", false));
    }

    @Test
    public void firstRunEndsOnHome() {
        // Started with a plain intent, the tour ends on HomeActivity when skip is pressed.
        OnboardingActivity tour = TestSupport.start(OnboardingActivity.class, new Intent());
        tour.skipButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tour.isFinishing());
    }

    @Test
    public void rowsFollowGrantsAndAutoAdvanceOnlyAfterAccessibilityIsTurnedOn() throws Exception {
        // With every permission granted before the tour opens, the rows show as done, the
        // NOTIFICATION preference is set, and auto-advance stays off, so the pager remains on page
        // 0.
        grantAll(true);
        OnboardingActivity granted = TestSupport.start(OnboardingActivity.class, new Intent());
        TestSupport.idleUntil(() -> granted.allPermissionsGranted);
        assertEquals(View.VISIBLE, granted.permissionRows.get(0).findViewById(R.id.intro_perm_done).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(APP).getBoolean("NOTIFICATION", false));
        assertFalse(granted.autoAdvanceEnabled);
        assertEquals(0, granted.pager.getCurrentItem());

        // Clearing the accessibility setting leaves only that permission missing, so the first
        // row, which belongs to accessibility, shows its allow button, and clicking it opens
        // AccessibilityGuideActivity.
        Settings.Secure.putString(APP.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class, new Intent()).setup();
        OnboardingActivity tour = controller.get();
        // accessibilityEnabled is filled in asynchronously; null means the check has not finished
        // yet.
        TestSupport.idleUntil(() -> tour.accessibilityEnabled != null);
        assertFalse(tour.isPermissionGranted(PermissionType.ACCESSIBILITY));
        assertTrue(tour.isPermissionGranted(PermissionType.NOTIFICATION_ACCESS));
        assertTrue(tour.isPermissionGranted(PermissionType.POST_NOTIFICATIONS));
        assertEquals(View.VISIBLE, tour.permissionRows.get(0).findViewById(R.id.intro_perm_allow).getVisibility());
        tour.permissionRows.get(0).findViewById(R.id.intro_perm_allow).performClick();
        assertEquals(AccessibilityGuideActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());

        // Granting accessibility while the tour is open and then resuming turns auto-advance on,
        // after which the pager reaches page 1 with no click.
        grantAll(true);
        controller.pause().resume();
        assertTrue(tour.autoAdvanceEnabled);
        TestSupport.idleUntil(() -> tour.pager.getCurrentItem() == 1);
        assertEquals(1, tour.pager.getCurrentItem());
    }
}
