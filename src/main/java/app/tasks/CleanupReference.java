/*
 * Phantom reference that stays in its registry set until the cleanup loop of DispatchTask kind 0
 * dequeues it, removes it from the set and clears it.
 */
package app.tasks;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {

    /**
     * Set shared by all registered references; the cleanup loop keeps running while it is
     * non-empty.
     */
    public final Set registry;
    public final androidx.emoji2.text.p_2 cleaner;

    public CleanupReference(Cleanable referent, ReferenceQueue referenceQueue, Set set, androidx.emoji2.text.p_2 cleanupAction) {
        super(referent, referenceQueue);
        this.registry = set;
        this.cleaner = cleanupAction;
    }
}
