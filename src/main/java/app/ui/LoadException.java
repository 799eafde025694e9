/*
 * Checked exception that carries only a message string.
 */
package app.ui;

public final class LoadException extends Exception {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, int marker) {
        super(message);
    }
}
