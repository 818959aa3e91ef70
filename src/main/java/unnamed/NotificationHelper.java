/*
 * Stores the island's notification switch in the default shared preferences; apply writes
 * asynchronously, so the call returns before the value reaches disk.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public final class NotificationHelper {

    /** Whether the island shows notifications. */
    public static void setEnabled(boolean enabled, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ISLAND_NOTIFICATIONS_V1", enabled).apply();
    }
}
