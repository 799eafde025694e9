/*
 * Stand-in for a Play-services request record (z3.a_2) written to a parcel; it carries nothing.
 */
package z3;

import android.os.Parcel;

public final class a_2 extends w3.a_2 {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
