package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.talvelor.activites.OnboardingActivity;

/**
 * Back goes to the tour's previous page, and closes it on the first.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final OnboardingActivity activity;

    public BackPressCallback(OnboardingActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        int current = activity.pager.getCurrentItem();
        if (current > 0) activity.pager.setCurrentItem(current - 1);
        else activity.finish();
    }
}
