/*
 * Decodes subtitle bytes as UTF-8 and cleans the text. Mode 0 keeps the whole string; any other
 * mode first drops everything up to and including the eighth comma.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;

public final class PlainDecoder extends ByteDecoder {
    /**
     * Shared instance for mode 0.
     */
    public static final PlainDecoder PLAIN = new PlainDecoder(0);
    public final int mode;

    public PlainDecoder(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final String decode(byte[] bytes) {
        switch (this.mode) {
            case 0:
                return SubtitleUtilsKt.cleanSubtitleText(new String(bytes, Charsets.UTF_8));
            default:
                String text = new String(bytes, Charsets.UTF_8);
                Regex markupPattern = SubtitleUtilsKt.stripMarkupPattern;
                // Skip everything up to and including the eighth comma.
                int posAfter8Commas = 0;
                int i = 0;
                // Stops right after the eighth comma. For example, with "a,b,c,d,e,f,g,h,x,y", i
                // ends just past the comma after h, so "x,y" is kept along with its comma.
                while (i < text.length() && posAfter8Commas < 8) {
                    char c = text.charAt(i);
                    posAfter8Commas = c == ',' ? posAfter8Commas + 1 : posAfter8Commas;
                    i++;
                }
                // With fewer than eight commas the full text is kept rather than cut.
                if (posAfter8Commas == 8) {
                    text = text.substring(i);
                    Intrinsics.checkNotNullExpressionValue(text, "substring(...)");
                }
                return SubtitleUtilsKt.cleanSubtitleText(text);
        }
    }
}
