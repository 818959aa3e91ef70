/*
 * Shows the parent of the camera-position group and hides the parent of the camera-count group and
 * the top-margin view. It then calls OnboardingLayouts.slide on the panel and preview with true.
 */
package unnamed;

import android.view.View;

import com.talvelor.views.PhonePreviewView;

/**
 * The position settings slide in, showing only the camera-position section.
 */
public final class CameraStepAction implements Runnable {
    public final View camPosGroup;
    public final View camCountGroup;
    public final View topMargin;
    public final View panel;
    public final PhonePreviewView preview;

    public CameraStepAction(View camPosGroup, View camCountGroup, View topMargin, View panel, PhonePreviewView preview) {
        this.camPosGroup = camPosGroup;
        this.camCountGroup = camCountGroup;
        this.topMargin = topMargin;
        this.panel = panel;
        this.preview = preview;
    }

    @Override
    public void run() {
        ((View) camPosGroup.getParent()).setVisibility(View.VISIBLE);
        ((View) camCountGroup.getParent()).setVisibility(View.GONE);
        topMargin.setVisibility(View.GONE);
        OnboardingLayouts.slide(panel, preview, true);
    }
}
