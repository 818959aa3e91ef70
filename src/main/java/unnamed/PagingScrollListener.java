/*
 * Starts the fragment's next-page load from scroll events, using its isLoading and isEndReached
 * flags to skip requests while a load is in progress or after the last page.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.fragment.WallpapersFragment;

/**
 * Loads the next page when the grid is scrolled down to its last few cells.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final WallpapersFragment fragment;
    public final GridLayoutManager layoutManager;

    public PagingScrollListener(WallpapersFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolls that move up or only sideways are ignored, as are all scrolls while a load is
        // running or once the end is reached.
        if (dy <= 0 || fragment.isLoading || fragment.isEndReached) return;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // The threshold is two rows before the end; for example, 40 items in 3 columns trigger a
        // load once the last visible index reaches 34.
        if (lastVisible >= layoutManager.getItemCount() - layoutManager.getSpanCount() * 2) {
            fragment.loadWallpapers(fragment.selectedCategory, true);
        }
    }
}
