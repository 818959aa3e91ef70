/*
 * Writes a call-settings switch straight to the default preferences on every toggle, with the
 * boolean key chosen by mode. Modes outside 1 to 3 write nothing.
 */
package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Saves a call-settings switch: the iPhone-style call screen (1), closing the call notification by
 * itself (2), swapping the answer and decline buttons (3).
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final PrefsHelper prefs;
    public final byte mode;

    public SwitchCheckListener(Activity activity, PrefsHelper prefs, byte mode) {
        this.activity = activity;
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (mode) {
            case 1:
                // Each key is written with the switch's new checked state rather than flipped from
                // its stored value, and apply stores it asynchronously.
                prefs.preferences.edit().putBoolean("IPHONE_CALL_V1", checked).apply();
                break;
            case 2:
                prefs.preferences.edit().putBoolean("AUTO_CLOSE_NOTI_V1", checked).apply();
                break;
            case 3:
                prefs.preferences.edit().putBoolean("REVERSE_CALL_BTN_V1", checked).apply();
                break;
        }
    }
}
