/*
 * Stand-in for androidx.activity's ActivityResultCallback under the shrinker's name b_2 (e is
 * onActivityResult).
 */
package androidx.activity.result;

public interface b_2 {
    void e(Object result);
}
