/*
 * Immutable value holder for one OCR line, with a mask-driven copy plus equality, hashing and text
 * form over the same six fields. copy builds a new instance from a source line, choosing for some
 * fields between the source value and the passed one.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Одна строка OCR-ответа. */
public final class OcrRawLine {
    public final String text;
    public final OcrBox box;
    public final float angle;
    public final List symbols;
    public final float confidence;
    /**
     * May be null: hashCode maps a null array to 0 and toString prints it as null.
     */
    public final float[] ink;

    public OcrRawLine(String text, OcrBox box, float angle, List symbols, float confidence, float[] ink) {
        this.text = text;
        this.box = box;
        this.angle = angle;
        this.symbols = symbols;
        this.confidence = confidence;
        this.ink = ink;
    }

    // Биты mask: 2 — box, 8 — symbols, 32 — ink берутся из source вместо переданных.
    public static OcrRawLine copy(OcrRawLine source, OcrBox box, ArrayList symbols, float[] ink, int mask) {
        String text;
        List newSymbols = symbols;
        // Whatever the mask, text, angle and confidence always come from source. For example, mask
        // 34 (2|32) keeps the source box and ink but uses the passed symbols.
        if ((mask & 2) != 0) {
            box = source.box;
        }
        if ((mask & 8) != 0) {
            newSymbols = source.symbols;
        }
        if ((mask & 32) != 0) {
            ink = source.ink;
        }
        text = source.text;
        return new OcrRawLine(text, box, source.angle, newSymbols, source.confidence, ink);
    }

    @Override
    public final boolean equals(Object object) {
        boolean z;
        z = false;
        if (this == object) {
            return true;
        } else if (object instanceof OcrRawLine) {
            OcrRawLine other = (OcrRawLine) object;
            if (Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.box, other.box)) {
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                if (Float.compare(this.angle, other.angle) != 0) {
                    z = false;
                } else if (Intrinsics.areEqual(this.symbols, other.symbols)) {
                    z = Float.compare(this.confidence, other.confidence) != 0 ? false : Intrinsics.areEqual(this.ink, other.ink);
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        float[] ink = this.ink;
        // text, box and symbols are dereferenced without a null check, so a null in any of them
        // throws NullPointerException here.
        return (Float.hashCode(this.confidence) + ((this.symbols.hashCode() + (Float.hashCode(this.angle) + ((this.box.hashCode() + (this.text.hashCode() * 31)) * 31)) * 31)) * 31) * 31 + (ink == null ? 0 : Arrays.hashCode(ink));
    }

    @Override
    public final String toString() {
        String string = Arrays.toString(this.ink);
        return "OcrRawLine(text=" + this.text + ", box=" + this.box + ", angle=" + this.angle + ", symbols=" + this.symbols + ", confidence=" + this.confidence + ", ink=" + string + ")";
    }

}
