/*
 * Holds lines that are already split, along with two limit values, and joins the lines with
 * newline separators for display.
 */
package app.ui;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/** Text split into lines, with two limits, joined back with newlines by {@link #toWrappedText()}. */
public final class WrappedText {

    public final int maxChars;

    public final int maxLines;

    public final ArrayList lines;

    public WrappedText(ArrayList lines, int maxChars, int maxLines) {
        this.maxChars = maxChars;
        this.maxLines = maxLines;
        this.lines = lines;
    }

    /** {@code lines} as the text to show, each line on its own newline. */
    public final String toWrappedText() {
        // The limits are only stored here and play no part in the join.
        return CollectionsKt.joinToString(this.lines, "\n", "", "", -1, "...", new ValueMapper(19));
    }
}
