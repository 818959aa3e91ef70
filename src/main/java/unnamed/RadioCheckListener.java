/*
 * Maps the checked radio button id to an int and writes it to the default preferences at once, so
 * there is no separate save step. Mode 0 handles the position group and mode 1 the count group.
 */
package unnamed;

import android.widget.RadioGroup;

import com.roshan.apps.dynamic.notch.R;

/**
 * Saves the camera position (left 1, center 2, right 3) or the camera count (0 to 3) as soon as a
 * button is checked.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final PrefsHelper prefs;
    public final byte mode;

    public RadioCheckListener(PrefsHelper prefs, byte mode) {
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                // Any other id saves center (2), including -1, which RadioGroup passes when the
                // group is cleared.
                int position = checkedId == R.id.left_camera ? 1 : checkedId == R.id.right_camera ? 3 : 2;
                prefs.preferences.edit().putInt("CAM_POS_V1", position).apply();
                break;
            case 1:
                int[] counts = {R.id.zero_camera, R.id.one_camera, R.id.two_camera, R.id.three_camera};
                for (int count = 0; count < counts.length; count++) {
                    // The saved count is the button's index in this array; an id that is not in
                    // the array saves nothing.
                    if (counts[count] == checkedId) prefs.preferences.edit().putInt("CAM_COUNT_V1", count).apply();
                }
                break;
        }
    }
}
