/*
 * Three size presets, each holding an outer size, an inner size and a corner radius as floats, in
 * that constructor order.
 */
package app.ui;

public enum PanelSize {
    ГЛАВНАЯ(55.0f, 24.0f, 10.0f),
    ГЛАВНАЯ_48(48.0f, 18.0f, 8.0f),
    КРАСНАЯ(55.0f, 21.0f, 10.0f);

    public final float outerSize;
    public final float innerSize;
    public final float cornerRadius;

    PanelSize(float outer, float inner, float radius) {
        outerSize = outer;
        innerSize = inner;
        cornerRadius = radius;
    }
}
