/*
 * Stand-in for media3's PlayerMessage: a message of type c with payload d for the target a. a(true)
 * marks it delivered and wakes whoever waits for that.
 */
package v0;

public final class x0_2 {
    public final w0_2 a;
    public final int c;
    public final Object d;
    public boolean processed;

    public x0_2(w0_2 target, int type, Object payload) {
        this.a = target;
        this.c = type;
        this.d = payload;
    }

    public synchronized void a(boolean isDelivered) {
        processed = true;
        notifyAll();
    }
}
