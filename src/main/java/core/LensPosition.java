/*
 * Where the screen-lens bubble sits: on the right or left edge, at a height given as a fraction of
 * the screen, and optionally at a free horizontal position (null when docked to the edge).
 */
package core;

public final class LensPosition {
    public final boolean right;
    public final float y;
    public final Float x;

    public LensPosition(boolean right, float y, Float x) {
        this.right = right;
        this.y = y;
        this.x = x;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LensPosition)) {
            return false;
        }
        LensPosition p = (LensPosition) other;
        return right == p.right && Float.compare(y, p.y) == 0 && (x == null ? p.x == null : x.equals(p.x));
    }

    @Override
    public int hashCode() {
        return ((Boolean.hashCode(right) * 31) + Float.hashCode(y)) * 31 + (x == null ? 0 : x.hashCode());
    }

    @Override
    public String toString() {
        return "LensPosition(right=" + right + ", y=" + y + ", x=" + x + ")";
    }
}
