/*
 * A posted task whose work depends on mode: fading in a caption's new text, playing one preview
 * step's gesture, or refreshing a media card after a seek. For the gesture, it finds the step's
 * target views inside the preview content and merges their scaled bounds into one cutout. It then
 * chains three animations through the preview's animateValue: the dot and cutout move in, the arc
 * presses, the ripple spreads. The last one posts stepRunnable again after autoAdvance, so the
 * steps keep looping while running is true.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.talvelor.views.PhonePreviewView;

public final class TaggedRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final byte mode;

    public TaggedRunnable(Object target, Object value, byte mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 13: // the caption's new text, faded back in
                TextView caption = (TextView) target;
                caption.setText((CharSequence) value);
                // Alpha climbs to 1 over 160 ms from whatever value the caption has when this
                // runs.
                caption.animate().alpha(1f).setDuration(160L).start();
                break;
            case 14:
                gesture((PhonePreviewView) target, (PreviewStep) value);
                break;
            case 5: // after a seek, the card from the session again
                ((MediaManager) target).refreshProgress((MediaCardHolder) value);
                break;
        }
    }

    /**
     * The step's gesture: the overlay dims all but a rounded cutout around the step's targets, the
     * touch dot travels onto them and presses with the arc and the ripple; the next step follows
     * after autoAdvance.
     */
    private static void gesture(PhonePreviewView view, PreviewStep step) {
        // A stopped preview schedules nothing further, which ends the chain of steps.
        if (!view.running) return;
        RectF to = view.cutoutToRect;
        // cutoutToRect is reused from step to step, so it is cleared before this step's targets
        // are merged into it.
        to.setEmpty();
        View content = view.getContent();
        for (int id : step.targetIds) {
            View found = content == null ? null : content.findViewById(id);
            // Targets that are missing, hidden or not yet laid out (zero width) add nothing to the
            // cutout.
            if (found == null || !found.isShown() || found.getWidth() == 0) continue;
            Rect bounds = new Rect(0, 0, found.getWidth(), found.getHeight());
            ((ViewGroup) content).offsetDescendantRectToMyCoords(found, bounds);
            RectF scaled = new RectF(bounds);
            scaled.set(scaled.left * view.contentScale, scaled.top * view.contentScale,
                    scaled.right * view.contentScale, scaled.bottom * view.contentScale);
            // The first target sets the rectangle; each later target enlarges it to cover both.
            if (to.isEmpty()) to.set(scaled);
            else to.union(scaled);
        }
        // With no visible target nothing animates, and the next step is simply scheduled.
        if (to.isEmpty()) {
            view.postDelayed(view.stepRunnable, step.autoAdvance);
            return;
        }
        // A negative inset grows the cutout by 4 dp on every side.
        to.inset(-view.dpToPx(4f), -view.dpToPx(4f));
        // When the overlay is already showing, the cutout slides from its current place; otherwise
        // it starts at the target, so it appears without sliding in.
        view.cutoutFromRect.set(view.overlayAlpha > 0.01f ? view.cutoutRect : to);
        float fromOverlay = view.overlayAlpha;
        // The dot starts at the bottom centre, 90% of the way down the view.
        float startX = view.getWidth() / 2f;
        float startY = view.getHeight() * 0.9f;
        view.targetY = to.centerY();
        view.animateValue(500L, new DecelerateInterpolator(), progress -> {
            view.overlayAlpha = fromOverlay + (1f - fromOverlay) * progress;
            RectF from = view.cutoutFromRect;
            view.cutoutRect.set(from.left + (to.left - from.left) * progress, from.top + (to.top - from.top) * progress,
                    from.right + (to.right - from.right) * progress, from.bottom + (to.bottom - from.bottom) * progress);
            view.dotAlpha = progress;
            view.dotX = startX + (to.centerX() - startX) * progress;
            view.dotY = startY + (to.centerY() - startY) * progress;
        }, () -> view.animateValue(450L, null, progress -> {
            view.arcProgress = progress;
            view.dotShrink = progress;
        }, () -> view.animateValue(400L, null, progress -> {
            view.rippleProgress = progress;
            view.dotShrink = 1f - progress;
        }, () -> view.postDelayed(view.stepRunnable, step.autoAdvance))));
    }
}
