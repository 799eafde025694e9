/*
 * Stand-in for androidx.core's FontsContractCompat.FontInfo under the shrinker's name h_2: the font
 * file's uri a and the provider's result code e (0 is success).
 */
package y;

import android.net.Uri;

public final class h_2 {
    public final Uri a;
    public final int e;

    public h_2(Uri uri, int resultCode) {
        this.a = uri;
        this.e = resultCode;
    }
}
