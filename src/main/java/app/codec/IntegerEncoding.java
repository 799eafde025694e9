/*
 * Three integer encoding choices. Ordinals follow declaration order, from DEFAULT at 0 to FIXED at
 * 2.
 */
package app.codec;

public enum IntegerEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
