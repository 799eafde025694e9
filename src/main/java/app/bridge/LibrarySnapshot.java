/*
 * What the library screen knows at one moment: the watch marks by file URI and the recently
 * opened files, newest first.
 */
package app.bridge;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LibrarySnapshot {
    public final Map watchMarks;
    public final List recents;

    public LibrarySnapshot(Map watchMarks, List recents) {
        this.watchMarks = watchMarks != null ? watchMarks : Collections.emptyMap();
        this.recents = recents != null ? recents : Collections.emptyList();
    }
}
