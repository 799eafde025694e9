/*
 * Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory: makes the track infos of one group
 * from the renderer's support levels.
 */
package e1;

import com.google.common.collect.ImmutableList;

public interface p_2 {
    ImmutableList b(int rendererIndex, o0.n0_2 group, int[] formatSupport);
}
