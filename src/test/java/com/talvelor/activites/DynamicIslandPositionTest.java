/*
 * Robolectric tests for the island position screen, opened each time through the home list. They
 * check that saved values show on start and that radio and plus/minus buttons write their keys.
 * They also cover the top-margin section toggling and the tile colour, which is picked in
 * ColorPickerDialog, saved and applied as a tint. A second test covers fresh defaults, the floor
 * at zero and an unknown saved position.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class DynamicIslandPositionTest {

    /**
     * These are the default shared preferences the screen reads and writes; values are put here
     * before open() so the screen reads them when it is created.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static DynamicIslandPosition open() {
        return TestSupport.start(DynamicIslandPosition.class, TestSupport.openFromHome(R.string.dynamic_island_position));
    }

    private static String text(DynamicIslandPosition activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSavesTogglesAndPicksTheTileColour() throws Exception {
        // A saved position of 3 must show as the right camera checked, and a saved Y of 7 as the
        // text "7".
        prefs.edit().putInt("CAM_POS_V1", 3).putInt("Y_POS_V1", 7).commit();
        DynamicIslandPosition activity = open();
        assertTrue(((RadioButton) activity.findViewById(R.id.right_camera)).isChecked());
        assertEquals("7", text(activity, R.id.y_pos_text));

        activity.findViewById(R.id.left_camera).performClick();
        activity.findViewById(R.id.two_camera).performClick();
        activity.findViewById(R.id.y_plus_btn).performClick();
        activity.findViewById(R.id.c_minus_btn).performClick();
        activity.findViewById(R.id.y_height_plus_btn).performClick();
        // Left maps to 1 and two cameras to 2, while one plus click takes Y from 7 to 8.
        assertEquals(1, prefs.getInt("CAM_POS_V1", 0));
        assertEquals(2, prefs.getInt("CAM_COUNT_V1", 0));
        assertEquals(8, prefs.getInt("Y_POS_V1", 0));
        // One minus click takes the margin from its default of 25 to 24, in both the label and
        // CAM_MARGIN_V1.
        assertEquals("24", text(activity, R.id.c_pos_text));
        assertEquals(24, prefs.getInt("CAM_MARGIN_V1", 0));
        assertEquals("36", text(activity, R.id.y_height_text));

        // Clicking the header opens the section, and clicking its arrow closes it again.
        activity.findViewById(R.id.header_top_margin).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_top_margin_setting).getVisibility());
        activity.findViewById(R.id.iv_top_margin_arrow).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_top_margin_setting).getVisibility());

        activity.findViewById(R.id.cv_tile_color).performClick();
        // The picker is added with an empty tag, so the test looks it up by "" after idling the
        // looper long enough for the fragment transaction to run.
        TestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null);
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("Pick text color", picker.requireArguments().getString("extra.title"));
        // Clicking the fifth card selects colors[4]. The positive button saves that colour, but
        // not at once, so the test idles until default_color_V1 appears.
        picker.cards.getChildAt(4).performClick();
        int picked = picker.colors.get(4);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> prefs.contains("default_color_V1"));
        assertEquals(picked, prefs.getInt("default_color_V1", 0));
        // PorterDuffColorFilter equality compares both colour and mode, so the tile must be tinted
        // with SRC_ATOP in the picked colour.
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.iv_tile_color)).getColorFilter());
    }

    @Test
    public void defaultsFloorAndUnknownPosition() {
        DynamicIslandPosition fresh = open();
        // With empty preferences, the screen shows the centre position, one camera, Y 5 and margin
        // 25.
        assertEquals(R.id.center_camera, ((RadioGroup) fresh.findViewById(R.id.cam_pos_group)).getCheckedRadioButtonId());
        assertEquals(R.id.one_camera, ((RadioGroup) fresh.findViewById(R.id.cam_count_group)).getCheckedRadioButtonId());
        assertEquals("5", text(fresh, R.id.y_pos_text));
        assertEquals("25", text(fresh, R.id.c_pos_text));

        // An unknown position of 7 leaves the group with no checked button (-1), and a minus click
        // at Y 0 stays at 0 and saves 0.
        prefs.edit().putInt("CAM_POS_V1", 7).putInt("Y_POS_V1", 0).commit();
        DynamicIslandPosition activity = open();
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.cam_pos_group)).getCheckedRadioButtonId());
        activity.findViewById(R.id.y_minus_btn).performClick();
        assertEquals("0", text(activity, R.id.y_pos_text));
        assertEquals(0, prefs.getInt("Y_POS_V1", -1));
    }
}
