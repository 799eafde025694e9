/*
 * Stand-in for a media3 holder whose b is the value a consumer checks is present.
 */
package app.library;

public final class c1_2 {
    public final Object b;

    public c1_2(Object b) {
        this.b = b;
    }
}
