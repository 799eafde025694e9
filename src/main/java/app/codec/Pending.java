/*
 * Five values handed on together as one object. The subtitle-shift controls read callback, action,
 * onSeek and onDone as the functions they were built with; the component graph passes its five
 * providers the same way.
 */
package app.codec;

public final class Pending {
    public final Object callback;
    public final Object action;
    public final Object onSeek;
    public final Object onDone;
    public final Object extra;

    public Pending(Object callback, Object action, Object onSeek, Object onDone, Object extra) {
        this.callback = callback;
        this.action = action;
        this.onSeek = onSeek;
        this.onDone = onDone;
        this.extra = extra;
    }
}
