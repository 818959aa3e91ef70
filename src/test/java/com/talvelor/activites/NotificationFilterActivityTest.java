/*
 * Checks the notification filter screen under Robolectric. Apps registered as launcher activities
 * with the shadow package manager are listed in label order, and their labels are cached. A
 * checked app is saved and shows as checked in a new instance. The banner ad view is visible for a
 * normal user and gone for an ad-free one.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdFreeStatus;

@RunWith(RobolectricTestRunner.class)
public class NotificationFilterActivityTest {

    /**
     * Registers a fake launcher activity for the package, so a query for MAIN intents in the
     * LAUNCHER category returns it with the given label and no localised resource lookup.
     */
    private static void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private static NotificationFilterActivity open(Intent intent) throws Exception {
        NotificationFilterActivity activity = TestSupport.start(NotificationFilterActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        // The app list loads asynchronously, so the helper idles until the first row is bound
        // before returning the activity.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    @Test
    public void listsLauncherAppsByNameAndKeepsTheCheckedOnes() throws Exception {
        // The labels differ in case: alpha ends up first and zeta last, even though a plain
        // character comparison would put upper-case Z before lower-case a.
        install("com.example.zeta", "Zeta Mail");
        install("com.example.alpha", "alpha Chat");
        Intent intent = TestSupport.openFromHome(R.string.notification_filter);
        NotificationFilterActivity activity = open(intent);
        assertEquals("com.example.alpha", activity.items.get(0));
        assertEquals("com.example.zeta", activity.items.get(activity.items.size() - 1));
        // The cache maps a package name to a Pair whose first element is the app's label.
        assertEquals("alpha Chat", ((android.util.Pair<?, ?>) activity.cache.get("com.example.alpha")).first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banrAd).getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv_apps);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("alpha Chat", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        // Clicking the row's checkbox adds the package to selectedApps straight away.
        first.findViewById(R.id.cb_app).performClick();
        assertTrue(activity.selectedApps.contains("com.example.alpha"));

        // Opening a second instance with the same intent shows that the checked package was
        // persisted, not only held in selectedApps.
        NotificationFilterActivity again = open(intent);
        RecyclerView againList = again.findViewById(R.id.rv_apps);
        assertTrue(((CheckBox) againList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_app)).isChecked());
    }

    @Test
    public void adFreeUserSeesNoBanner() throws Exception {
        // Writing the AdFreeStatus key before the activity starts is enough to hide the banner.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(AdFreeStatus.KEY, true).commit();
        NotificationFilterActivity activity = open(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.banrAd).getVisibility());
    }
}
