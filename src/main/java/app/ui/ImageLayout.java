/*
 * Immutable value that places a text line beside a picture: the picture, a width, a from-top flag,
 * and bottom and top values. Equality covers all five fields, and toString gives a labelled text
 * form.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

/** Placement of a text line next to a picture. */
public final class ImageLayout {

    public final int image;

    public final int width;

    public final boolean fromTop;

    public final int bottom;

    public final int top;

    /**
     * The constructor takes the flag first, then image, width, bottom and top, which is not the
     * order the fields are declared in.
     */
    public ImageLayout(boolean fromTop, int image, int width, int bottom, int top) {
        this.image = image;
        this.width = width;
        this.fromTop = fromTop;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageLayout)) return false;
        ImageLayout that = (ImageLayout) other;
        return this.image == that.image
                && this.width == that.width
                && this.fromTop == that.fromTop
                && this.bottom == that.bottom
                && this.top == that.top;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares goes into the hash, which keeps it consistent with
        // equals.
        int result = Integer.hashCode(this.image) * 31;
        result = i_2.d(i_2.z(this.width, result, 31), 31, this.fromTop);
        result = i_2.z(this.bottom, result, 31);
        return Integer.hashCode(this.top) + result;
    }

    @Override
    public final String toString() {
        return s0.h_2.a(this.image, this.width, "МестоСтроки(картинка=", ", ширина=", ", сверху=").append(this.fromTop).append(", низ=").append(this.bottom).append(", верх=").append(this.top).append(")").toString();
    }
}
