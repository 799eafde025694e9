/*
 * Stand-in for media3's TrackOutput.CryptoData: how an encrypted sample is encrypted.
 */
package j1;

public final class h0_2 {
}
