/*
 * Stand-in for media3's SlidingPercentile: the samples a kept for a percentile estimate, with the
 * index c of the last sort order, the total weight d and the sample count e.
 */
package f1;

import java.util.ArrayList;

public final class o_2 {
    public final ArrayList a = new ArrayList();
    public int c = -1;
    public int d;
    public int e;
}
