/*
 * Stand-in for media3's PlaybackParameters: speed a and pitch b. Equal values compare equal.
 */
package o0;

public final class f0_2 {
    public static final f0_2 DEFAULT = new f0_2(1f, 1f);

    public final float a;
    public final float b;

    public f0_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof f0_2)) {
            return false;
        }
        f0_2 that = (f0_2) other;
        return a == that.a && b == that.b;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }
}
