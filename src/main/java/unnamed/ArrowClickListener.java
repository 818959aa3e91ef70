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
                expanded = activity.camPosExpanded = !activity.camPosExpanded;
                show(R.id.ll_cam_pos_setting, activity.camPosArrow, expanded);
                break;
            case 1:
                expanded = activity.camCountExpanded = !activity.camCountExpanded;
                show(R.id.ll_cam_count_setting, activity.camCountArrow, expanded);
                break;
            case 2:
                expanded = activity.topMarginExpanded = !activity.topMarginExpanded;
                show(R.id.ll_top_margin_setting, activity.topMarginArrow, expanded);
                break;
            case 3:
                expanded = activity.cMarginExpanded = !activity.cMarginExpanded;
                show(R.id.ll_c_margin_setting, activity.cMarginArrow, expanded);
                break;
            case 4:
                expanded = activity.heightExpanded = !activity.heightExpanded;
                show(R.id.ll_height_setting, activity.heightArrow, expanded);
                break;
        }
    }

    private void show(int body, LottieAnimationView arrow, boolean expanded) {
        activity.findViewById(body).setVisibility(expanded ? View.VISIBLE : View.GONE);
        arrow.setSpeed(expanded ? 1f : -1f);
        arrow.playAnimation();
    }
}
