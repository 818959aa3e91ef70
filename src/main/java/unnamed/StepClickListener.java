/*
 * Adjusts one of three integer preferences on the island position screen. Even modes add one and
 * odd modes subtract one, and each pair of modes shares a key, a default and a text view. save
 * clamps, stores and redraws in one place.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.DynamicIslandPosition;

/**
 * The plus and minus buttons: top margin (0, 1), camera margin (2, 3) and island height (4, 5)
 * move by one, never below 0, and are saved and shown.
 */
public final class StepClickListener implements View.OnClickListener {
    public final DynamicIslandPosition activity;
    public final PrefsHelper prefs;
    public final byte mode;

    public StepClickListener(DynamicIslandPosition activity, PrefsHelper prefs, byte mode) {
        this.activity = activity;
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // For example, mode 3 gives -1 on the camera margin, so the default of 25 becomes 24.
        int step = mode % 2 == 0 ? 1 : -1;
        switch (mode) {
            case 0:
            case 1:
                // The defaults here (5 and 25, and 35 through getIslandHeight) apply only while
                // the key has never been stored.
                save("Y_POS_V1", prefs.preferences.getInt("Y_POS_V1", 5) + step, R.id.y_pos_text);
                break;
            case 2:
            case 3:
                save("CAM_MARGIN_V1", prefs.preferences.getInt("CAM_MARGIN_V1", 25) + step, R.id.c_pos_text);
                break;
            case 4:
            case 5:
                save(PrefsHelper.ISLAND_HEIGHT, prefs.getIslandHeight() + step, R.id.y_height_text);
                break;
        }
    }

    /**
     * The text view is looked up on every click; if the id is missing from the activity's layout,
     * setText is called on null and throws.
     */
    private void save(String key, int value, int text) {
        // Clamping happens before saving, so pressing minus at 0 stores 0 again and shows it.
        value = Math.max(0, value);
        prefs.preferences.edit().putInt(key, value).apply();
        ((TextView) activity.findViewById(text)).setText("" + value);
    }
}
