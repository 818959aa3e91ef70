/*
 * Handles a permission row's Allow button (mode 8) by opening the place where that permission is
 * granted: the app's accessibility guide screen, the system's notification-listener settings, or
 * the runtime notification permission request.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.talvelor.activites.AccessibilityGuideActivity;
import com.talvelor.activites.OnboardingActivity;

public final class PermissionRowClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;
    public final PermissionType type;
    public final byte mode;

    public PermissionRowClickListener(OnboardingActivity activity, PermissionType type, byte mode) {
        this.activity = activity;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 8: // a permission row's Allow button
                if (type == PermissionType.ACCESSIBILITY) {
                    activity.startActivity(new Intent(activity, AccessibilityGuideActivity.class));
                } else if (type == PermissionType.NOTIFICATION_ACCESS) {
                    // This only opens the system settings screen; no result comes back to this
                    // listener.
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } else {
                    // Any type that is neither accessibility nor notification access falls through
                    // to here, so a new PermissionType needs its own branch. The answer arrives
                    // through the callback that permissionLauncher was registered with.
                    activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
                break;
        }
    }
}
