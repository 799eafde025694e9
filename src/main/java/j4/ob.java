/*
 * A pending edit of a settings field: g is the function that receives the new value and h the
 * action that refreshes the display after it.
 */
package j4;

public final class ob {
    public Object g;
    public Object h;

    public ob(Object g, Object h) {
        this.g = g;
        this.h = h;
    }
}
