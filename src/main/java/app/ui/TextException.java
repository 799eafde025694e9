/*
 * Checked exception that carries only a message, which must be non-null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class TextException extends Exception {
    public TextException(String text) {
        super(text);
        Intrinsics.checkNotNullParameter(text, "текст");
    }
}
