// Stand-in for the colour-picker library (not served here): the material palettes it offers.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public enum ColorSwatch implements Parcelable {
    _300(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7, 0xFF4DB6AC, 0xFFAED581, 0xFFFFD54F, 0xFFFF8A65, 0xFFFFFFFF),
    _500(0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF03A9F4, 0xFF009688, 0xFF8BC34A, 0xFFFFC107, 0xFFFF5722, 0xFFFFFFFF),
    _700(0xFFD32F2F, 0xFFC2185B, 0xFF7B1FA2, 0xFF303F9F, 0xFF0288D1, 0xFF00796B, 0xFF689F38, 0xFFFFA000, 0xFFE64A19, 0xFF000000);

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
