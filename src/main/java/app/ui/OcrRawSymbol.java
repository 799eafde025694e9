/*
 * Value pair of recognised text and its optional OCR box, with equality, hashing and toString over
 * both fields. The text must be non-null because it is hashed directly, while a null box hashes as
 * 0.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OcrRawSymbol {
    public final String text;
    public final OcrBox box;

    public OcrRawSymbol(String str, OcrBox ocrBox) {
        this.text = str;
        this.box = ocrBox;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcrRawSymbol)) {
            return false;
        }
        OcrRawSymbol ocrRawSymbol = (OcrRawSymbol) obj;
        if (!Intrinsics.areEqual(this.text, ocrRawSymbol.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.box, ocrRawSymbol.box)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.text.hashCode() * 31;
        OcrBox ocrBox = this.box;
        // For example, a text hash of 5 and a null box give 5*31 + 0 = 155.
        return hashCode + (ocrBox == null ? 0 : ocrBox.hashCode());
    }

    public final String toString() {
        return "OcrRawSymbol(text=" + this.text + ", box=" + this.box + ")";
    }
}
