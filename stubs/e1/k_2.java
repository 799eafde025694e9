/*
 * Stand-in for media3's DefaultTrackSelector.Parameters.Builder, started from existing parameters.
 * f pins a track for its group's type, b clears the pinned track of a type and d disables or
 * enables a track type.
 */
package e1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k_2 {
    final Map overrides = new HashMap();
    final Set disabledTypes = new HashSet();

    k_2() {
    }

    public k_2(l_2 parameters) {
        overrides.putAll(parameters.f);
        disabledTypes.addAll(parameters.disabledTypes);
    }

    public k_2 f(o0.o0_2 override) {
        overrides.put(trackType(override.b), override);
        return this;
    }

    public k_2 b(int trackType) {
        overrides.remove(trackType);
        return this;
    }

    public k_2 d(int trackType, boolean disabled) {
        if (disabled) {
            disabledTypes.add(trackType);
        } else {
            disabledTypes.remove(trackType);
        }
        return this;
    }

    /** The track type of a group: 2 video, 1 audio, 3 text, by its first format's MIME type. */
    public static int trackType(o0.n0_2 group) {
        String mime = group.a > 0 ? group.getFormat(0).n : null;
        if (mime == null) {
            return -1;
        }
        if (mime.startsWith("video/")) {
            return 2;
        }
        if (mime.startsWith("audio/")) {
            return 1;
        }
        if (mime.startsWith("text/") || mime.startsWith("application/")) {
            return 3;
        }
        return -1;
    }
}
