/*
 * Shows one chip per name, drawing the chip at selectedPosition with option_on and every other
 * chip with option_off. A tap moves selectedPosition to the tapped chip and rebinds both the old
 * and new chips, so only one is drawn as selected. The tapped name is then passed to the
 * WallpapersCallback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;

import java.util.List;

/**
 * The category bar: one chip a name, the selected one drawn on.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<String> names;
    public final WallpapersCallback listener;
    /**
     * Starts at 0, so the first chip is drawn as selected before any tap.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, List<String> names, WallpapersCallback listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chip = (TextView) holder.itemView;
        String name = names.get(position);
        chip.setText(name);
        chip.setBackgroundResource(position == selectedPosition ? R.drawable.option_on : R.drawable.option_off);
        chip.setOnClickListener(view -> {
            int previous = selectedPosition;
            // The position is read when the click happens, not taken from the bind-time parameter,
            // which can be out of date after the list changes. For example, tapping chip 2 while 0
            // is selected refreshes chips 0 and 2. Tapping the chip that is already selected
            // refreshes it twice and still reports its name.
            selectedPosition = holder.getBindingAdapterPosition();
            refreshItem(previous);
            refreshItem(selectedPosition);
            listener.onCategorySelected(name);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
