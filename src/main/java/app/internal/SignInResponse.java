/*
 * What the sign-in service sends back after resolving the account: an error (code 0 when none)
 * and the binder of the account accessor.
 */
package app.internal;

import android.os.IBinder;

import app.common.ErrorDetail;

public final class SignInResponse {
    public final ErrorDetail error;
    public final IBinder binder;

    public SignInResponse(ErrorDetail error, IBinder binder) {
        this.error = error;
        this.binder = binder;
    }
}
