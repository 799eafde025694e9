/*
 * Takes one value handed to it later.
 */
package app.util;

public interface ValueSink {
    void accept(Object value);
}
