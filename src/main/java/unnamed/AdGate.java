package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether ads may be requested at all (on unless the "ads_enabled" preference turns them off).
 */
public final class AdGate {

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ads_enabled", true);
    }
}
