/*
 * An encoded error record: errorCode is its one field.
 */
package app.codec;

public final class Caches {
    public final int errorCode;

    public Caches(int errorCode) {
        this.errorCode = errorCode;
    }
}
