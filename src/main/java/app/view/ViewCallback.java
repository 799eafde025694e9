/*
 * Gives the object that stands for a view-related helper; an adapter returns itself.
 */
package app.view;

public interface ViewCallback {
    Object h();
}
