/*
 * Declares one call that turns an OCR box into a card placement.
 */
package app.ui;

public interface ResultFactory {

    CardPlacement decode(final OcrBox box);
}
