/*
 * Plain holder tying an OCR box and an index to an array of float positions.
 */
package app.ui;

public final class SymbolSpan {
    public final OcrBox box;
    public final int index;
    public final float[] positions;

    public SymbolSpan(OcrBox ocrBox, int i, float[] fArr) {
        this.box = ocrBox;
        this.index = i;
        this.positions = fArr;
    }
}
