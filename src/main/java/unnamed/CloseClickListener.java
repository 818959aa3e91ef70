/*
 * A click handler whose action depends on mode. Only mode 5 does something, finishing the
 * activity; any other mode ignores the click.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;
    public final byte mode;

    public CloseClickListener(Activity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5: // OK on the help screen
                activity.finish();
                break;
        }
    }
}
