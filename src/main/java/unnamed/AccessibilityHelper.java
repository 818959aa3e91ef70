package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.talvelor.services.MAccessibilityService;

public final class AccessibilityHelper {

    /** Whether the system's list of enabled accessibility services names this app's service. */
    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) return false;
        ComponentName service = new ComponentName(context, MAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }
}
