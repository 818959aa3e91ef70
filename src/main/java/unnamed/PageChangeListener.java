/*
 * Passes the selected onboarding page to updateIndicators when mode is 1. Any other mode ignores
 * page changes, so the mode given at construction decides whether the indicators follow the pager.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talvelor.activites.OnboardingActivity;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final OnboardingActivity activity;
    public final byte mode;

    public PageChangeListener(OnboardingActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 1:
                activity.updateIndicators(position);
                break;
        }
    }
}
