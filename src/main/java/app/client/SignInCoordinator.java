/*
 * Runs the sign-in step of a connection that needs an account: it holds the connection state to
 * complete, the sign-in client and the scopes asked for.
 */
package app.client;

import app.api.ApiRequest;
import app.library.ConnectionState;

import java.util.Set;

public final class SignInCoordinator {
    public final ConnectionState connectionState;
    public final ApiRequest signInClient;
    public final Set scopes;

    public SignInCoordinator(ConnectionState connectionState, ApiRequest signInClient, Set scopes) {
        this.connectionState = connectionState;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
