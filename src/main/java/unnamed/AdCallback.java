package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Told by InterstitialLoader whether an interstitial loaded; a loaded one is shown over the
 * screen that asked for it.
 */
public final class AdCallback implements InterstitialLoader.LoadCallback {
    public final Object target;
    public final byte mode;

    public AdCallback(Object target, byte mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(InterstitialLoader ad) {
        switch (mode) {
            case 5: // notification filter
            case 6: // wallpaper detail
                ad.show((Activity) target);
                break;
            case 7: // wallpapers grid
                Fragment fragment = (Fragment) target;
                if (fragment.getActivity() != null) ad.show(fragment.getActivity());
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(String error) {
        // No ad this time; the screen goes on without one.
    }
}
