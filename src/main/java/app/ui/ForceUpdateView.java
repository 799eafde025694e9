/*
 * Builds a centred, touch-absorbing screen that asks the user to update the app. It shows a logo,
 * title, explanation, an install chip and a hidden error line. The three show methods move the
 * chip between idle, progress and error states: progress disables it and shows a percentage, while
 * error and idle restore its label and re-enable it. onInstall only holds a callback for the owner
 * to set and read.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ForceUpdateView extends LinearLayout {
    public final StatusChip installButton;
    public final TextView errorView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Set by the owner through setOnInstall. It may be null.
     */
    public Function0 onInstall;

    public ForceUpdateView(MainActivity activity) {
        super(activity);
        ThemeRoles p = new ThemeRoles(ThemeColors.paletteFor(true), true);
        TextView titleView = new TextView(activity);
        titleView.setText(activity.getString(R.string.up_nuzhno_obnovit_prilozhenie));
        AppUtilsKt.applyTextStyleWithSize(titleView, new TextStyle(20.0f, 1.15f, 0.0f, 600, "ui"), 600);
        // Gravity 17 is CENTER, which centres the title text.
        titleView.setGravity(17);
        AppUtilsKt.setAnchorTag(titleView, "force.title");
        this.titleView = titleView;
        TextView subtitleView = CardLayouts.createLabel(activity, p, "text.3", true);
        subtitleView.setText(activity.getString(R.string.up_eta_versiya_bolshe_ne_podderzhivaetsya));
        subtitleView.setGravity(17);
        AppUtilsKt.setAnchorTag(subtitleView, "force.text");
        this.subtitleView = subtitleView;
        TextView errorView = CardLayouts.createLabel(activity, p, "danger", true);
        errorView.setGravity(17);
        AppUtilsKt.setAnchorTag(errorView, "force.error");
        this.errorView = errorView;
        String string = activity.getString(R.string.up_obnovit);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        StatusChip statusChip = new StatusChip(activity, string, Variant.PRIMARY, p, 55.0f);
        // The chip's horizontal padding is 20dp plus the pixel size of 1dp, applied to both sides.
        // Its vertical padding is kept as it was.
        int dpToPixels = TimerHelper.dpToPixels(activity, 20.0f) + TimerHelper.dpToPixels(activity, 1.0f);
        statusChip.setPadding(dpToPixels, statusChip.getPaddingTop(), dpToPixels, statusChip.getPaddingBottom());
        AppUtilsKt.setAnchorTag(statusChip, "force.action");
        this.installButton = statusChip;
        setOrientation(1);
        setGravity(17);
        // A clickable root consumes touches, so views underneath cannot be reached while this
        // screen is shown.
        setClickable(true);
        AppUtilsKt.setAnchorTag(this, "force");
        int dpToPixels2 = TimerHelper.dpToPixels(activity, 8.0f);
        int dpToPixels3 = TimerHelper.dpToPixels(activity, 10.0f);
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_logo));
        AppUtilsKt.setAnchorTag(imageView, "force.logo");
        addView(imageView, new LinearLayout.LayoutParams(TimerHelper.dpToPixels(activity, 64.0f), TimerHelper.dpToPixels(activity, 64.0f)));
        addView(titleView, marginParams(dpToPixels2, -1, dpToPixels3));
        addView(subtitleView, marginParams(dpToPixels2, -1, dpToPixels3));
        // The chip gets 6dp more top margin than its neighbours and wraps its width instead of
        // filling it.
        addView(statusChip, marginParams(dpToPixels2, -2, dpToPixels3 + TimerHelper.dpToPixels(activity, 6.0f)));
        addView(errorView, marginParams(dpToPixels2, -1, dpToPixels3));
        statusChip.setOnClickListener(new IndexedClickListener(4, this));
        // 8 is GONE, so the error line takes no space until showError shows it.
        errorView.setVisibility(8);
    }

    /**
     * i is the same left and right margin, i2 is the width (-1 fills, -2 wraps), and i3 is the top
     * margin. Height always wraps.
     */
    public static final LinearLayout.LayoutParams marginParams(int i, int i2, int i3) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, -2);
        layoutParams.leftMargin = i;
        layoutParams.rightMargin = i;
        layoutParams.topMargin = i3;
        return layoutParams;
    }

    /**
     * Showing an error also ends any progress state, so the user can retry from the chip.
     */
    public final void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.errorView.setText(message);
        this.errorView.setVisibility(0);
        String string = getContext().getString(R.string.up_obnovit);
        this.installButton.setText(string);
        this.installButton.setEnabled(true);
    }

    /**
     * For example, 42 shows "42 %". The chip stays disabled until showError or updateStatus
     * re-enables it.
     */
    public final void showProgress(int n) {
        StatusChip statusChip = this.installButton;
        statusChip.setText(n + " %");
        statusChip.setEnabled(false);
        this.errorView.setVisibility(8);
    }

    /**
     * A null status returns the screen to idle: error hidden and chip enabled with its default
     * label. Any other string is shown as an error.
     */
    public final void updateStatus(String str) {
        if (str != null) {
            showError(str);
        } else {
            this.errorView.setVisibility(8);
            String string = getContext().getString(R.string.up_obnovit);
            this.installButton.setText(string);
            this.installButton.setEnabled(true);
        }
    }

    public final Function0 getOnInstall() {
        return this.onInstall;
    }

    public final void setOnInstall(Function0 action) {
        this.onInstall = action;
    }
}
