/*
 * Loads the app list for the notification filter screen; only mode 24 does any work. It queries
 * launcher activities and keeps one entry per package. Each new package's label and icon go into
 * the activity's cache, the packages are sorted by lower-cased label, and the saved selection is
 * read. It then switches to the UI thread to refill selectedApps, replace items and attach a new
 * adapter.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.NotificationFilterActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public final class TaskRunnable implements Runnable {
    public final NotificationFilterActivity activity;
    public final byte mode;

    public TaskRunnable(NotificationFilterActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 24:
                loadApps();
                break;
        }
    }

    /**
     * Off the main thread: the apps with a launcher entry, sorted by name, and the checked ones;
     * then hands them to the screen on the main thread.
     */
    @SuppressWarnings("unchecked")
    private void loadApps() {
        PackageManager packageManager = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package with several launcher activities appears once; contains is a linear scan
            // of the list built so far.
            if (packages.contains(packageName)) continue;
            // Entries already in the cache are kept, so each package's label and icon load only
            // once across repeated loads.
            if (!activity.cache.containsKey(packageName)) {
                activity.cache.put(packageName, new Pair<>(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager)));
            }
            packages.add(packageName);
        }
        // By this point every listed package has a cache entry, so the key lookup finds one.
        // Comparing lower-cased labels puts "apple" before "Zebra" regardless of case.
        packages.sort(Comparator.comparing(name -> ((Pair<String, ?>) activity.cache.get(name)).first.toLowerCase()));
        Set<String> saved = PreferenceManager.getDefaultSharedPreferences(activity)
                .getStringSet(AppListAdapter.SELECTED_APPS, new HashSet<>());
        // Views and the adapter must be touched on the main thread, so the list fields are also
        // replaced there, together with the new adapter.
        activity.runOnUiThread(() -> {
            activity.selectedApps.clear();
            activity.selectedApps.addAll(saved);
            activity.items = packages;
            RecyclerView list = activity.findViewById(R.id.rv_apps);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new AppListAdapter(activity));
        });
    }
}
