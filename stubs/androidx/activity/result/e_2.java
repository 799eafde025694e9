/*
 * Stand-in for androidx.activity's ActivityResultRegistry.CallbackAndContract under the shrinker's
 * name e_2: the callback a and the contract b registered for one key.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public final class e_2 {
    public final b_2 a;
    public final ActivityResultContract b;

    public e_2(b_2 callback, ActivityResultContract contract) {
        this.a = callback;
        this.b = contract;
    }
}
