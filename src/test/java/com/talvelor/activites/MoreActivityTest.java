/*
 * Tests the store screen under Robolectric against the test API that TestSupport.startApi brings
 * up. Its four pages, the bottom navigation and the title stay in step whichever one changes. An
 * item on the control-center page opens its store listing, and an answer with no data shows the
 * message view. An offline connection raises a toast. It also checks how ThemeItem takes a package
 * from its store link.
 */
package com.talvelor.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.gson.Gson;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.TestSupport;
import com.talvelor.entity.ThemeItem;
import com.talvelor.fragment.ThemeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import unnamed.FragmentListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private static MoreActivity open() throws Exception {
        TestSupport.startApi();
        return TestSupport.start(MoreActivity.class, TestSupport.openFromHome(R.string.store));
    }

    @Test
    public void tabsFollowPagerAndBarAndOpenTheStorePage() throws Exception {
        MoreActivity activity = open();
        // The adapter holds four pages, and the title starts on the first one, themes.
        FragmentListAdapter adapter = (FragmentListAdapter) activity.pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertEquals(activity.getString(R.string.themes), activity.titleView.getText().toString());

        // Selecting the apps tab moves the pager to page 2 and retitles the screen; setting the
        // pager to page 3 works the other way and updates the selected tab, so syncing runs in
        // both directions.
        activity.navigation.setSelectedItemId(R.id.nav_apps);
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals(activity.getString(R.string.apps), activity.titleView.getText().toString());
        activity.pager.setCurrentItem(3);
        assertEquals(activity.getString(R.string.control_center), activity.titleView.getText().toString());
        assertEquals(R.id.nav_control_center, activity.navigation.getSelectedItemId());

        ThemeFragment tab = (ThemeFragment) adapter.fragments.get(3);
        // The fourth tab's items arrive asynchronously from the test API, so the test waits until
        // its list exists and its first row is laid out.
        TestSupport.idleUntil(() -> tab.list != null && tab.list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, tab.list.getAdapter().getItemCount());
        tab.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.icontrol",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packageIsWhatFollowsTheFirstId() {
        Gson gson = new Gson();
        // getPackage returns everything after the first id= marker, query parameters included, and
        // an empty string when the link lacks that marker or is missing altogether.
        assertEquals("com.a.b&hl=en", gson.fromJson("{\"playstore_link\":\"details?id=com.a.b&hl=en\"}", ThemeItem.class).getPackage());
        assertEquals("", gson.fromJson("{\"playstore_link\":\"https://example.com/app\"}", ThemeItem.class).getPackage());
        assertEquals("", gson.fromJson("{}", ThemeItem.class).getPackage());
    }

    @Test
    public void answerWithoutDataShowsTheMessage() throws Exception {
        MoreActivity activity = open();
        ThemeFragment tab = (ThemeFragment) ((FragmentListAdapter) activity.pager.getAdapter()).fragments.get(0);
        // A successful answer with no data field counts as empty: the message is shown and the
        // list is hidden.
        tab.showResponse("{\"success\":true}");
        assertEquals(View.VISIBLE, tab.message.getVisibility());
        assertEquals(View.GONE, tab.list.getVisibility());
    }

    @Test
    public void warnsOnlyWhenOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Giving the active network a Wi-Fi transport makes it count as online, so opening the
        // screen shows no toast.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        open();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clearing the active network makes the next store screen that opens show the
        // internet_unavailable toast.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MoreActivity offline = open();
        assertEquals(offline.getString(R.string.internet_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
