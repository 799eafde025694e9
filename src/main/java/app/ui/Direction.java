/*
 * The direction a SwipeDismissLayout closes in: a unit step along one screen axis. project turns a
 * movement (dx, dy) into its signed length along the direction, so a drag the other way is
 * negative.
 */
package app.ui;

public enum Direction {
    LEFT(-1, 0),
    RIGHT(1, 0),
    UP(0, -1),
    DOWN(0, 1);

    public final int dx;
    public final int dy;

    Direction(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public final float project(float x, float y) {
        return x * this.dx + y * this.dy;
    }
}
