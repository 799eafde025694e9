/*
 * The request set-up that plain API calls pass to ReplyUtils.connect: it adds nothing to what
 * ApiTask already sets (method, timeouts, bearer token, user agent, content type).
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
