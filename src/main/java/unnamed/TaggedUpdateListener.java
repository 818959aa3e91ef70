/*
 * Copies a ValueAnimator's current value into a field of one view and redraws that view, with mode
 * choosing which one: 4 sets a preview's pulseScale and 5 sets waveform bars' phase. The animator
 * must yield Float values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talvelor.views.PhonePreviewView;
import com.talvelor.views.WaveformBarsView;

public final class TaggedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte mode;

    public TaggedUpdateListener(Object target, byte mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 4: // the preview's loop drives the cutout's pulse
                PhonePreviewView preview = (PhonePreviewView) target;
                preview.pulseScale = (float) animator.getAnimatedValue();
                // Without invalidate the view would not redraw, and the new value would show only
                // at the next unrelated draw.
                preview.invalidate();
                break;
            case 5: // the bars' shimmer
                WaveformBarsView bars = (WaveformBarsView) target;
                bars.phase = (float) animator.getAnimatedValue();
                bars.invalidate();
                break;
        }
    }
}
