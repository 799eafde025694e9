/*
 * Dispatches a view's long press by the kind number given at construction. Kinds 0 and 1 forward
 * to the owning LookupPanel's tools, kind 2 copies that panel's share text to the clipboard, and
 * every other kind forwards to a BubbleView's listener. Every branch returns true, so Android
 * treats the long press as consumed.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import bridge.ServiceBridge;
import fun.garvevia.app.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Long-click listener shared by several views; {@code kind} selects which one it serves and
 * {@code target} is that view's owner.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick; any value other than 0, 1 or 2 takes the BubbleView
     * branch.
     */
    public final int kind;
    /**
     * Cast in onLongClick to LookupPanel for kinds 0 to 2 and to BubbleView otherwise, so a
     * mismatched kind and target fail with ClassCastException.
     */
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View host) {
        switch (kind) {
            case 0:
                LookupPanel p0 = (LookupPanel) target;
                LookupPanel2 l0 = p0.tools;
                // A panel whose tools are still null never reaches onDeckTapped; the branch ends
                // by throwing.
                if (l0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tools");
                    throw null;
                }
                l0.onDeckTapped();
                return true;
            case 1:
                LookupPanel p2 = (LookupPanel) target;
                LookupPanel2 l2 = p2.tools;
                if (l2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tools");
                    throw null;
                }
                l2.onDeckTapped();
                return true;
            case 2:
                /* Copies the share text to the clipboard; below API 33 a toast confirms it. */
                LookupPanel p3 = (LookupPanel) target;
                // Set before the copy, so it is true even when the share text fails the check
                // below or no clipboard service is found.
                p3.headerReady = true;
                Context ctx = p3.context;
                String out = p3.getHeaderText();
                if (!StringsKt.isBlank(out)) {
                    Object m = ctx.getSystemService("clipboard");
                    // A missing or differently typed service yields null, which skips the copy
                    // without any message.
                    ClipboardManager clip = m instanceof ClipboardManager ? (ClipboardManager) m : null;
                    if (clip != null) {
                        clip.setPrimaryClip(ClipData.newPlainText("Garvevia", out));
                        if (Build.VERSION.SDK_INT < 33) {
                            Toast.makeText(ctx, ctx.getString(R.string.lens_copied), 0).show();
                        }
                    }
                }
                return true;
            default:
                // A null listener is skipped, but the press is still reported as consumed.
                BubbleListener bl = ((BubbleView) target).listener;
                if (bl != null) ((ServiceBridge) bl).onHeld();
                return true;
        }
    }
}
