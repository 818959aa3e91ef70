// Stand-in for the colour-picker library (not served here): the dialog's settings.
package unnamed;

import android.app.Activity;

public final class ColorPickerBuilder {
    public final Activity activity;
    public Object title = "Choose a color";
    public Object positiveButton = "OK";
    public Object negativeButton = "Cancel";
    public Object defaultColor;
    public Object shape = ColorShape.CIRCLE;
    public Object swatch = ColorSwatch._300;
    public Object callback;

    public ColorPickerBuilder(Activity activity) {
        this.activity = activity;
    }
}
