/*
 * Reads one coordinate or text out of an OCR item, chosen by kind, for LensManager's grouping and
 * joining. Kinds 11 and 12 give a line's top and bottom (vertical lines are grouped by the rows
 * they share), 13 and 14 its left and right (horizontal lines are grouped by the columns they
 * share), 15 the text of a raw symbol, and 16 and 17 the top and bottom of a whole text layout.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class CoordinateSelector implements Function1 {
    public final int kind;

    public CoordinateSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.kind) {
            case 11:
                return Float.valueOf(((LineGroup) item).metrics.top);
            case 12:
                return Float.valueOf(((LineGroup) item).metrics.bottom);
            case 13:
                return Float.valueOf(((LineGroup) item).metrics.left);
            case 14:
                return Float.valueOf(((LineGroup) item).metrics.right);
            case 15:
                return ((OcrRawSymbol) item).text;
            case 16:
                return Float.valueOf(((TextLayout) item).bounds.top);
            case 17:
                return Float.valueOf(((TextLayout) item).bounds.bottom);
            default:
                throw new IllegalArgumentException("CoordinateSelector kind " + this.kind);
        }
    }
}
