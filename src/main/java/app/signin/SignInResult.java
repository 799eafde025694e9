/*
 * Result of a sign-in round: the status and, on success, the service's response.
 */
package app.signin;

import app.common.ErrorDetail;
import app.internal.SignInResponse;

public final class SignInResult {
    public final ErrorDetail status;
    public final SignInResponse response;

    public SignInResult(ErrorDetail status, SignInResponse response) {
        this.status = status;
        this.response = response;
    }
}
