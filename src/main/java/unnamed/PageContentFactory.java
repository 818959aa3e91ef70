package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Which walkthrough a tour page plays (type 4 the island, 5 its position, 6 the power menu and
 * glow); type 14 pads the tour's root by the system bars.
 */
public final class PageContentFactory implements OnApplyWindowInsetsListener {
    public final OnboardingLayouts uiHelper;
    public final byte type;

    public PageContentFactory(OnboardingLayouts uiHelper, byte type) {
        this.uiHelper = uiHelper;
        this.type = type;
    }

    public PageContentFactory(byte type) {
        this(null, type);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (type) {
            case 14:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                break;
        }
        return insets;
    }
}
