/*
 * Reports whether this app's accessibility service is switched on and builds an intent that opens
 * the system accessibility settings at it; both methods read only the given context and need no
 * set-up or call order.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.talvelor.services.MAccessibilityService;

public final class AccessibilityHelper {

    /** Whether the system's list of enabled accessibility services names this app's service. */
    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName service = new ComponentName(context, MAccessibilityService.class);
        // The setting lists flattened component names joined by colons; parsing each back lets the
        // short ".Class" form match too, and an unparseable entry gives null, which never equals
        // the service.
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }

    /** The system accessibility settings, opened at this app's service. */
    public static Intent settingsIntent(Context context) {
        Intent accessibilitySettingsIntent = new Intent("com.samsung.accessibility.installed_service");
        // A vendor-specific action is tried first; when no activity resolves it, the standard
        // accessibility settings action is used.
        if (accessibilitySettingsIntent.resolveActivity(context.getPackageManager()) == null) accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);

        Bundle bundle = new Bundle();
        // The service name goes both directly on the intent and inside the show_fragment_args
        // bundle, so a settings screen reading either place finds it.
        String service = context.getPackageName() + "/" + MAccessibilityService.class.getName();
        bundle.putString(":settings:fragment_args_key", service);
        accessibilitySettingsIntent.putExtra(":settings:fragment_args_key", service);
        accessibilitySettingsIntent.putExtra(":settings:show_fragment_args", bundle);
        return accessibilitySettingsIntent;
    }
}
