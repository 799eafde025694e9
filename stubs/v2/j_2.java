/*
 * Stand-in for androidx.recyclerview's FastScroller under the shrinker's name j_2: the scrollbar
 * thumb size a, the list s and its size (q wide, r high), whether each axis needs a bar (t
 * vertical, u horizontal), the vertical thumb centre l and length k, the horizontal ones o and n,
 * and the state v, which d sets. The app's lists draw no fast scroller, so nothing is painted.
 */
package v2;

public class j_2 {
    public int a;
    public t0_2 s;
    public int q;
    public int r;
    public boolean t;
    public boolean u;
    public int k;
    public int l;
    public int n;
    public int o;
    public int v;

    public final void d(int state) {
        v = state;
    }
}
