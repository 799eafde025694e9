/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager.SavedState under the shrinker's name q_2:
 * the anchor position f to restore (-1 for none).
 */
package v2;

public final class q_2 {
    public int f = -1;
}
