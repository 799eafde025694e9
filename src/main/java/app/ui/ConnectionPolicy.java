/*
 * The request hook of an API call that adds nothing to the connection: what ApiClient passes to
 * ReplyUtils.connect for its requests, where a caller with headers of its own passes its own hook.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConnectionPolicy implements Function1 {
    public static final ConnectionPolicy INSTANCE = new ConnectionPolicy();

    @Override
    public final Object invoke(Object connection) {
        return Unit.INSTANCE;
    }
}
