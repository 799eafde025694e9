/*
 * Stand-in for the accessor that androidx.activity's ComponentActivity (shrunk to k_2) keeps for its
 * back fallback: m runs the platform's own back on the activity.
 */
package androidx.activity;

public final class k_2 {
    private k_2() {
    }

    public static void m(ComponentActivity activity) {
        activity.superOnBackPressed();
    }
}
