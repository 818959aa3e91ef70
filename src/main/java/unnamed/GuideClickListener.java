/*
 * Handles the accessibility guide's controls by mode. Mode 0 closes the guide. Modes 1 and 2
 * advance one step; on the last step they instead open the accessibility settings at this app's
 * service and close the guide.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talvelor.activites.AccessibilityGuideActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final AccessibilityGuideActivity activity;
    public final byte mode;

    public GuideClickListener(AccessibilityGuideActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // close
                activity.finish();
                break;
            case 1: // a tap on the screen
            case 2: // Next, or Done on the last step
                // With 3 steps, a click at step 0 or 1 advances, and a click at step 2 opens the
                // settings. With no steps at all, size() - 1 is -1, so the first click goes
                // straight to the settings.
                if (activity.currentStep < activity.steps.size() - 1) {
                    activity.currentStep++;
                    activity.showStep(true);
                } else {
                    activity.startActivity(AccessibilityHelper.settingsIntent(activity));
                    activity.finish();
                }
                break;
        }
    }
}
