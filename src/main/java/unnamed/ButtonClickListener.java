/*
 * A click handler whose action depends on mode. Mode 7 finishes the activity, and every other mode
 * leaves the click without effect.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte mode;

    public ButtonClickListener(Activity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 7: // the intro's Cancel
                activity.finish();
                break;
        }
    }
}
