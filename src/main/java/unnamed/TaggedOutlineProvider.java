/*
 * Gives a view a rounded-rectangle outline the size of the view, with the preview's cornerRadius
 * for its corners.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.talvelor.views.PhonePreviewView;

public final class TaggedOutlineProvider extends ViewOutlineProvider {
    public final PhonePreviewView target;
    public final byte mode;

    public TaggedOutlineProvider(PhonePreviewView target, byte mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Any mode other than 2 leaves the outline exactly as it was passed in.
        switch (mode) {
            case 2: // the phone's rounded screen
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), target.cornerRadius);
                break;
        }
    }
}
