/*
 * Zero-valued flag holder with a static initializer.
 */
package app.codec;

/** Holds a flag value; reading it makes sure this class is initialized. */
public abstract class ProtocolConstants {
    /**
     * Assigned in the static block, so reads are not inlined and do trigger initialization.
     */
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        ProtocolConstants.class.getClassLoader();
    }
}
