/*
 * Client of one remote service API: it says whether the API needs a signed-in account, connects
 * with an account accessor and scopes, and disconnects with a reason.
 */
package app.api;

import app.internal.AccountAccessor;

import java.util.Set;

public interface ApiRequest {
    boolean needsSignIn();

    Set defaultScopes();

    void connectService(AccountAccessor accessor, Set scopes);

    void disconnect(String reason);

    default void disconnect() {
        disconnect("Disconnect called.");
    }
}
