/*
 * A step action for the position walkthrough. Run with mode 11, it slides the given settings panel
 * out of the preview and reveals the mock home screen again; other modes do nothing.
 */
package unnamed;

import android.view.View;

import com.talvelor.views.PhonePreviewView;

public final class PositionStepAction implements Runnable {
    public final View panel;
    public final PhonePreviewView preview;
    public final byte mode;

    public PositionStepAction(View panel, PhonePreviewView preview, byte mode) {
        this.panel = panel;
        this.preview = preview;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 11: // back on the home screen, whose position row is tapped
                // slide skips a panel that is already hidden, so running this step twice has no
                // further effect.
                OnboardingLayouts.slide(panel, preview, false);
                break;
        }
    }
}
