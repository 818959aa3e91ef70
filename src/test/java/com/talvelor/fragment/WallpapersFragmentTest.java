/*
 * Tests the stock wallpapers fragment under Robolectric, both inside StockWallpapersActivity
 * against the test API and as a bare instance fed JSON directly. Paging advances offset and marks
 * the end on a short page, and picking a category restarts the list with that filter. The detail
 * screen's result updates the matching item, and new categories reuse the existing adapter. A
 * cached page younger than five minutes is served from the store_api_cache preferences with no
 * request; once it is five minutes old, a request is queued.
 */
package com.talvelor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;
import com.talvelor.activites.StockWallpapersActivity;
import com.talvelor.entity.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CategoryAdapter;

@RunWith(RobolectricTestRunner.class)
public class WallpapersFragmentTest {

    private static WallpapersFragment open() throws Exception {
        TestSupport.startApi();
        StockWallpapersActivity activity = TestSupport.start(StockWallpapersActivity.class,
                TestSupport.openFromHome(R.string.wallpapers));
        WallpapersFragment fragment = (WallpapersFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpapers");
        // The first page and the categories load asynchronously; 20 items and 4 categories, All
        // plus three, mean both have arrived.
        TestSupport.idleUntil(() -> fragment.wallpapers.size() == 20 && fragment.categories.size() == 4);
        return fragment;
    }

    @Test
    public void browsesPagesFiltersAndTakesBackTheUpdatedItem() throws Exception {
        WallpapersFragment fragment = open();
        assertEquals(Arrays.asList("All", "Nature", "Abstract", "Dark"), fragment.categories);

        // Scrolling far past the end triggers the next page, taking the list to 40 items and
        // offset to 40.
        fragment.wallpapersList.scrollBy(0, 20000);
        TestSupport.idleUntil(() -> fragment.wallpapers.size() == 40);
        assertEquals(40, fragment.offset);

        // Tapping the second category restarts the list with that filter; 16 items, fewer than a
        // page of 20, set isEndReached.
        fragment.categoriesList.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleUntil(() -> fragment.wallpapers.size() == 16);
        assertEquals("Nature", fragment.selectedCategory);
        assertTrue(fragment.isEndReached);
        for (Object item : fragment.wallpapers) assertEquals("Nature", ((WallpaperItem) item).category);

        CategoryAdapter bar = fragment.categoryAdapter;
        // Setting the categories again keeps the same adapter instance rather than creating a new
        // one.
        fragment.setCategories(Arrays.asList("Nature", "Abstract", "Dark"));
        assertSame(bar, fragment.categoryAdapter);

        fragment.wallpapersList.scrollToPosition(0);
        TestSupport.idleUntil(() -> fragment.wallpapersList.findViewHolderForAdapterPosition(0) != null);
        // Opening an item starts the detail screen for a result, with the item as JSON; feeding
        // back a copy with a higher download count updates the first item in place.
        fragment.wallpapersList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity host = shadowOf(fragment.requireActivity());
        ShadowActivity.IntentForResult detail = host.getNextStartedActivityForResult();
        WallpaperItem sent = new Gson().fromJson(detail.intent.getStringExtra("item_json"), WallpaperItem.class);
        assertEquals(((WallpaperItem) fragment.wallpapers.get(0)).id, sent.id);
        sent.downloadCount += 1;
        host.receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("updated_item_json", new Gson().toJson(sent)));
        assertEquals(sent.downloadCount, ((WallpaperItem) fragment.wallpapers.get(0)).downloadCount);

        Toolbar toolbar = fragment.requireView().findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking each such child
        // presses it, which finishes the host activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void handleResponseAppendsPagesAndMarksTheEnd() {
        // A bare fragment with isLoading set shows handleResponse clearing the flag; 20 items, a
        // full page, do not mark the end.
        WallpapersFragment fragment = new WallpapersFragment();
        fragment.isLoading = true;
        fragment.handleResponse(page(20), false);
        assertEquals(20, fragment.wallpapers.size());
        assertFalse(fragment.isLoading);
        assertFalse(fragment.isEndReached);

        // A failed answer and unparseable text are both ignored, leaving offset at 20.
        fragment.handleResponse("{\"success\":false,\"data\":[]}", true);
        fragment.handleResponse("not json", true);
        assertEquals(20, fragment.offset);

        // Appending 13 gives 33 items and offset 33; since 13 is below the page size of 20, the
        // end is marked.
        fragment.handleResponse(page(13), true);
        assertEquals(33, fragment.wallpapers.size());
        assertEquals(33, fragment.offset);
        assertTrue(fragment.isEndReached);

        // With false as the second argument the list is replaced, not appended, so 33 items become
        // 2.
        fragment.handleResponse(page(2), false);
        assertEquals(2, fragment.wallpapers.size());
    }

    @Test
    public void setCategoriesPutsAllFirstOnceAndIgnoresEmpty() {
        WallpapersFragment fragment = new WallpapersFragment();
        // All is put in front of the given names; empty and null input leave the previous three
        // entries, and a list that already begins with lower-case all gets no extra All.
        fragment.setCategories(Arrays.asList("Nature", "Dark"));
        assertEquals(Arrays.asList("All", "Nature", "Dark"), fragment.categories);
        fragment.setCategories(new ArrayList<>());
        fragment.setCategories(null);
        assertEquals(3, fragment.categories.size());
        fragment.setCategories(Arrays.asList("all", "Dark"));
        assertEquals(Arrays.asList("all", "Dark"), fragment.categories);
    }

    @Test
    public void freshCachedPageSkipsTheNetworkForFiveMinutes() throws Exception {
        WallpapersFragment fragment = open();
        List<Request<?>> sent = new ArrayList<>();
        // A RequestQueue subclass that only records added requests, so the test can tell whether
        // loadWallpapers went to the network without sending anything.
        fragment.requestQueue = new RequestQueue(new NoCache(), request -> null) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add(request);
                return request;
            }
        };
        String url = "https://api.content-host.example/stock-wallpapers-api?limit=20&offset=0";
        // The key joins the URL's hashCode, the category and the offset, e.g. cache_ plus the hash
        // plus _All_offset_0.
        String key = WallpapersFragment.buildCacheKey(0, url, "All");
        assertEquals("cache_" + url.hashCode() + "_All_offset_0", key);
        fragment.offset = 0;
        // Right after open the first page is cached and fresh, so loading offset 0 fills 20 items
        // from the cache and queues nothing.
        fragment.loadWallpapers("All", false);
        assertTrue(sent.isEmpty());
        assertEquals(20, fragment.wallpapers.size());

        // Backdating the timestamp by five minutes makes the entry stale, and the same load now
        // queues one request for exactly that URL.
        fragment.requireContext().getSharedPreferences("store_api_cache", Context.MODE_PRIVATE).edit()
                .putLong(key + "_timestamp", System.currentTimeMillis() - 5 * 60 * 1000).commit();
        fragment.offset = 0;
        fragment.loadWallpapers("All", false);
        assertEquals(1, sent.size());
        assertEquals(url, sent.get(0).getUrl());
    }

    /**
     * Builds a successful answer whose data array holds count minimal items with ids p0, p1 and so
     * on.
     */
    private static String page(int count) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < count; i++) json.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i).append("\"}");
        return json.append("]}").toString();
    }
}
