/*
 * Stand-in for media3's DrmSession: the session that decrypts protected content. The shrinker
 * merged androidx.profileinstaller's diagnostics callback into this interface: l reports a
 * diagnostic, m an install result code with its data.
 */
package t2;

public interface b_2 {
    void l();

    void m(int resultCode, Object data);
}
