// Stand-in for the ads SDK (not served here): the interstitial loader. It loads nothing and tells
// the callback so.
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class InterstitialLoader {

    public interface LoadCallback {
        void onAdLoaded(InterstitialLoader ad);

        void onAdFailedToLoad(String error);
    }

    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad("No ads in this build");
    }

    public void show(Activity activity) {
    }
}
