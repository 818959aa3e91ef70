package unnamed;

import com.talvelor.activites.OnboardingActivity;

public final class OnboardingPreviewController {
    public final OnboardingActivity activity;

    public OnboardingPreviewController(OnboardingActivity activity) {
        this.activity = activity;
    }

    /** Active once the accessibility service was switched on during the tour: the tour moves on by itself. */
    public void setActive(boolean active) {
        activity.autoAdvanceEnabled = active;
    }
}
