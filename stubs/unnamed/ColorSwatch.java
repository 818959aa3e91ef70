// Stand-in for the colour-picker library (not served here): the material palette that the code passes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public enum ColorSwatch implements Parcelable {
    _500(0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF03A9F4, 0xFF009688, 0xFF8BC34A, 0xFFFFC107, 0xFFFF5722);

    public final int[] colors;

    ColorSwatch(int... colors) {
        this.colors = colors;
    }

    public static final Creator<ColorSwatch> CREATOR = new Creator<ColorSwatch>() {
        @Override
        public ColorSwatch createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public ColorSwatch[] newArray(int size) {
            return new ColorSwatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
