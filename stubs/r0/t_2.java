/*
 * Stand-in for media3's HandlerWrapper, over an android.os.Handler: c posts a Runnable, and a
 * builds a message of a type with a payload, which b() sends to the handler's callback.
 */
package r0;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class t_2 {
    public final Handler handler;

    public t_2(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public boolean c(Runnable task) {
        return handler.post(task);
    }

    public Sent a(int what, Object payload) {
        return new Sent(handler.obtainMessage(what, payload));
    }

    /** A message not yet sent. */
    public static final class Sent {
        public final Message message;

        Sent(Message message) {
            this.message = message;
        }

        public void b() {
            message.sendToTarget();
        }
    }
}
