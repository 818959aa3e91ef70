package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user bought the removal of ads. Only billing writes the preference; until then the
 * answer is false.
 */
public final class AdFreeStatus {

    public static final String KEY = "ad_free_purchased";

    public static boolean isAdFree(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }
}
