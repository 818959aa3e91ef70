/*
 * Robolectric tests for the accessibility guide and AccessibilityHelper. They check the guide's
 * step count, step caption, dots and final button label, and the settings intent fired from the
 * last step. They also cover a shorter guide when some app answers a vendor's installed-service
 * intent, the enabled check against the secure setting, and bold-only recolouring in
 * formatHighlightedHtml.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccessibilityHelper;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityGuideActivityTest {

    /**
     * A component name in package/class form, as it appears in ENABLED_ACCESSIBILITY_SERVICES and
     * in the settings extras.
     */
    private static final String SERVICE = "com.roshan.apps.dynamic.notch/com.talvelor.services.MAccessibilityService";

    private static String text(AccessibilityGuideActivity guide, int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }

    @Test
    public void walksThreeStepsThenOpensTheServiceSettings() {
        // The guide is opened through the home row's intent, so this test also checks that the row
        // starts it.
        AccessibilityGuideActivity guide = TestSupport.start(AccessibilityGuideActivity.class, TestSupport.openFromHome(R.string.accessibility_guide));
        assertEquals(3, guide.steps.size());
        assertEquals(guide.getString(R.string.guide_step, 1), text(guide, R.id.guide_step));
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.guide_dots)).getChildCount());

        // Next and a tap on the root each advance one step, so these two clicks move the guide
        // from step 1 to step 3.
        guide.findViewById(R.id.guide_next).performClick();
        guide.findViewById(R.id.guide_root).performClick();
        assertEquals(guide.getString(R.string.guide_step, 3), text(guide, R.id.guide_step));
        assertEquals(guide.getString(R.string.guide_done), text(guide, R.id.guide_next));
        // The third dot belongs to the current step and is the one widened to 22 dp, converted to
        // pixels by toPx.
        assertEquals(((LinearLayout) guide.findViewById(R.id.guide_dots)).getChildAt(2).getLayoutParams().width, guide.toPx(22));

        guide.findViewById(R.id.guide_next).performClick();
        // On the last step, Next opens accessibility settings with the service key given twice, as
        // a direct extra and inside the show_fragment_args bundle, and then finishes the guide.
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        assertEquals(SERVICE, settings.getStringExtra(":settings:fragment_args_key"));
        assertEquals(SERVICE, settings.getBundleExtra(":settings:show_fragment_args").getString(":settings:fragment_args_key"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void samsungSettingsSkipTheListStep() {
        // Registering an app for the vendor's installed-service action makes the guide build 2
        // steps instead of 3.
        ResolveInfo samsung = new ResolveInfo();
        samsung.activityInfo = new ActivityInfo();
        samsung.activityInfo.packageName = "com.samsung.settings";
        samsung.activityInfo.name = "Installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.samsung.accessibility.installed_service"), samsung);
        AccessibilityGuideActivity guide = TestSupport.start(AccessibilityGuideActivity.class, new Intent());
        assertEquals(2, guide.steps.size());
        // The close button finishes the guide from any step.
        guide.findViewById(R.id.guide_close).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void serviceIsEnabledOnlyWhenTheSettingNamesIt() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The check is false while the setting is unset and false when only another service is
        // listed. It becomes true once the colon-separated list includes the full component.
        assertFalse(AccessibilityHelper.isServiceEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other/.Service");
        assertFalse(AccessibilityHelper.isServiceEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other/.Service:" + SERVICE);
        assertTrue(AccessibilityHelper.isServiceEnabled(app));
    }

    @Test
    public void boldIsRecolouredItalicIsNot() {
        AccessibilityGuideActivity guide = TestSupport.start(AccessibilityGuideActivity.class, new Intent());
        // The rendered text is "one and two"; only the bold word gets a colour span, covering 0..3
        // ("one") in colorAccent, while the italic word gets none.
        SpannableString text = guide.formatHighlightedHtml("<b>one</b> and <i>two</i>");
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(guide.getColor(R.color.colorAccent), colours[0].getForegroundColor());
        assertEquals(0, text.getSpanStart(colours[0]));
        assertEquals(3, text.getSpanEnd(colours[0]));
    }
}
