package unnamed;

import android.view.View;

/**
 * A preview's step listener: the caption that shows each step's label.
 */
public final class TaggedCallback implements OnStepListener {
    public final View target;

    public TaggedCallback(View target) {
        this.target = target;
    }
}
