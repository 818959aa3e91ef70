/*
 * With mode 17, handles the answer to the notification permission request by redrawing the
 * permission rows. The Boolean result itself is not read; the rows are refreshed from the activity
 * instead.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.talvelor.activites.OnboardingActivity;

public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final OnboardingActivity activity;
    public final byte mode;

    public PermissionCallback(OnboardingActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (mode) {
            case 17: // the notification permission was answered
                activity.refreshPermissionRows();
                break;
        }
    }
}
