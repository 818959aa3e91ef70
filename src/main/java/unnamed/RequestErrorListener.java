package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvelor.fragment.WallpapersFragment;

/**
 * A failed page: with nothing cached the load ends and the grid comes back; a cached page stays.
 */
public final class RequestErrorListener implements Response.ErrorListener {
    public final WallpapersFragment fragment;
    public final boolean hasCache;

    public RequestErrorListener(WallpapersFragment fragment, boolean hasCache) {
        this.fragment = fragment;
        this.hasCache = hasCache;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (hasCache) return;
        fragment.isLoading = false;
        if (fragment.loader != null) fragment.loader.setVisibility(View.GONE);
        if (fragment.wallpapersList != null) fragment.wallpapersList.setVisibility(View.VISIBLE);
    }
}
