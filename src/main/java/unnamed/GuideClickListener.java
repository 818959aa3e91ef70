package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.talvelor.activites.AccessibilityGuideActivity;
import com.talvelor.services.MAccessibilityService;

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
                if (activity.currentStep < activity.steps.size() - 1) {
                    activity.currentStep++;
                    activity.showStep(true);
                } else {
                    activity.startActivity(settingsIntent(activity));
                    activity.finish();
                }
                break;
        }
    }

    /** The system accessibility settings, opened at this app's service. */
    public static Intent settingsIntent(android.content.Context context) {
        Intent intent = new Intent("com.samsung.accessibility.installed_service");
        if (intent.resolveActivity(context.getPackageManager()) == null) intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        String service = context.getPackageName() + "/" + MAccessibilityService.class.getName();
        Bundle bundle = new Bundle();
        bundle.putString(":settings:fragment_args_key", service);
        intent.putExtra(":settings:fragment_args_key", service);
        intent.putExtra(":settings:show_fragment_args", bundle);
        return intent;
    }
}
