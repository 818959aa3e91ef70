package unnamed;

import android.app.Activity;

import com.roshan.apps.dynamic.notch.R;

/**
 * Gives a settings screen the app's bar colours.
 */
public final class ThemeHelper {

    public ThemeHelper(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.colorAccent));
        activity.getWindow().setNavigationBarColor(activity.getColor(R.color.colorAccent));
    }
}
