/*
 * Immutable integer screen position compared by value; toString labels it Spot.
 */
package app.ui;

public final class ScreenPoint {
    public final int posX;
    public final int posY;

    public ScreenPoint(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenPoint)) {
            return false;
        }
        ScreenPoint spot = (ScreenPoint) obj;
        if (this.posX != spot.posX) {
            return false;
        }
        return this.posY == spot.posY;
    }

    @Override
    public final int hashCode() {
        // Equals 31·x + y, since Integer.hashCode returns the int itself; for example, (1, 2)
        // hashes to 33.
        return Integer.hashCode(this.posY) + (Integer.hashCode(this.posX) * 31);
    }

    @Override
    public final String toString() {
        return "Spot(x=" + this.posX + ", y=" + this.posY + ")";
    }
}
