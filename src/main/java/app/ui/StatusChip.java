/*
 * Single-line, centred, clickable text chip whose colours come from a ThemeRoles according to its
 * Variant. The constructor sets the text, size, padding and press animation, then calls
 * applyRoles. applyRoles can be called again later with another palette to recolour the chip
 * without rebuilding it.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class StatusChip extends TextView {
    public final Variant style;

    public StatusChip(Context context, CharSequence label, Variant style, ThemeRoles roles, float heightDp) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(roles, "roles");
        this.style = style;
        setText(label);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        AppUtilsKt.applyTextStyleWithSizeDefault(this, TextStyles.uiSemiTitle);
        // TextView and View each keep their own minimum height, so both are set to heightDp
        // converted to pixels.
        setMinHeight(TimerHelper.dpToPixels(context, heightDp));
        setMinimumHeight(TimerHelper.dpToPixels(context, heightDp));
        // The chip has 20 dp of horizontal padding on each side and none vertically; its height
        // comes from the minimum height instead.
        int dpToPixels = TimerHelper.dpToPixels(context, 20.0f);
        setPadding(dpToPixels, 0, dpToPixels, 0);
        setClickable(true);
        setFocusable(true);
        AppUtilsKt.applyPressAnimator(this, 0.98f);
        applyRoles(roles);
    }

    public final void applyRoles(ThemeRoles roles) {
        Intrinsics.checkNotNullParameter(roles, "roles");
        Variant buttonStyle = style;
        int bg;
        int border;
        int fg;
        // Ordinal 0 uses the accent colours. Ordinals 1 and 2 share the control surface and border
        // and differ only in text colour: the default text colour for 1, danger for 2. Any other
        // ordinal throws.
        switch (buttonStyle.ordinal()) {
            case 0:
                bg = roles.color("accent");
                border = roles.color("accent.pressed");
                fg = roles.color("text.on-accent");
                break;
            case 1:
                bg = roles.color("surface.control");
                border = roles.color("surface.off");
                fg = roles.color("text.def");
                break;
            case 2:
                bg = roles.color("surface.control");
                border = roles.color("surface.off");
                fg = roles.color("danger");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Only the PRIMARY style passes the palette on to createStateDrawable; the other styles
        // pass null.
        setBackground(AppUtilsKt.createStateDrawable(bg, border, context, buttonStyle == Variant.PRIMARY ? roles : null));
        setTextColor(fg);
    }
}
