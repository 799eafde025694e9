/*
 * The array is sized by Variant.values(). Ordinals 0 and 1 map to labels 1 and 2, and any later
 * ordinal stays 0.
 */
package app.ui;

// Maps Variant ordinals to the case labels of a switch over Variant.
public abstract class VariantSwitchMap {
    public static final int[] $SwitchMap$p5$Variant;

    static {
        int[] map = new int[Variant.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$p5$Variant = map;
    }
}
