/*
 * Defines a checked exception that carries an integer status code beside its message. One
 * constructor takes the code from the caller, the cause-wrapping one fixes it, and both pass the
 * message to ObjectsUtil.checkNotEmpty.
 */
package app.errors;

import app.util.ObjectsUtil;

/**
 * Exception that carries a status code alongside a message that must not be empty.
 */
public final class CodedException extends Exception {

    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
        ObjectsUtil.checkNotEmpty(message, "Provided message must not be empty.");
    }

    /** Creates the exception with the code {@code 13}. */
    public CodedException(String message, Exception cause) {
        super(message, cause);
        this.code = 13;
        ObjectsUtil.checkNotEmpty(message, "Provided message must not be empty.");
    }
}
