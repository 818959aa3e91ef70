// Stand-in for the colour-picker library (not served here): the shape of a colour card.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public enum ColorShape implements Parcelable {
    CIRCLE, SQUARE;

    public static final Creator<ColorShape> CREATOR = new Creator<ColorShape>() {
        @Override
        public ColorShape createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public ColorShape[] newArray(int size) {
            return new ColorShape[size];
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
