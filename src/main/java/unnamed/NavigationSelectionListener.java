package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.talvelor.activites.MoreActivity;

/**
 * With mode 16, moves the store's ViewPager to the tab picked on the bottom navigation bar and
 * records the picked item on the activity.
 */
public final class NavigationSelectionListener implements NavigationBarView.OnItemSelectedListener {
    public final MoreActivity activity;
    public final byte mode;

    public NavigationSelectionListener(MoreActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (mode) {
            case 16: // the store's bottom bar: its item moves the pager to that tab
                activity.selectedItem = item;
                Menu menu = activity.navigation.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    // Items are matched by identity to find their menu index, and that index is
                    // used directly as the pager page.
                    if (menu.getItem(i) == item) activity.pager.setCurrentItem(i);
                }
                return true;
        }
        // Returning false for any other mode tells the bar not to show the item as selected.
        return false;
    }
}
