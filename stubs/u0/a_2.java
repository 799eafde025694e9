/*
 * Stand-in for media3's CryptoConfig: the configuration a decoder needs for encrypted content.
 */
package u0;

public interface a_2 {
}
