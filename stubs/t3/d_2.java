/*
 * Stand-in for the Play-services API exception (t3.d_2): f is the status of the failed call.
 */
package t3;

import com.google.android.gms.common.api.Status;

public class d_2 extends Exception {
    public final Status f;

    public d_2(Status status) {
        super(status.f + ": ");
        this.f = status;
    }
}
