/*
 * Stand-in for androidx.activity's ReportFullyDrawnExecutor under the shrinker's name j_2: g holds
 * the runnable waiting for the next frame.
 */
package androidx.activity;

public final class j_2 {
    public Runnable g;
}
