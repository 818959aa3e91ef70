// Stand-in for the colour-picker library (not served here): the dialog's settings.
package unnamed;

import android.app.Activity;

public final class ColorPickerBuilder {
    public final Activity activity;
    public Object title;
    public Object positiveButton = "OK";
    public Object negativeButton = "Cancel";
    public Object defaultColor;
    public Object shape;
    public Object swatch;
    public Object callback;

    public ColorPickerBuilder(Activity activity) {
        this.activity = activity;
    }
}
