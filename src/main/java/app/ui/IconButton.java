/*
 * An image view sized, padded and tinted as a square button, whose colors come from a Checker's
 * roles and can be repainted through applyRoles.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;

// ------------------------------------------------------------------
// Square icon button painted from the theme roles.
// ------------------------------------------------------------------
public final class IconButton extends ImageView {

    public IconButton(Context ctx, int icon, String hint, Checker p,
                      float size, float iconSize) {
        super(ctx);
        setImageDrawable(ctx.getDrawable(icon));
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Padding is half the gap between button and icon size on each side; for 36 and 20 that is
        // 8dp, leaving a 20dp icon.
        int pad = TimerHelper.dpToPixels(ctx, (size - iconSize) / 2f);
        setPadding(pad, pad, pad, pad);
        setContentDescription(hint);
        setClickable(true);
        setFocusable(true);
        AppUtilsKt.applyPressAnimator(this, 0.94f);
        setLayoutParams(new ViewGroup.LayoutParams(TimerHelper.dpToPixels(ctx, size), TimerHelper.dpToPixels(ctx, size)));
        applyRoles(p);
    }

    // bit 0x10 of defaults selects the default size, bit 0x20 the default icon size
    public IconButton(Context ctx, int icon, String hint, Checker p,
                      float size, float iconSize, int defaults) {
        // Example: defaults 0x30 forces 36 and 20 whatever size and iconSize were passed; 0x10
        // alone forces only the 36.
        this(ctx, icon, hint, p, (defaults & 0x10) != 0 ? 36.0F : size, (defaults & 0x20) != 0 ? 20.0F : iconSize);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the Button class makes accessibility services announce it as a button rather
        // than an image.
        return "android.widget.Button"; // announced as a button
    }

    /**
     * Paints the control/off background states and the icon tint from the given roles.
     */
    public final void applyRoles(Checker p) {
        // Each call replaces both the background drawable and the tint, so calling it again
        // repaints the button with new roles.
        int on = p.lookupIndex("surface.control");
        int off = p.lookupIndex("surface.off");
        Context ctx = getContext();
        setBackground(AppUtilsKt.createStateDrawable(on, off, ctx, null));
        setImageTintList(ColorStateList.valueOf(p.lookupIndex("text.2")));
    }
}
