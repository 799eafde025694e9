/*
 * Receives the failures that a message handler catches, so they are reported instead of escaping
 * back into the message channel.
 */
package core;

public interface ErrorSink {
    void report(Throwable error);
}
