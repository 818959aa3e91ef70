package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvelor.views.PhonePreviewView;

/**
 * Drops a finished animator from the preview's list and runs what follows it, unless it was
 * cancelled.
 */
public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final PhonePreviewView view;
    public final Animator animator;
    public final Runnable end;
    public boolean cancelled;

    public AnimatorCleanupListener(PhonePreviewView view, Animator animator, Runnable end) {
        this.view = view;
        this.animator = animator;
        this.end = end;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animators.remove(animator);
        if (!cancelled && end != null) end.run();
    }
}
