/*
 * Drains a Reader into a String by copying 8192-char chunks into a StringWriter until read returns
 * a negative count at end of stream.
 */
package app.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReadersKt {
    public static final String readText(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] buffer = new char[8192];
        // A read of 0 chars keeps looping; the reader is left open.
        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
            stringWriter.write(buffer, 0, read);
        }
        String text = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }
}
