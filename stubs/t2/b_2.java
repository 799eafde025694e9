/*
 * Stand-in for media3's DrmSession: the session that decrypts protected content.
 */
package t2;

public interface b_2 {
}
