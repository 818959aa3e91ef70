/*
 * Each mode from 0 to 4 stands for one section: camera position, camera count, top margin, cMargin
 * and height. A click flips that section's expanded flag on the activity and shows or hides the
 * section's body. It then plays the section's arrow animation forwards when opening and backwards
 * when closing. Any other mode returns without doing anything.
 */
package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.DynamicIslandPosition;

/**
 * Opens or closes one section of the island-position screen and turns its arrow.
 */
public final class ArrowClickListener implements View.OnClickListener {
    public final DynamicIslandPosition activity;
    public final byte mode;

    public ArrowClickListener(DynamicIslandPosition activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        boolean expanded;
        switch (mode) {
            case 0:
                // The flag is flipped on the activity and the new value kept in expanded, so the
                // activity's state and the views below stay in step.
                expanded = activity.camPosExpanded = !activity.camPosExpanded;
                break;
            case 1:
                expanded = activity.camCountExpanded = !activity.camCountExpanded;
                break;
            case 2:
                expanded = activity.topMarginExpanded = !activity.topMarginExpanded;
                break;
            case 3:
                expanded = activity.cMarginExpanded = !activity.cMarginExpanded;
                break;
            case 4:
                expanded = activity.heightExpanded = !activity.heightExpanded;
                break;
            default:
                return;
        }
        // Both arrays are indexed by mode, so their order must match the case numbers above. For
        // example, mode 3 selects ll_c_margin_setting and cMarginArrow.
        int[] bodies = {R.id.ll_cam_pos_setting, R.id.ll_cam_count_setting, R.id.ll_top_margin_setting,
                R.id.ll_c_margin_setting, R.id.ll_height_setting};
        LottieAnimationView[] arrows = {activity.camPosArrow, activity.camCountArrow, activity.topMarginArrow,
                activity.cMarginArrow, activity.heightArrow};
        activity.findViewById(bodies[mode]).setVisibility(expanded ? View.VISIBLE : View.GONE);
        // A negative speed makes playAnimation run the Lottie animation in reverse, which turns
        // the arrow back when the section closes.
        arrows[mode].setSpeed(expanded ? 1f : -1f);
        arrows[mode].playAnimation();
    }
}
