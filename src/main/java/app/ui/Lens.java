/*
 * Immutable value holding a position, a title and subtitle that may be null, a busy flag and a
 * hand side. Equality and hash cover all six fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class Lens {
    public final float posX;
    public final float posY;
    public final String title;
    public final String subtitle;
    public final boolean busy;
    public final boolean handRight;

    public Lens(float f, float f2, String string, String string2, boolean bl, boolean bl2) {
        this.posX = f;
        this.posY = f2;
        this.title = string;
        this.subtitle = string2;
        this.busy = bl;
        this.handRight = bl2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Lens) {
            Lens other = (Lens) object;
            // `Float.compare` treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches `Float.hashCode`.
            if (Float.compare(this.posX, other.posX) == 0 && Float.compare(this.posY, other.posY) == 0 && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.subtitle, other.subtitle) && this.busy == other.busy && this.handRight == other.handRight) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = Float.hashCode(this.posX) * 31;
        int n2 = (Float.hashCode(this.posY) + n) * 31;
        String string = this.title;
        // A null title or subtitle contributes 0 to the hash.
        int n3 = (n2 + (string == null ? 0 : string.hashCode())) * 31;
        String string2 = this.subtitle;
        // The subtitle's hash, then `busy` through `i_2.d`, then `handRight` added last, matching
        // the field order of `equals`.
        int n4 = i_2.d((n3 + (string2 != null ? string2.hashCode() : 0)) * 31, 31, this.busy);
        return Boolean.hashCode(this.handRight) + n4;
    }

    @Override
    public final String toString() {
        return "Lens(x=" + this.posX + ", y=" + this.posY + ", title=" + this.title + ", sub=" + this.subtitle + ", busy=" + this.busy + ", handRight=" + this.handRight + ")";
    }
}
