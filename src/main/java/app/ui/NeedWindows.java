/*
 * Value wrapper around a list of windows, compared and hashed by the list's contents and printed
 * as Need(windows=...).
 */
package app.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class NeedWindows extends ReplyUtils {
    public final List windows;

    /**
     * The list is kept as given, not copied, so later changes to it also change equality and hash.
     */
    public NeedWindows(List windows) {
        this.windows = windows;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NeedWindows)) {
            return false;
        }
        return Intrinsics.areEqual(this.windows, ((NeedWindows) other).windows);
    }

    @Override
    public final int hashCode() {
        return this.windows.hashCode();
    }

    @Override
    public final String toString() {
        return "Need(windows=" + this.windows + ")";
    }
}
