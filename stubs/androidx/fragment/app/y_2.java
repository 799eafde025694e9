/*
 * Stand-in for androidx.fragment's FragmentManager.LaunchedFragmentInfo under the shrinker's name
 * y_2: the fragment's who id f and its request code g.
 */
package androidx.fragment.app;

public final class y_2 {
    public final String f;
    public final int g;

    public y_2(String who, int requestCode) {
        this.f = who;
        this.g = requestCode;
    }
}
