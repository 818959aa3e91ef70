/*
 * Runs a deferred step of the onboarding tour chosen by mode. Only mode 19 has an action; any
 * other mode does nothing.
 */
package unnamed;

import com.talvelor.activites.OnboardingActivity;

public final class AutoAdvanceRunnable implements Runnable {
    public final OnboardingActivity activity;
    public final byte mode;

    public AutoAdvanceRunnable(OnboardingActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 19: // every permission granted: on from the permissions page
                // The pager moves only while it still shows DEFAULT_PAGE, so a user who has
                // already changed page is not pulled to page 1.
                if (activity.pager.getCurrentItem() == OnboardingActivity.DEFAULT_PAGE) activity.pager.setCurrentItem(1);
                break;
        }
    }
}
