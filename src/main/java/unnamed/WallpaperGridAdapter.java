/*
 * Binds a list of WallpaperItem to grid cells, each inflated from item_wallpaper, showing a
 * Glide-loaded thumbnail and a title. A tap on a cell passes its item to clickListener, which can
 * be set after the adapter is built; until it is set, taps do nothing. getItemCount reads the list
 * directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.entity.WallpaperItem;

import java.util.List;

/**
 * The wallpaper grid: a thumbnail and a title a cell, over the fragment's own list.
 */
public final class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.Cell> {
    public final Context context;
    public final List<WallpaperItem> items;
    public final byte mode;
    /**
     * The listener is read when a cell is tapped, not when it is bound, so setting it later also
     * works for cells already on screen.
     */
    public WallpapersCallback clickListener;

    public WallpaperGridAdapter(Context context, List<WallpaperItem> items, byte mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public static final class Cell extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        Cell(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            title = view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        WallpaperItem item = items.get(position);
        cell.title.setText(item.title);
        // The thumbnail URL is used when present; when it is null, the full image URL is loaded
        // instead.
        Glide.with(context).load(item.thumbnailUrl != null ? item.thumbnailUrl : item.imageUrl).into(cell.thumbnail);
        // The listener captures the item bound at this position and is replaced on each bind,
        // because cells are recycled for other positions.
        cell.itemView.setOnClickListener(view -> {
            if (clickListener != null) clickListener.onWallpaperClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, so changes made to that list need a
        // matching notify call on this adapter.
        return items.size();
    }
}
