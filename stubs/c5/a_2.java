/*
 * Stand-in for ML Kit's checked exception (c5.a_2): an error code and a message.
 */
package c5;

public class a_2 extends Exception {
    public final int f;

    public a_2(int code, String message) {
        super(message);
        this.f = code;
    }

    public a_2(int code, String message, Throwable cause) {
        super(message, cause);
        this.f = code;
    }
}
