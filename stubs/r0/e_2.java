/*
 * Stand-in for media3's Consumer: accepts one value.
 */
package r0;

public interface e_2 {
    void accept(Object value);
}
