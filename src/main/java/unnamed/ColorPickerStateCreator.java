/*
 * Parcelable creator that rebuilds ColorPickerPreference.SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package unnamed;

import afzkl.development.colorpickerview.preference.ColorPickerPreference;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorPickerStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return createState(in);
    }

    private static ColorPickerPreference.SavedState createState(Parcel parcel) {
        ColorPickerPreference.SavedState svd = null;
        // Any exception from the SavedState constructor is swallowed and null is returned instead,
        // so createFromParcel can yield null.
        try {
            svd = new ColorPickerPreference.SavedState(parcel);
        } catch (Exception e) {
        }
        return svd;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ColorPickerPreference.SavedState[size];
    }
}
