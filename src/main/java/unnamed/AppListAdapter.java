/*
 * Binds one row per package name in the activity's items list. The label and icon come from the
 * activity's cache, and the checked state from its selectedApps set. Toggling a checkbox updates
 * that set and saves a copy under NOTIFICATION_APPS_V1 in the default shared preferences. This
 * keeps the set in memory and the stored set in step.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.NotificationFilterActivity;

import java.util.HashSet;

/**
 * The notification filter's list: an app a row, checked when the island shows its notifications.
 */
public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String SELECTED_APPS = "NOTIFICATION_APPS_V1";

    public final NotificationFilterActivity activity;

    public AppListAdapter(NotificationFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items holds package names, and cache maps each one to a (label, icon) Pair. Every name
        // in items needs an entry in cache for the lines below.
        String packageName = (String) activity.items.get(position);
        Pair<String, Drawable> app = (Pair<String, Drawable>) activity.cache.get(packageName);
        ((ImageView) holder.itemView.findViewById(R.id.iv_app_icon)).setImageDrawable(app.second);
        ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).setText(app.first);
        CheckBox check = holder.itemView.findViewById(R.id.cb_app);
        // The old listener is removed first because a recycled row still carries the previous
        // package's listener. Without this, setChecked would add or remove the wrong package.
        check.setOnCheckedChangeListener(null);
        check.setChecked(activity.selectedApps.contains(packageName));
        check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) activity.selectedApps.add(packageName);
            else activity.selectedApps.remove(packageName);
            // A fresh copy is stored on every toggle, so later edits to selectedApps do not touch
            // the set the preferences hold. apply() writes to disk in the background.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putStringSet(SELECTED_APPS, new HashSet<String>(activity.selectedApps)).apply();
        });
    }

    @Override
    public int getItemCount() {
        return activity.items.size();
    }
}
