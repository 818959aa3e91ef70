/*
 * Lists stock wallpapers in a paged grid with a horizontal category bar, fetching both over
 * Volley. onViewCreated wires the views, shows categories cached in preferences, requests fresh
 * categories and loads the first page. loadWallpapers serves each page from a preferences cache
 * and skips the network while that entry is under five minutes old. handleResponse, cacheResponse
 * and setCategories are public entry points that take raw or parsed results. They share the
 * wallpapers list, the offset counter and the isLoading and isEndReached flags. cancelRequests
 * runs on destroy and drops tagged page requests still in the queue.
 */
package com.talvelor.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvelor.application.LauncherApp;
import com.talvelor.entity.CategoriesResponse;
import com.talvelor.entity.WallpaperItem;
import com.talvelor.entity.WallpapersResponse;
import com.roshan.apps.dynamic.notch.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AdFreeStatus;
import unnamed.AdGate;
import unnamed.AdLoadRequest;
import unnamed.CategoryAdapter;
import unnamed.ErrorHandlers;
import unnamed.InterstitialLoader;
import unnamed.NavigationClickListener;
import unnamed.PagingScrollListener;
import unnamed.RequestErrorListener;
import unnamed.RequestSpec;
import unnamed.WallpaperGridAdapter;
import unnamed.WallpapersCallback;
import unnamed.WallpapersResponseListener;

public class WallpapersFragment extends Fragment {

    public RecyclerView wallpapersList;
    public RecyclerView categoriesList;
    public WallpaperGridAdapter wallpaperAdapter;
    public CategoryAdapter categoryAdapter;
    /**
     * Handed to the grid adapter in onViewCreated, so it is changed in place, and each change is
     * followed by a matching notify call.
     */
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Count of items loaded so far; it is both the next page's start in the URL and part of its
     * cache key, and handleResponse advances it.
     */
    public int offset = DEFAULT_OFFSET;
    /**
     * Set by loadWallpapers and cleared at the start of handleResponse, so a second call before a
     * page is handled returns at once.
     */
    public boolean isLoading = false;
    /**
     * Set when a page returns no items or fewer than the requested 20.
     */
    public boolean isEndReached = false;
    public ProgressBar loader;
    /**
     * "All" means no category filter. setCategories matches this value case-sensitively to pick
     * the highlighted row.
     */
    public String selectedCategory = "All";

    /**
     * Final, so it must be registered in the constructor; results go to a WallpapersCallback bound
     * to this fragment.
     */
    public final ActivityResultLauncher resultLauncher;
    public static final int DEFAULT_OFFSET = 0;
    public RequestQueue requestQueue;

    /**
     * Registers the result launcher during construction, before the fragment is created.
     */
    public WallpapersFragment() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WallpapersCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpapers_fragment_layout, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels after super so that pending page requests do not deliver into a destroyed
        // fragment.
        cancelRequests();
    }

    public final void cancelRequests() {
        if (requestQueue != null) {
            // Only the page requests built in loadWallpapers carry this tag; the categories
            // request is added without one and is not cancelled here.
            requestQueue.cancelAll("WallpapersFragmentRequest");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.wallpapers);

            // Set the color specifically for the Toolbar title
            int textOnAccentColor = requireContext().getColor(R.color.text_on_accent);
            toolbar.setTitleTextColor(textOnAccentColor);

            // Set the arrow icon with the same color
            Drawable navIcon = requireContext().getDrawable(R.drawable.ic_arrow_back);
            if (navIcon != null) {
                // We call mutate() to ensure we don't accidentally
                // tint the shared drawable resource for the whole app
                navIcon = navIcon.mutate();
                navIcon.setTint(textOnAccentColor);
            }
            toolbar.setNavigationIcon(navIcon);

            toolbar.setNavigationOnClickListener(new NavigationClickListener(this, (byte) 7));
        }
        wallpapersList = view.findViewById(R.id.rv_wallpapers);
        categoriesList = view.findViewById(R.id.rv_categories);
        loader = view.findViewById(R.id.pbLoader);

        // Column count comes from an integer resource, so it can differ by screen configuration.
        int spanCount = requireContext().getResources().getInteger(R.integer.no_of_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        wallpapersList.setLayoutManager(gridLayoutManager);

        wallpaperAdapter = new WallpaperGridAdapter(requireContext(), wallpapers, (byte) 1);
        wallpapersList.setAdapter(wallpaperAdapter);

        wallpaperAdapter.clickListener = new WallpapersCallback(this);

        // The listener receives the grid layout manager so it can read scroll positions to decide
        // when the next page is needed.
        wallpapersList.addOnScrollListener(new PagingScrollListener(this, gridLayoutManager));

        if (!AdFreeStatus.isAdFree(requireContext())) {
            if (getContext() != null && AdGate.isEnabled(requireContext())) {
                String interstitialad = requireContext().getResources().getString(R.string._interstitial);
                InterstitialLoader.load(requireContext(), interstitialad, new AdLoadRequest(new RequestSpec((byte) 1)), new AdCallback(this, (byte) 7));
            }
        }

        // Show cached categories before the network request returns
        if (getContext() != null) {
            android.content.SharedPreferences csp = getContext().getSharedPreferences("categories_prefs", android.content.Context.MODE_PRIVATE);
            String cached = csp.getString("stock_categories_data", null);
            if (cached != null) {
                try {
                    Gson gson = new Gson();
                    CategoriesResponse stored = gson.fromJson(cached, CategoriesResponse.class);
                    if (stored != null && stored.success && stored.data != null) {
                        setCategories(stored.data.stockWallpapers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestQueue == null) {
            // Reuses the application-wide queue so requests share one dispatcher; the same lazy
            // fetch is repeated in loadWallpapers.
            requestQueue = LauncherApp.getInstance().getRequestQueue();
        }
        String categoriesUrl = "https://api.content-host.example/categories-api?section=stock_wallpapers";
        StringRequest categoryReq = new StringRequest(categoriesUrl,
                new WallpapersCallback(this),
                new ErrorHandlers((byte) 11));


        // Sent on every view creation; setCategories rebuilds the bar only if the returned list
        // differs from the cached one already shown.
        requestQueue.add(categoryReq);

        // First page for the current category; isLoadMore false shows the loader and replaces any
        // existing items.
        loadWallpapers(selectedCategory, false);
    }


    public final void loadWallpapers(String category, boolean isLoadMore) {
        if (isLoading) return;
        isLoading = true;
        // The limit of 20 must match the page-size check in handleResponse that sets isEndReached.
        String baseUrl = "https://api.content-host.example/stock-wallpapers-api?limit=20&offset=" + offset;
        // "All" in any letter case sends no category parameter. Other names are URL-encoded, for
        // example "Sci Fi" becomes "Sci+Fi", with the raw name used if encoding throws.
        if (!category.equalsIgnoreCase("All")) {
            String encodedCategory;
            try {
                encodedCategory = URLEncoder.encode(category, "UTF-8");
            } catch (Exception e) {
                encodedCategory = category;
            }
            baseUrl += "&category=" + encodedCategory;
        }

        if (!isLoadMore) {
            if (loader != null) loader.setVisibility(View.VISIBLE);
            if (wallpapersList != null) wallpapersList.setVisibility(View.GONE);
        }

        // The key and URL are built from the offset before handleResponse can advance it, so a
        // network refresh fetches the same page that the cache entry holds.
        String cacheKey = buildCacheKey(offset, baseUrl, category);
        String cachedResponse = getCachedResponse(cacheKey);
        boolean hasCache = cachedResponse != null;
        // A cached page is shown immediately, and handleResponse also clears isLoading and the
        // loader.
        if (hasCache) {
            handleResponse(cachedResponse, isLoadMore);
            if (getContext() != null) {
                android.content.SharedPreferences sharedPreferences = getContext().getSharedPreferences("store_api_cache", android.content.Context.MODE_PRIVATE);
                long cachedAt = sharedPreferences.getLong(cacheKey + "_timestamp", 0);
                long ageMs = System.currentTimeMillis() - cachedAt;
                // A missing timestamp reads as 0 and a timestamp in the future gives a negative
                // age; both force a refresh. For example, an entry written 2 minutes ago has ageMs
                // 120000, which is below 300000, so no request is sent.
                if (cachedAt > 0 && ageMs >= 0 && ageMs < (5 * 60 * 1000)) return; // fresh within 5 minutes
            }
        }

        if (requestQueue == null) {
            requestQueue = LauncherApp.getInstance().getRequestQueue();
        }
        // The listener is given the cache key to store the new body under and knows whether a
        // cached page was already shown.
        Request request = new StringRequest(Request.Method.GET,
                baseUrl,
                new WallpapersResponseListener(this, cacheKey, hasCache, isLoadMore),
                new RequestErrorListener(this, hasCache));

        // Volley's own HTTP cache is bypassed; caching is handled through the preferences cache
        // with its five-minute window.
        request.setShouldCache(false);
        request.setTag("WallpapersFragmentRequest");
        requestQueue.add(request);
    }

    /**
     * For example, category "Nature" at offset 20 gives "cache_" plus the URL's hashCode plus
     * "_Nature_offset_20". The URL hash already covers offset and category, and the readable
     * suffix only labels the key.
     */
    public static String buildCacheKey(int offset, String requestUrl, String category) {
        return "cache_" + requestUrl.hashCode() + "_" + category + "_offset_" + offset;
    }

    /**
     * Returns null when the fragment has no context, the key is absent or reading throws;
     * loadWallpapers treats all three as a cache miss.
     */
    public final String getCachedResponse(String cacheKey) {
        try {
            if (getContext() != null) {
                android.content.SharedPreferences sharedPreferences = getContext().getSharedPreferences("store_api_cache", android.content.Context.MODE_PRIVATE);
                return sharedPreferences.getString(cacheKey, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void handleResponse(String response, boolean isLoadMore) {
        // Loader and list visibility are restored and isLoading is cleared before parsing, so a
        // malformed or unsuccessful response still unblocks the next load and leaves the list as
        // it was.
        isLoading = false;
        if (loader != null) loader.setVisibility(View.GONE);
        if (wallpapersList != null) wallpapersList.setVisibility(View.VISIBLE);
        try {
            Gson gson = new Gson();
            WallpapersResponse result = gson.fromJson(response, WallpapersResponse.class);

            if (result != null && result.success && result.data != null) {
                // A fresh load empties the list first and notifies the full change; a load-more
                // keeps existing rows and only appends.
                if (!isLoadMore) {
                    wallpapers.clear();
                    if (wallpaperAdapter != null) {
                        wallpaperAdapter.notifyDataSetChanged();
                    }
                }
                if (result.data.isEmpty()) {
                    isEndReached = true;
                } else {
                    // Taken before addAll so notifyItemRangeInserted reports exactly the new rows.
                    int insertionPoint = wallpapers.size();
                    wallpapers.addAll(result.data);
                    if (wallpaperAdapter != null) {
                        wallpaperAdapter.notifyItemRangeInserted(insertionPoint, result.data.size());
                    }

                    // For example, 13 items at offset 40 move the offset to 53 and mark the end,
                    // because 13 is below the page size of 20.
                    offset += result.data.size();
                    if (result.data.size() < 20) isEndReached = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the body and a write time under key + "_timestamp", the pair that loadWallpapers
     * reads for freshness. apply() writes asynchronously, and failures are printed and ignored.
     */
    public final void cacheResponse(String cacheKey, String response) {
        try {
            if (getContext() != null) {
                android.content.SharedPreferences sharedPreferences = getContext().getSharedPreferences("store_api_cache", android.content.Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(cacheKey, response);
                editor.putLong(cacheKey + "_timestamp", System.currentTimeMillis());
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCategories(List<String> remoteCategories) {
        // A null or empty list keeps whatever categories are already shown.
        if (remoteCategories == null || remoteCategories.isEmpty()) {
            return;
        }

        ArrayList<String> newCategories = new ArrayList<>(remoteCategories);
        // Guarantees "All" heads the list: ["Nature", "Cars"] becomes ["All", "Nature", "Cars"],
        // while a list starting with "all" is kept as it is.
        if (!newCategories.get(0).equalsIgnoreCase("All")) {
            newCategories.add(0, "All");
        }

        // List equality skips the rebuild when the network returns the same names the cache
        // already showed, so the adapter and selection are not reset.
        if (categories == null || !categories.equals(newCategories)) {
            categories = newCategories;

            // only refresh UI if the view exists
            if (categoriesList != null && getContext() != null) {
                if (!categories.isEmpty()) {
                    categoryAdapter = new CategoryAdapter(
                            requireContext(),
                            categories,
                            new WallpapersCallback(this)
                    );

                    // indexOf matches exact case, so a selected name not present gives -1 and
                    // leaves the highlight where the new adapter puts it.
                    int selectedPosition = categories.indexOf(selectedCategory);

                    categoriesList.setLayoutManager(
                            new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    );
                    categoriesList.setAdapter(categoryAdapter);
                    categoriesList.setVisibility(View.VISIBLE);

                    if (selectedPosition != -1) {
                        // Both the old and the new positions are refreshed so the old row loses
                        // its highlight and the new one gains it; the list then scrolls to the
                        // selection.
                        int previousSelected = categoryAdapter.selectedPosition;
                        categoryAdapter.selectedPosition = selectedPosition;

                        categoryAdapter.refreshItem(previousSelected);
                        categoryAdapter.refreshItem(categoryAdapter.selectedPosition);

                        categoriesList.scrollToPosition(selectedPosition);
                    }
                } else {
                    categoriesList.setVisibility(View.GONE);
                }
            }
        }
    }
}
