/*
 * Recogniser options sent to a remote text recogniser as a parcelable record; they carry no
 * settings, so the record is empty.
 */
package app.codec;

import android.os.Parcel;

import w3.a_2;

public final class RecognizerOptionsParcelable extends a_2 {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
