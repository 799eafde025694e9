/*
 * Holds a target object and an int value and serves as two kinds of callback. The v0.w0_2 callback
 * sends the value to the listener it receives, in a form that depends on kind. The r0.i_2 callback
 * posts a task carrying the value to a PlaybackEngine's handler.
 */
package app.ui;

public final class CallbackAdapter implements v0.w0_2, r0.i_2 {
    public final int kind;

    public CallbackAdapter(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final Object target;
    public final int value;

    @Override // v0.w0_2
    public void a(Object obj) {
        switch (this.kind) {
            case 1:
                v0.u0_2 owner = (v0.u0_2) this.target;
                o0.h0_2 listener = (o0.h0_2) obj;
                o0.m0_2 state = owner.a;
                // Kind 1 passes only the stored value to the listener.
                listener.e(this.value);
                break;
            default:
                // Every kind other than 1 treats target as an o0.w_2 item.
                o0.w_2 item = (o0.w_2) this.target;
                int i = this.value;
                ((o0.h0_2) obj).h(item, i);
                break;
        }
    }

    @Override // r0.i_2
    public void c(int i, Object obj) {
        // The cast throws ClassCastException unless target is a PlaybackEngine, whatever kind is.
        PlaybackEngine engine = (PlaybackEngine) this.target;
        engine.handler.post(new p0.a_2(this.value, 3, engine));
    }
}
