/*
 * Stand-in for ML Kit's input image (i5.a_2) built from a Bitmap: b is its width, c its height.
 */
package i5;

import android.graphics.Bitmap;

public final class a_2 {
    public final Bitmap a;
    public final int b;
    public final int c;

    public a_2(Bitmap bitmap) {
        this.a = bitmap;
        this.b = bitmap.getWidth();
        this.c = bitmap.getHeight();
    }
}
