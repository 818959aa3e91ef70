/*
 * Passes the page the intro's ViewPager settles on to the activity's updateDots, so the dot
 * indicator follows both swipes and programmatic page changes.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.talvelor.activites.IntroActivity;

public final class IntroPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IntroActivity activity;

    public IntroPageChangeListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
    }
}
