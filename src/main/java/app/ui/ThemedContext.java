/*
 * Context wrapper that answers getResources with the Resources given at construction instead of
 * the wrapped context's own, and leaves every other call to the base context.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import kotlin.jvm.internal.Intrinsics;

public final class ThemedContext extends ContextWrapper {
    public final Resources resources;

    public ThemedContext(Context context, Resources resources) {
        super(context);
        this.resources = resources;
    }

    @Override
    public final Resources getResources() {
        Resources resources = this.resources;
        Intrinsics.checkNotNull(resources);
        return resources;
    }
}
