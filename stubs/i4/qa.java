/*
 * Stand-in for ML Kit's holder of event loggers (i4.qa): a maps logger options to a logger.
 */
package i4;

public final class qa {
    public static h4.s a;

    private qa() {
    }
}
