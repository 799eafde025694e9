/*
 * Stand-in for media3's C constants: a is the all-zero UUID used when no DRM scheme applies.
 */
package o0;

import java.util.UUID;

public final class e_2 {
    public static final UUID a = new UUID(0L, 0L);

    private e_2() {
    }
}
