/*
 * Value that pairs one scale factor with one quality level.
 */
package app.ui;

/** One step of a scale and quality ladder. */
public final class ScaleStep {
    public final float scale;
    public final int quality;

    /**
     * Arguments come quality first, then scale, which is the reverse of the field order.
     */
    public ScaleStep(int quality, float scale) {
        this.scale = scale;
        this.quality = quality;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ScaleStep) {
            ScaleStep scaleStep = (ScaleStep) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
            // Float.hashCode in hashCode.
            if (Float.compare(this.scale, scaleStep.scale) != 0 || this.quality != scaleStep.quality) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.quality) + (Float.hashCode(this.scale) * 31);
    }

    @Override
    public final String toString() {
        return "Step(scale=" + this.scale + ", quality=" + this.quality + ")";
    }
}
