package unnamed;

import android.view.View;

/**
 * Brings each of its views, and the section holding it, into view.
 */
public final class StepBinding implements Runnable {
    public final View[] views;

    public StepBinding(View first, View second, View third) {
        views = new View[]{first, second, third};
    }

    @Override
    public void run() {
        for (View view : views) {
            if (view == null) continue;
            OnboardingLayouts.slide(view, null, true);
            if (view.getParent() instanceof View) ((View) view.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
