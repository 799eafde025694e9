/*
 * Stand-in for a media3 holder of a source's track groups: i() gives them, as the list b of
 * o0.n0_2.
 */
package app.library;

import java.util.List;

public final class a0_2 {
    public final Groups groups;

    public a0_2(List trackGroups) {
        this.groups = new Groups(trackGroups);
    }

    public Groups i() {
        return groups;
    }

    /** The track groups b. */
    public static final class Groups {
        public final List b;

        Groups(List trackGroups) {
            this.b = trackGroups;
        }
    }
}
