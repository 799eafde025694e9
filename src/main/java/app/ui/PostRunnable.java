/*
 * Calls the producer on the current thread, then posts its result to the consumer on one of three
 * main handlers, picked by `kind` and wrapped in a `CallbackRunner2` with the same kind.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PostRunnable implements Runnable {
    public final int kind;
    public final Function0 source;
    public final Function1 consumer;

    public PostRunnable(int n, Function0 action, Function1 function1) {
        this.kind = n;
        this.source = action;
        this.consumer = function1;
    }

    @Override
    public final void run() {
        // If `source` throws, the exception leaves `run` and nothing is posted.
        switch (this.kind) {
            case 0: {
                Object object = this.source.invoke();
                ApiClient.mainHandler.post(new CallbackRunner2(this.consumer, object, 0));
                return;
            }
            case 1: {
                Object object = this.source.invoke();
                BrowserExecutors.mainHandler.post(new CallbackRunner2(this.consumer, object, 1));
                return;
            }
            // Every kind other than 0 and 1 goes to `ImageTextScanner`'s handler.
            default: {
                Object object = this.source.invoke();
                ImageTextScanner.mainHandler.post(new CallbackRunner2(this.consumer, object, 2));
                return;
            }
        }
    }
}
