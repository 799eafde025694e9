/*
 * Parcelable creator whose kind says what it makes; kind 5 makes TextBlockInfo arrays. Records
 * are only ever written by this app, never read back, so createFromParcel refuses.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("parcel kind " + kind + " is not read back");
    }

    @Override
    public Object[] newArray(int size) {
        return new TextBlockInfo[size];
    }
}
