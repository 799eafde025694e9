/*
 * An immutable value holding a box position and size as floats plus a Placement, with field-wise
 * equals, hashCode and toString.
 */
package app.ui;

public final class LensBox {
    public final float height;
    public final float left;
    public final float top;
    public final float width;
    public final Placement where;

    public LensBox(float left, float top, float width, float height, Placement where) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.where = where;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LensBox)) {
            return false;
        }
        LensBox lensBox = (LensBox) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        // where is compared with ==, by reference.
        if (Float.compare(this.left, lensBox.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, lensBox.top) != 0) {
            return false;
        }
        if (Float.compare(this.width, lensBox.width) != 0) {
            return false;
        }
        return Float.compare(this.height, lensBox.height) == 0 && this.where == lensBox.where;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over left, top, width, height and where, in that order.
        // where.hashCode() is called directly, so a null where throws here.
        return this.where.hashCode() + ((Float.hashCode(this.height) + ((Float.hashCode(this.width) + ((Float.hashCode(this.top) + (Float.hashCode(this.left) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LensBox(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ", where=" + this.where + ")";
    }
}
