/*
 * Routes a toolbar navigation click by mode. Only mode 7 acts, finishing the activity that hosts
 * the fragment; other modes do nothing.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final byte mode;

    public NavigationClickListener(Fragment fragment, byte mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 7: // the wallpapers toolbar's back arrow
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                fragment.requireActivity().finish();
                break;
        }
    }
}
