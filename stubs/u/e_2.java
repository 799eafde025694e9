/*
 * Stand-in for androidx.core's TypefaceCompat under the shrinker's name e_2. Its shared instance a
 * builds a typeface from a provider's font file: b opens the first font's uri and reads it with
 * Typeface.Builder; it gives null when there is no font or the file can't be read.
 */
package u;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

public final class e_2 {
    public static final e_2 a = new e_2();

    public final Typeface b(Context context, y.h_2[] fonts, int style) {
        if (fonts.length == 0 || fonts[0].a == null) {
            return null;
        }
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].a, "r")) {
            if (fd == null) {
                return null;
            }
            Typeface typeface = new Typeface.Builder(fd.getFileDescriptor()).build();
            return typeface == null ? null : Typeface.create(typeface, style);
        } catch (Exception e) {
            return null;
        }
    }
}
