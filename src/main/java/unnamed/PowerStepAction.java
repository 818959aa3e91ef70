package unnamed;

import android.view.View;

import com.talvelor.views.PhonePreviewView;

/**
 * Mode 0 moves the first panel away and brings the second in; mode 1 moves both away, back to
 * the home screen.
 */
public final class PowerStepAction implements Runnable {
    public final View first;
    public final PhonePreviewView preview;
    public final View second;
    public final byte mode;

    public PowerStepAction(View first, PhonePreviewView preview, View second, byte mode) {
        this.first = first;
        this.preview = preview;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void run() {
        OnboardingLayouts.slide(first, preview, false);
        OnboardingLayouts.slide(second, preview, mode == 0);
    }
}
