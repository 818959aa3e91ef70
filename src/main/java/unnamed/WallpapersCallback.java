package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.talvelor.background.WallpaperDetailActivity;
import com.talvelor.entity.CategoriesResponse;
import com.talvelor.entity.WallpaperItem;
import com.talvelor.fragment.WallpapersFragment;

/**
 * The wallpapers fragment's callbacks: the detail screen's result, a tapped wallpaper, the
 * categories answer and a tapped category.
 */
public final class WallpapersCallback implements ActivityResultCallback<ActivityResult>, Response.Listener<String> {
    public final WallpapersFragment fragment;

    public WallpapersCallback(WallpapersFragment fragment) {
        this.fragment = fragment;
    }

    /** The detail screen hands back the item it updated: it replaces the one with its id. */
    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getStringExtra("updated_item_json") == null) return;
        WallpaperItem updated = new Gson().fromJson(data.getStringExtra("updated_item_json"), WallpaperItem.class);
        for (int i = 0; i < fragment.wallpapers.size(); i++) {
            if (fragment.wallpapers.get(i).id.equals(updated.id)) {
                fragment.wallpapers.set(i, updated);
                if (fragment.wallpaperAdapter != null) fragment.wallpaperAdapter.notifyItemChanged(i);
            }
        }
    }

    public void onWallpaperClick(WallpaperItem item) {
        Intent intent = new Intent(fragment.requireContext(), WallpaperDetailActivity.class);
        intent.putExtra("item_json", new Gson().toJson(item));
        fragment.resultLauncher.launch(intent);
    }

    /** The categories answer: kept for the next start and shown. */
    @Override
    public void onResponse(String body) {
        try {
            CategoriesResponse response = new Gson().fromJson(body, CategoriesResponse.class);
            if (response == null || !response.success || response.data == null) return;
            Context context = fragment.getContext();
            if (context != null) {
                context.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE).edit()
                        .putString("stock_categories_data", body).apply();
            }
            fragment.setCategories(response.data.stockWallpapers);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A tapped category reloads the grid from its start, dropping a page still in flight. */
    public void onCategorySelected(String name) {
        fragment.selectedCategory = name;
        fragment.cancelRequests();
        fragment.isLoading = false;
        fragment.isEndReached = false;
        fragment.offset = WallpapersFragment.DEFAULT_OFFSET;
        fragment.loadWallpapers(name, false);
    }
}
