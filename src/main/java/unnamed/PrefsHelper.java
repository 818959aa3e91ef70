package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default preferences, which every settings screen reads and writes.
 */
public final class PrefsHelper {

    public static final String ISLAND_HEIGHT = "ISLAND_HEIGHT_V1";

    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getIslandHeight() {
        return preferences.getInt(ISLAND_HEIGHT, 35);
    }
}
