/*
 * Stand-in for media3's Tracks: the groups a of the current item, as an immutable list of s0_2.
 */
package o0;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class t0_2 {
    public static final t0_2 EMPTY = new t0_2(ImmutableList.of());

    public final ImmutableList a;

    public t0_2(List groups) {
        this.a = ImmutableList.copyOf(groups);
    }
}
