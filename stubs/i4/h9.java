/*
 * Stand-in for the Play-services writer of parcelable records (i4.h9): each field goes out as its
 * number, its length and its data; e opens a record and returns where it starts, f closes it by
 * writing its length.
 */
package i4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class h9 {
    private h9() {
    }

    public static int e(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void f(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void b(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = e(parcel, id);
        parcel.writeString(value);
        f(parcel, start);
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = e(parcel, id);
        value.writeToParcel(parcel, flags);
        f(parcel, start);
    }

    public static void d(Parcel parcel, int id, List values) {
        if (values == null) {
            return;
        }
        int start = e(parcel, id);
        parcel.writeInt(values.size());
        for (Object value : values) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                ((Parcelable) value).writeToParcel(parcel, 0);
            }
        }
        f(parcel, start);
    }
}
