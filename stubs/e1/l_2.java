/*
 * Stand-in for media3's DefaultTrackSelector.Parameters: the track-selection settings a player
 * applies. f maps a track type to the override pinning one track of one group, and e() tells
 * whether a track type is disabled. Built from an e1.k_2 builder.
 */
package e1;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class l_2 extends o0.r0_2 {
    public static final l_2 DEFAULT = new l_2(new k_2());

    public final Map f;
    public final Set disabledTypes;

    public l_2(k_2 builder) {
        this.f = Collections.unmodifiableMap(new HashMap(builder.overrides));
        this.disabledTypes = Collections.unmodifiableSet(new HashSet(builder.disabledTypes));
    }

    public boolean e(int trackType) {
        return disabledTypes.contains(trackType);
    }
}
