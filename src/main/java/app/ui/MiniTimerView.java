/*
 * Shows a compact timer bar inside a rounded, bordered panel: a pulsing dot, the time, a one-line
 * label, and pause and stop buttons, all placed by hand. onMeasure and onLayout use the same
 * position helpers, so both passes compute the same slots from the width and the screen density.
 * updateState reads a TimerFace from TimerState2 only while active and attached, and hides the bar
 * when there is none. Otherwise it syncs the texts, the pause icon, the entry animation and the
 * pulse animator. addTimerEvent stores an op through TimerState2 and then refreshes; onChange is
 * invoked after each event and on each hide or show.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseActivity;
import app.flow.AnimatorUpdateHandler;
import fun.garvevia.app.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class MiniTimerView extends ViewGroup {

    /**
     * The scaled size of largeTextStyle also sets the height that timeView is added with in the
     * constructor.
     */
    public static final TextStyle largeTextStyle = new TextStyle(19.0f, 1.1578947f, 0.0f, 600, "ui");
    public static final TextStyle smallTextStyle = new TextStyle(13.0f, 1.1538461f, 0.0f, 400, "ui");
    /**
     * Optional callback; when it is null, events and visibility changes notify nobody.
     */
    public Function0 onChange;
    public final View pulseView;
    /**
     * Measured to span from the side inset to 10 dp before the pause slot, so it never overlaps
     * the buttons.
     */
    public final View touchArea;
    public final TextView timeView;
    public final TextView labelView;
    /**
     * The tag of pauseButton starts null, and updateState uses that to force one sync of its icon
     * and description, even when paused still equals its initial false.
     */
    public final ButtonFrame pauseButton;
    public final ButtonFrame stopButton;
    public final ImageView pauseIcon;
    public final ImageView stopIcon;
    public boolean paused;
    public Checker palette;
    /**
     * onDraw draws no ring while this is 0 or below; updateState resets it to 0 when it cancels a
     * running pulse for a pause.
     */
    public float pulseProgress;

    public final Paint pulsePaint;
    public final ValueAnimator pulseAnimator;
    public final Handler handler;

    /**
     * Posted 500 ms after each show, and removed before each repost and on detach, so at most one
     * is ever queued.
     */
    public final androidx.activity.e_2 hideRunnable;
    public final PlayPauseAction themeListener;

    /**
     * Starts true; while it is false, updateState acts as if there were no timer and hides the
     * bar.
     */
    public boolean active;

    public MiniTimerView(BaseActivity activity) {
        super(activity);
        boolean lightMode = TimerHelper.isNightMode(activity);
        this.palette = new ThemeRoles(
                ThemeColors.paletteFor(lightMode),
                lightMode);

        this.pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.active = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new androidx.activity.e_2(11, this);

        this.themeListener = new PlayPauseAction(this, 1);

        setWillNotDraw(false);
        // Starts GONE, so getполе reports 0 until updateState finds a timer.
        setVisibility(8);

        var dot = new View(activity);
        dot.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        AppUtilsKt.setAnchorTag(dot, "timer.mini.pulse");
        this.pulseView = dot;

        var touch = new View(activity);
        touch.setClickable(true);
        touch.setFocusable(true);
        touch.setContentDescription(LocaleResources.getFormattedString(R.string.tmv_otkryt_progress));
        touch.setOnClickListener(new IndexedClickListener(12, activity));
        this.touchArea = touch;

        var time = new TextView(activity);
        AppUtilsKt.applyTextStyleWithSizeDefault(time, largeTextStyle);
        // The OpenType tnum feature gives every digit the same advance, so a ticking time keeps
        // its width while its length is unchanged.
        time.setFontFeatureSettings("tnum");
        time.setMaxLines(1);
        AppUtilsKt.setAnchorTag(time, "timer.mini.time");
        this.timeView = time;

        var label = new TextView(activity);
        AppUtilsKt.applyTextStyleWithSizeDefault(label, smallTextStyle);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        AppUtilsKt.setAnchorTag(label, "timer.mini.label");
        this.labelView = label;

        // Padding is half the gap between slot and glyph: (40 - 18) / 2 = 11 dp for pause, and (44
        // - 17) / 2 = 13.5 dp for stop.
        this.pauseIcon = createIcon(R.drawable.nm_ic_player_pause_filled, 40.0f, 18.0f, "timer.mini.pause");
        this.stopIcon = createIcon(R.drawable.nm_ic_player_stop_filled, 44.0f, 17.0f, "timer.mini.stop");

        this.pauseButton = createButton(this.pauseIcon, 40.0f,
                LocaleResources.getFormattedString(R.string.tmv_pauza_taymera),
                new PlayPauseAction(this, 0));

        this.stopButton = createButton(this.stopIcon, 44.0f,
                LocaleResources.getFormattedString(R.string.tmv_ostanovit_taymer),
                new SignOutTask(this, 2, activity));

        var animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1400L);
        // A count of -1 is ValueAnimator.INFINITE, so the 1.4 s cycle runs until updateState or
        // detach cancels it.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        animator.addUpdateListener(new AnimatorUpdateHandler(8, this));
        this.pulseAnimator = animator;

        // Children draw in the order they are added, so the full-height touch area lies beneath
        // the dot and the text, and the buttons draw last.
        addView(this.touchArea);
        addView(this.pulseView);
        addView(this.timeView, new LayoutParams(-1,
                Math.round(AppUtilsKt.spToPx(activity, largeTextStyle.getScaledSize()))));
        addView(this.labelView);
        addView(this.pauseButton);
        addView(this.stopButton);

        AppUtilsKt.setAnchorTag(this, "timer.mini");
        // Runs last because it sets backgrounds and tints on the icons and the dot created above.
        applyPalette(this.palette);
    }

    public final int getStrokeWidth() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return Math.max(1, TimerHelper.dpToPixels(context, 1.0f));
    }

    /**
     * Reads timeView's measured width, so the result is only meaningful after onMeasure has
     * measured timeView; the label starts 10 dp past the time's right edge.
     */
    public final int getLabelX() {
        int timeX = getTimeX();
        int textWidth = timeView.getMeasuredWidth() + timeX;

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return TimerHelper.dpToPixels(context, 10.0f) + textWidth;
    }

    /**
     * Steps left from the stop slot by a 10 dp gap and the 40 dp pause slot; with 1 dp = 3 px and
     * stop at 921, this gives 921 - 30 - 120 = 771.
     */
    public final int getPauseButtonX(int right) {
        int stopX = getStopButtonX(right);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int rightGap = stopX - TimerHelper.dpToPixels(context, 10.0f);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return rightGap - TimerHelper.dpToPixels(context2, 40.0f);
    }

    /**
     * With 1 dp = 3 px this is 60 + 3 = 63 px; the dot and the touch area both start here.
     */
    public final int getSideInset() {
        int sw = getStrokeWidth();

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return TimerHelper.dpToPixels(context, 20.0f) + sw;
    }

    /**
     * Right edge minus the stroke, an 8 dp margin and the 44 dp slot; with 1 dp = 3 px and right =
     * 1080, this gives 1080 - 3 - 24 - 132 = 921.
     */
    public final int getStopButtonX(int right) {
        int sw = getStrokeWidth();

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int rightGap = right - sw - TimerHelper.dpToPixels(context, 8.0f);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return rightGap - TimerHelper.dpToPixels(context2, 44.0f);
    }

    /**
     * Leaves room for the 10 dp dot plus a 10 dp gap: 63 + 30 + 30 = 123 px at 3 px per dp.
     */
    public final int getTimeX() {
        int side = getSideInset();

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int afterSide = side + TimerHelper.dpToPixels(context, 10.0f);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return TimerHelper.dpToPixels(context2, 10.0f) + afterSide;
    }

    public final Function0 getOnChange() {
        return onChange;
    }

    public final boolean getможно() {
        return active;
    }

    /** Height the view takes while shown, 0 when hidden. */
    public final int getполе() {
        // Reports 68 dp, which is 10 dp more than the 58 dp set in onMeasure; it tests only for
        // VISIBLE, so INVISIBLE also reports 0.
        if (getVisibility() == 0) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return TimerHelper.dpToPixels(context, 68.0f);
        }
        return 0;
    }

    public final void applyPalette(Checker checker) {
        Intrinsics.checkNotNullParameter(checker, "r");
        this.palette = checker;

        var bg = new GradientDrawable();

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        bg.setCornerRadius(TimerHelper.dpToPixelsF(context, 29.0f));
        // ORing with 0xFF000000 forces full alpha, so the panel fill is opaque whatever alpha the
        // glass.panel role carries.
        bg.setColor(-16777216 | checker.lookupIndex("glass.panel"));

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        bg.setStroke(Math.max(1, TimerHelper.dpToPixels(context2, 1.0f)), checker.lookupIndex("glass.panel.border"));
        setBackground(bg);

        this.timeView.setTextColor(checker.lookupIndex("text.1"));
        this.labelView.setTextColor(checker.lookupIndex("text.2"));

        // StateListDrawable uses the first entry whose states match, so the pressed entry must be
        // added before the empty catch-all set.
        var pauseBg = new StateListDrawable();
        int[] pressed = {android.R.attr.state_pressed};
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");

        // A 9999 radius is larger than any of these views, so the drawables get fully round ends.
        pauseBg.addState(pressed, AppUtilsKt.makeRoundedDrawable(context3, checker.lookupIndex("surface.off"), 9999.0f));
        int[] normal = new int[0];
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");

        pauseBg.addState(normal, AppUtilsKt.makeRoundedDrawable(context4, checker.lookupIndex("surface.media"), 9999.0f));
        this.pauseIcon.setBackground(pauseBg);
        this.pauseIcon.setImageTintList(ColorStateList.valueOf(checker.lookupIndex("text.1")));

        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        var stopBg = AppUtilsKt.makeRoundedDrawable(context5, checker.lookupIndex("accent"), 9999.0f);

        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        AppUtilsKt.applyAccentStroke(stopBg, context6, checker);
        this.stopIcon.setBackground(stopBg);
        this.stopIcon.setImageTintList(ColorStateList.valueOf(checker.lookupIndex("text.on-accent")));

        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");

        // Uses the current paused flag, so a palette applied before the first updateState paints
        // the dot in accent.
        var pulseBg = AppUtilsKt.makeRoundedDrawable(context7, checker.lookupIndex(paused ? "text.4" : "accent"), 9999.0f);
        this.pulseView.setBackground(pulseBg);

        invalidate();
    }

    /**
     * onMeasure later forces each button to 48 dp square, larger than the 40 or 44 dp icon it
     * holds; gravity 17 (Gravity.CENTER) keeps that icon centred.
     */
    public final ButtonFrame createButton(ImageView icon, float sizeDp, String description, Function0 action) {
        Context context = getContext();
        var button = new ButtonFrame(context);
        button.setClickable(true);
        button.setFocusable(true);
        button.setContentDescription(description);
        button.setClipChildren(false);

        Context context2 = button.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        int width = TimerHelper.dpToPixels(context2, sizeDp);

        Context context3 = button.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int height = TimerHelper.dpToPixels(context3, sizeDp);

        button.addView(icon, new FrameLayout.LayoutParams(width, height, 17));
        button.setOnClickListener(new ActionClickListener5(4, action));
        return button;
    }

    public final ImageView createIcon(int drawableRes, float sizeDp, float innerDp, String anchorTag) {
        var icon = new ImageView(getContext());
        icon.setImageDrawable(icon.getContext().getDrawable(drawableRes));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Context context = icon.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int padding = TimerHelper.dpToPixels(context, (sizeDp - innerDp) / 2.0f);

        icon.setPadding(padding, padding, padding, padding);
        // The icon mirrors the pressed state of its button, so the pressed background of the pause
        // icon reacts to a tap anywhere on the button.
        icon.setDuplicateParentStateEnabled(true);
        icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        AppUtilsKt.applyPressAnimator(icon, 0.94f);
        AppUtilsKt.setAnchorTag(icon, anchorTag);
        return icon;
    }

    /**
     * Every call saves and persists the timer, then refreshes the bar and calls onChange, even
     * when the op is rejected.
     */
    public final void addTimerEvent(String kind) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        long now = System.currentTimeMillis();
        SleepController sleepTimer = TimerState2.loadTimer(context);
        var ops = sleepTimer.getOps();

        // Known ops are appended while the log has room; "stop" is always accepted.
        if (TimerSupport.controlOps.contains(kind) && (ops.size() < 64 || kind.equals("stop"))) {
            TimerOp lastOp = (TimerOp) CollectionsKt.lastOrNull(ops);
            long last = lastOp != null ? lastOp.at : 0L;
            // The new time is at least one more than the earlier op's, or the current time when
            // there is none. Times therefore strictly increase: now 5000 with last 5000 gives
            // 5001, and now 4000 with last 5000 also gives 5001.
            sleepTimer.saveOps(CollectionsKt.plus(ops, new TimerOp(Math.max(now, last + 1), kind)));
        } else {
            // A rejected op leaves the list unchanged, but the list is still saved and still goes
            // through persistAndNotify.
            sleepTimer.saveOps(ops);
        }

        TimerState2.persistAndNotify(context, sleepTimer);
        updateState();

        if (onChange != null)
            onChange.invoke();
    }

    public final void updateState() {
        TimerFace timerInfo;
        androidx.activity.e_2 runnable = hideRunnable;
        Handler handler = this.handler;
        TextView textView = labelView;
        View view = pauseButton;
        TextView textView2 = timeView;
        ValueAnimator valueAnimator = pulseAnimator;

        // Before attachment, or while inactive, no timer is loaded, so both cases take the hide
        // path.
        if (active && isAttachedToWindow()) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            timerInfo = TimerState2.buildTimerInfo(context);
        } else {
            timerInfo = null;
        }

        if (timerInfo == null) {
            // Hides and notifies only on a real transition, so repeated calls without a timer fire
            // onChange once.
            if (getVisibility() != 8) {

                setVisibility(8);
                valueAnimator.cancel();
                if (onChange != null)
                    onChange.invoke();
            }
            return;
        }

        boolean paused = timerInfo.paused;
        String remaining = timerInfo.label;
        String time = timerInfo.time;
        if (!Intrinsics.areEqual(textView2.getText().toString(), time)) {
            int originalLength = textView2.getText().length();
            textView2.setText(time);
            boolean sameLength = originalLength == time.length();

            // With tabular digits, only a change of length can change the width, as when 9:59
            // becomes 10:00, so only then is a new layout requested.
            if (!sameLength)
                textView2.requestLayout();
        }
        if (!Intrinsics.areEqual(textView.getText().toString(), remaining)) {
            textView.setText(remaining);
        }
        if (paused != this.paused || view.getTag() == null) {
            this.paused = paused;
            view.setTag(true);
            this.pauseIcon.setImageResource(this.paused ? R.drawable.nm_ic_player_play_filled : R.drawable.nm_ic_player_pause_filled);
            view.setContentDescription(this.paused ? LocaleResources.getFormattedString(R.string.tmv_prodolzhit_taymer) : LocaleResources.getFormattedString(R.string.tmv_pauza_taymera));

            View view2 = pulseView;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Rebuilds the dot from the same roles applyPalette uses, so a pause change shows
            // without reapplying the palette.
            view2.setBackground(AppUtilsKt.makeRoundedDrawable(context, palette.lookupIndex(this.paused ? "text.4" : "accent"), 9999.0f));
            invalidate();
        }

        // On the first show only, the bar fades in from alpha 0 and grows from 92% to full size
        // over 250 ms.
        if (getVisibility() != 0) {
            setVisibility(0);

            setAlpha(0.0f);
            setScaleX(0.92f);
            setScaleY(0.92f);

            animate()
                    .alpha(1.0f)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(250L)
                    .setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f))
                    .start();

            // Removing first keeps a single pending hideRunnable, even when the bar is shown again
            // within 500 ms.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500L);
            if (onChange != null)
                onChange.invoke();
        }

        // When paused, the pulse stops and its progress returns to 0, so the ring disappears. When
        // running, the animator starts only if it is idle, so ticks do not restart its cycle.
        if (paused) {
            if (valueAnimator.isStarted()) {
                valueAnimator.cancel();
                pulseProgress = 0.0f;
                return;
            }
            return;
        }
        if (!valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAttachedToWindow already reports true here, so updateState can load the timer.
        TimerState2.listeners.add(themeListener);
        updateState();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Undoes the attach step and forces GONE, so getполе reports 0; onChange is not called on
        // this path.
        TimerState2.listeners.remove(themeListener);
        handler.removeCallbacks(hideRunnable);
        pulseAnimator.cancel();

        setVisibility(8);
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        if (paused || pulseProgress <= 0.0f)
            return;

        View view = pulseView;
        float radius = view.getWidth() / 2.0f;

        int glow = palette.lookupIndex("accent.pulse");

        // The ring fades out as it grows.
        int alpha = RangesKt.coerceIn((int) ((1.0f - pulseProgress) * (glow >>> 24)), 0, 255);

        int color = (alpha << 24) | (glow & 0xFFFFFF);

        var paint = pulsePaint;
        paint.setColor(color);

        float cx = view.getLeft() + radius;
        float cy = view.getTop() + radius;

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // onDraw runs before the children are drawn, so the ring sits beneath the dot; its radius
        // grows from the dot's 5 dp by up to 10 dp at progress 1.
        canvas.drawCircle(cx, cy, (TimerHelper.dpToPixelsF(context, 10.0f) * pulseProgress) + radius, paint);
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;

        int sx = getSideInset();
        int sy = getStrokeWidth();
        // Inset by the stroke at top and bottom, so taps stay inside the border.
        this.touchArea.layout(sx, sy, sx + this.touchArea.getMeasuredWidth(), height - sy);

        int ty = (height - this.pulseView.getMeasuredHeight()) / 2;
        int tx = getSideInset();
        this.pulseView.layout(tx, ty, tx + this.pulseView.getMeasuredWidth(), ty + this.pulseView.getMeasuredHeight());

        int ty2 = (height - this.timeView.getMeasuredHeight()) / 2;
        int hx = getTimeX();
        this.timeView.layout(hx, ty2, hx + this.timeView.getMeasuredWidth(), ty2 + this.timeView.getMeasuredHeight());

        int top = (height - this.labelView.getMeasuredHeight()) / 2;
        int left = getLabelX();
        this.labelView.layout(left, top, left + this.labelView.getMeasuredWidth(), this.labelView.getMeasuredHeight() + top);

        // Buttons are larger than their icons and are centred on the icon slot.
        int left2 = getStopButtonX(width) - (this.stopButton.getMeasuredWidth() - this.stopIcon.getMeasuredWidth()) / 2;
        // The height is taken from the measured width because the buttons are measured square; a
        // 48 dp button shifts left 2 dp on the 44 dp stop slot and 4 dp on the 40 dp pause slot.
        int top2 = (height - this.stopButton.getMeasuredWidth()) / 2;
        this.stopButton.layout(left2, top2, this.stopButton.getMeasuredWidth() + left2, this.stopButton.getMeasuredWidth() + top2);

        int left3 = getPauseButtonX(width) - (this.pauseButton.getMeasuredWidth() - this.pauseIcon.getMeasuredWidth()) / 2;
        int top3 = (height - this.pauseButton.getMeasuredWidth()) / 2;
        this.pauseButton.layout(left3, top3, this.pauseButton.getMeasuredWidth() + left3, this.pauseButton.getMeasuredWidth() + top3);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is used whatever the spec mode, and the height is fixed at 58 dp regardless of
        // heightMeasureSpec.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int height = TimerHelper.dpToPixels(context, 58.0f);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, 0);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");

        // 1073741824 is MeasureSpec.EXACTLY, so both buttons become exactly 48 dp square.
        int exact = View.MeasureSpec.makeMeasureSpec(TimerHelper.dpToPixels(context2, 48.0f), 1073741824);
        this.pauseButton.measure(exact, exact);
        this.stopButton.measure(exact, exact);
        // Measured without a limit to get its natural width; this must come before getLabelX,
        // which reads that width.
        this.timeView.measure(unspecified, unspecified);

        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int dp10 = View.MeasureSpec.makeMeasureSpec(TimerHelper.dpToPixels(context3, 10.0f), 1073741824);

        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        // The dot is forced to 10 dp square, matching the first 10 dp step in getTimeX.
        this.pulseView.measure(dp10, View.MeasureSpec.makeMeasureSpec(TimerHelper.dpToPixels(context4, 10.0f), 1073741824));

        int pauseBtnX = getPauseButtonX(width);

        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        int leftArea = pauseBtnX - TimerHelper.dpToPixels(context5, 10.0f) - getSideInset();
        // The width is clamped at 0 on narrow bars; the height is the bar minus both strokes.
        this.touchArea.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, leftArea), 1073741824), View.MeasureSpec.makeMeasureSpec(height - (getStrokeWidth() * 2), 1073741824));

        int pauseBtnX2 = getPauseButtonX(width);

        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");

        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the label may be narrower and ellipsizes
        // when too long. With 1 dp = 3 px, width 1080 and a 100 px time, the limit is 771 - 30 -
        // 253 = 488 px.
        int labelMaxW = View.MeasureSpec.makeMeasureSpec(Math.max(0, pauseBtnX2 - TimerHelper.dpToPixels(context6, 10.0f) - getLabelX()), Integer.MIN_VALUE);
        this.labelView.measure(labelMaxW, unspecified);

        setMeasuredDimension(width, height);
    }

    public final void setOnChange(Function0 action) {
        this.onChange = action;
    }

    /**
     * Takes effect at once: false hides the bar immediately, and true shows it again if a timer
     * exists.
     */
    public final void setможно(boolean value) {
        this.active = value;
        updateState();
    }
}
