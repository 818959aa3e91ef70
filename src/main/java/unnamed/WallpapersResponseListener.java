/*
 * Handles one page's network body for the wallpapers fragment. The body is always stored under
 * cacheKey, but is passed to handleResponse only when hasCache is false, so a page already drawn
 * from the cache is not drawn a second time. isLoadMore is passed along unchanged.
 */
package unnamed;

import com.android.volley.Response;
import com.talvelor.fragment.WallpapersFragment;

/**
 * A page's answer: cached, and shown unless a cached copy was shown already.
 */
public final class WallpapersResponseListener implements Response.Listener<String> {
    public final WallpapersFragment fragment;
    public final String cacheKey;
    public final boolean hasCache;
    public final boolean isLoadMore;

    public WallpapersResponseListener(WallpapersFragment fragment, String cacheKey, boolean hasCache, boolean isLoadMore) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.hasCache = hasCache;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onResponse(String body) {
        // Caching happens even when display is skipped, so the next open starts from the fresh
        // body.
        fragment.cacheResponse(cacheKey, body);
        if (!hasCache) fragment.handleResponse(body, isLoadMore);
    }
}
