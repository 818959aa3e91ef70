/*
 * With mode 2, bridges a ValueAnimator to a ProgressCallback: it passes the animated fraction on,
 * then invalidates the view so it redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ProgressCallback callback;
    public final byte mode;

    public ProgressUpdateListener(View view, ProgressCallback callback, byte mode) {
        this.view = view;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 2:
                // getAnimatedFraction is the interpolated fraction, usually 0 to 1 but outside
                // that range for overshooting interpolators.
                callback.apply(animator.getAnimatedFraction());
                view.invalidate();
                break;
        }
    }
}
