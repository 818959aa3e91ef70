/*
 * A posted step for a phone preview: with mode 3 it moves the preview on by calling advanceStep,
 * and other modes do nothing when run.
 */
package unnamed;

import com.talvelor.views.PhonePreviewView;

public final class StepRunnable implements Runnable {
    public final PhonePreviewView view;
    public final byte mode;

    public StepRunnable(PhonePreviewView view, byte mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                view.advanceStep();
                break;
        }
    }
}
