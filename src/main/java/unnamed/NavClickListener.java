/*
 * Handles the onboarding's two navigation buttons by mode: 0 moves forward one page or finishes on
 * the last page, and 1 skips straight to finishOnboarding.
 */
package unnamed;

import android.view.View;

import com.talvelor.activites.OnboardingActivity;

public final class NavClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;
    public final byte mode;

    public NavClickListener(OnboardingActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // Continue, Next, Get started on the last page
                int current = activity.pager.getCurrentItem();
                // The pager holds pages.size() + 1 pages, so index pages.size() is the last one;
                // with 3 preview pages, for example, index 3 finishes.
                if (current == activity.pages.size()) activity.finishOnboarding();
                else activity.pager.setCurrentItem(current + 1);
                break;
            case 1: // Skip
                activity.finishOnboarding();
                break;
        }
    }
}
