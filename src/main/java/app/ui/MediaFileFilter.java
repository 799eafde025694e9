/*
 * Accepts files by name according to mode: modes 0, 1 and 2 take names starting with r-, mode 3
 * takes names ending in .mp3, and every other mode takes names ending in .json.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaFileFilter implements FileFilter {
    public final int mode;

    public MediaFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File f) {
        // Only the name is tested, so directories whose names match are accepted as well.
        switch (this.mode) {
            case 0:
                String name = f.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                return StringsKt.startsWith(name, "r-", false);
            case 1:
                String name2 = f.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                return StringsKt.startsWith(name2, "r-", false);
            case 2:
                String name3 = f.getName();
                Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                return StringsKt.startsWith(name3, "r-", false);
            case 3:
                String name4 = f.getName();
                Intrinsics.checkNotNullExpressionValue(name4, "getName(...)");
                return StringsKt.endsWith(name4, ".mp3", false);
            default:
                String name5 = f.getName();
                Intrinsics.checkNotNullExpressionValue(name5, "getName(...)");
                return StringsKt.endsWith(name5, ".json", false);
        }
    }
}
