/*
 * Stand-in for ML Kit's text recognition entry point (i4.o7): a(options) gives a new recogniser.
 */
package i4;

import com.google.mlkit.vision.text.internal.zzn;

public final class o7 {
    private o7() {
    }

    public static zzn a(n5.a_2 options) {
        return new zzn(options);
    }
}
