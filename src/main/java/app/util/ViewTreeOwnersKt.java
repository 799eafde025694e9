/*
 * Stores an OnBackPressedDispatcherOwner on a View as a keyed tag under
 * view_tree_on_back_pressed_dispatcher_owner; a null owner overwrites the tag with null.
 */
package app.util;

import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;

import fun.garvevia.app.R;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwnersKt {
    public static final void setOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner);
    }
}
