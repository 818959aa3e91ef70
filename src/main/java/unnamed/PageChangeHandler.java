/*
 * With mode 0, keeps the store's header title and the bottom bar's checked item in line with the
 * page the pager settles on.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talvelor.activites.MoreActivity;

public final class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    public final MoreActivity activity;
    public final byte mode;

    public PageChangeHandler(MoreActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 0: // the store: title and bottom bar follow the page
                // tabTitles and the bar's menu must have at least as many entries as the pager has
                // pages, or these lookups throw.
                activity.titleView.setText(MoreActivity.tabTitles[position]);
                activity.navigation.getMenu().getItem(position).setChecked(true);
                break;
        }
    }
}
