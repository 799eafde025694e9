/*
 * Base of the Matroska subtitle decoders: each turns the payload bytes of one subtitle block into
 * cue text, picked per track by its codec id (PlainDecoder for text and ASS/SSA, EmptyTextDecoder
 * for every other codec).
 */
package app.ui;

public abstract class ByteDecoder {
    public abstract String decode(byte[] bytes);
}
