/*
 * Keeps a reference to the Activity it was created for.
 */
package unnamed;

import android.app.Activity;

public final class PermissionHelper {
    public final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }
}
