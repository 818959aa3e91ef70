/*
 * Receives a colour chosen through ColorSelectCallback. Mode 2 stores it as default_color_V1 and
 * tints the tile preview with it; other modes do nothing.
 */
package unnamed;

import android.widget.ImageView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.DynamicIslandPosition;

public final class ColorPickListener implements ColorSelectCallback.Listener {
    public final DynamicIslandPosition activity;
    public final byte mode;

    public ColorPickListener(DynamicIslandPosition activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onColorSelected(int color, String hex) {
        switch (mode) {
            case 2: // the tile colour
                // Only the int colour is stored and applied; the hex string is not used.
                new PrefsHelper(activity).preferences.edit().putInt("default_color_V1", color).apply();
                ((ImageView) activity.findViewById(R.id.iv_tile_color)).setColorFilter(color);
                break;
        }
    }
}
