/*
 * Builds a modal bottom sheet inside a TranslucentDialog: a rounded panel with a drag handle, an
 * optional header, a scrolling content column and an optional button footer, all colored from
 * roles looked up in `roles`. Callers fill it through addHeader, addRow, addContent,
 * addToggleRow$default and setFooter, then call show. Views are attached straight to the sheet, so
 * content can be added before or after showing. dismissAnimated slides the panel down and fades
 * the scrim, guarded by `closing`, while dismissNow cancels the scrim fade and closes at once. The
 * scrim animator is shared state, and each new fade cancels the previous one.
 */
package app.ui;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridge.MessageRunnable;
import app.bridge.TaggedAdapter;
import app.compat.Api29WindowHelper;
import app.flow.h1_2;
import app.flow.i1_2;
import app.flow.AnimatorUpdateHandler;
import app.flow.g1_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import fun.garvevia.app.R;

import java.util.List;
import java.util.WeakHashMap;
import kotlin.text.StringsKt;

public final class BottomSheet {
    public final Context context;
    public final Checker roles;
    public final Activity activity;
    public final TranslucentDialog dialog;
    public final SwipeDismissLayout sheet;
    public final LinearLayout content;
    public final SheetScrollView scroll;
    public j6.e_2 helper;
    public LensActionFunction callbacks;
    /**
     * Null until setFooter runs; it is kept so a later setFooter can remove the previous footer
     * before adding the new one.
     */
    public LinearLayout footer;
    public ActionTask state;
    public Function0 onHidden;
    /**
     * Set when the slide-out starts so repeated dismissAnimated calls don't restart it; show
     * clears it again.
     */
    public boolean closing;
    /**
     * Most recent scrim fade; animateScrim and dismissNow cancel it so only one fade drives the
     * dim at a time.
     */
    public ValueAnimator scrimAnimator;

    public BottomSheet(Context context, Checker roles) {
        Window overlayWindow;
        Intrinsics.checkNotNullParameter(context, "activity");
        Intrinsics.checkNotNullParameter(roles, "roles");
        this.context = context;
        this.roles = roles;
        // Unwrap the context until an Activity is found
        Activity found = null;
        // Walks the ContextWrapper chain from the given context; Activity is itself a
        // ContextWrapper, so it is tested before unwrapping, and a chain ending in a plain Context
        // leaves found null.
        for (Context context2 = context; context2 instanceof ContextWrapper; context2 = ((ContextWrapper)context2).getBaseContext()) {
            if (!(context2 instanceof Activity)) continue;
            found = (Activity)context2;
            break;
        }
        this.activity = found;
        this.dialog = new TranslucentDialog(this);
        SwipeDismissLayout swipeDismissLayout = new SwipeDismissLayout(this.context);
        AppUtilsKt.setAnchorTag((View)swipeDismissLayout, "sheet");
        this.sheet = swipeDismissLayout;
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        this.content = linearLayout;
        this.scroll = new SheetScrollView(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which the platform requires before setContentView.
        this.dialog.requestWindowFeature(1);
        // Without an activity the sheet is shown as an application overlay
        if (this.activity == null && (overlayWindow = this.dialog.getWindow()) != null) {
            // Type 2038 is WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY.
            overlayWindow.setType(2038);
        }
        float f7 = TimerHelper.dpToPixelsF(this.context, 28.0f);
        float f8 = TimerHelper.dpToPixelsF(this.context, 1.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded, by 28dp.
        gradientDrawable.setCornerRadii(new float[]{f7, f7, f7, f7, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(this.roles.lookupIndex("line.strong"));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        float f9 = f7 - f8;
        // The inner layer keeps a 28dp horizontal radius but a 1dp smaller vertical one (27dp), so
        // its curve still follows the outer one after it is pushed down; at density 2 that is 56px
        // by 54px.
        gradientDrawable2.setCornerRadii(new float[]{f7, f9, f7, f9, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable2.setColor(this.roles.lookupIndex("surface.sheet"));
        LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{gradientDrawable, gradientDrawable2});
        // Insets the sheet-colored layer 1dp from the top, so the "line.strong" layer shows only
        // as a thin border along the rounded top edge.
        layerDrawable.setLayerInset(1, 0, Math.round(f8), 0, 0);
        this.sheet.setBackground((Drawable)layerDrawable);
        this.sheet.setClickable(true);
        // The handle zone becomes the sheet's first child, index 0; addHeader relies on this when
        // it inserts at index 1.
        ViewGroup linearLayout2 = AppUtilsKt.createSheetHandle(this.context, this.roles.lookupIndex("surface.off"), this.sheet);
        View view = linearLayout2.getChildAt(0);
        if (view != null) {
            AppUtilsKt.setAnchorTag(view, "sheet.handle");
        }
        AppUtilsKt.setAnchorTag(linearLayout2, "sheet.handle.zone");
        this.sheet.addView(linearLayout2);
        // Side padding 16dp and bottom 11dp; no top padding, because the handle or header sits
        // above the content.
        this.content.setPadding(TimerHelper.dpToPixels(this.context, 16.0f), 0, TimerHelper.dpToPixels(this.context, 16.0f), TimerHelper.dpToPixels(this.context, 11.0f));
        this.scroll.setFillViewport(false);
        this.scroll.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, so the body never shows an overscroll glow or stretch.
        this.scroll.setOverScrollMode(2);
        this.scroll.addView((View)this.content, (ViewGroup.LayoutParams)new ViewGroup.LayoutParams(-1, -2));
        AppUtilsKt.setAnchorTag((View)this.scroll, "sheet.body");
        // The scroll body is the sheet's second child, so headers go above it and the footer below
        // it.
        this.sheet.addView((View)this.scroll, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
        this.dialog.setContentView((View)this.sheet);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable((Drawable)new ColorDrawable(0));
            // Gravity 80 is BOTTOM; the window spans the full width and wraps its height, so it
            // hugs the bottom edge.
            window.setGravity(80);
            window.setLayout(-1, -2);
            // Flag 2 is FLAG_DIM_BEHIND, but the dim amount starts at 0, so the window opens with
            // no dimming.
            window.addFlags(2);
            window.setDimAmount(0.0f);
            // Window animations are turned off; all entry and exit motion comes from the sheet's
            // own animations.
            window.setWindowAnimations(0);
            i4.u_2.a(window);
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, needed for the transparent
            // navigation bar color set next to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setNavigationBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                Api29WindowHelper.apply(window);
            }
            TaggedAdapter taggedAdapter = new TaggedAdapter((View)this.sheet);
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new i1_2(window, taggedAdapter) : sdkInt >= 30 ? new h1_2(window, taggedAdapter) : new g1_2(window, taggedAdapter))
                    .b(!this.roles.isReady());
        }
        androidx.media3.decoder.ffmpeg.g_2 insetsListener = new androidx.media3.decoder.ffmpeg.g_2(25);
        WeakHashMap weakHashMap = b0.m0_2.a;
        b0.e0_2.h((View)this.sheet, insetsListener);
        // The swipe layout reports when it has been closed, for example by dragging, through this
        // callback.
        this.sheet.setOnClosed(new RefreshTask(this, 0));
        this.dialog.setOnDismissListener(new DismissListener(1, this));
    }

    public static void addToggleRow$default(BottomSheet bottomSheet, String string, boolean bl, String string2, Function1 function1, int n7) {
        SettingsRowView settingsRowView;
        // Bit 4 of the mask leaves string2 at its default of null; any other arguments are used as
        // passed.
        if ((n7 & 4) != 0) {
            string2 = null;
        }
        AppUtilsKt.setAnchorTag((View)(settingsRowView = AppUtilsKt.createToggleRow(bottomSheet.context, string, bl, bottomSheet.roles, string2, null, function1)), "sheet.toggle-row");
        bottomSheet.addContent((View)settingsRowView);
    }

    /** addToggleRow$default under the name the player's settings sheet calls. */
    public static void addToggleRow(BottomSheet bottomSheet, String title, boolean checked, String subtitle, Function1 onToggle, int mask) {
        addToggleRow$default(bottomSheet, title, checked, subtitle, onToggle, mask);
    }

    public static void addHeader(BottomSheet bottomSheet, CharSequence title, CharSequence charSequence2, View view, boolean bl, int flags) {
        // Set bits in flags mark arguments left at their defaults
        if ((flags & 2) != 0) {
            charSequence2 = null;
        }
        if ((flags & 4) != 0) {
            view = null;
        }
        if ((flags & 16) != 0) {
            bl = false;
        }
        Checker checker = bottomSheet.roles;
        Intrinsics.checkNotNullParameter(title, "title");
        Context ctx = bottomSheet.context;
        int n9 = TimerHelper.dpToPixels(ctx, 12.0f);
        LinearLayout linearLayout2 = new LinearLayout(ctx);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        int n10 = TimerHelper.dpToPixels(ctx, 12.0f);
        int n11 = TimerHelper.dpToPixels(ctx, 16.0f);
        linearLayout2.setPadding(n11, n10, n11, n10);
        AppUtilsKt.setAnchorTag((View)linearLayout2, "sheet.head");
        // The icon keeps its own width and height when it has layout params and otherwise wraps
        // its content; a 12dp end margin separates it from the title.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int n12 = layoutParams != null ? layoutParams.width : -2;
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            int n13 = layoutParams2 != null ? layoutParams2.height : -2;
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(n12, n13);
            layoutParams3.setMarginEnd(n9);
            linearLayout2.addView(view, (ViewGroup.LayoutParams)layoutParams3);
        }
        LinearLayout linearLayout3 = new LinearLayout(ctx);
        linearLayout3.setOrientation(1);
        TextView textView = new TextView(ctx);
        textView.setText(title);
        TextStyle headline = TextStyles.uiHeadlineBold;
        // Keeps the headline size, weight and family but passes 24 divided by the size as the
        // second value; for size 20 that gives 1.2, so size times the value is always 24.
        AppUtilsKt.applyTextStyleWithSize(textView, new TextStyle(headline.size, 24.0f / headline.size, headline.spacing, headline.color, headline.family), headline.color);
        textView.setTextColor(checker.lookupIndex("text.1"));
        // When bl is false the title stays on one line and the subtitle on at most two, both
        // ending in an ellipsis; when true both wrap freely.
        if (!bl) {
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        AppUtilsKt.setAnchorTag((View)textView, "sheet.title");
        linearLayout3.addView((View)textView);
        // A null, empty or whitespace-only subtitle adds no second line.
        if (charSequence2 != null && !StringsKt.isBlank(charSequence2)) {
            TextView textView2 = new TextView(ctx);
            textView2.setText(charSequence2);
            AppUtilsKt.applyTextStyleWithSize(textView2, new TextStyle(12.5f, 1.28f, 0.0f, 400, "ui"), 400);
            textView2.setTextColor(checker.lookupIndex("text.3"));
            if (!bl) {
                textView2.setMaxLines(2);
                textView2.setEllipsize(TextUtils.TruncateAt.END);
            }
            AppUtilsKt.setAnchorTag((View)textView2, "sheet.sub");
            linearLayout3.addView((View)textView2);
        }
        // Zero width with weight 1 lets the title column take all space left between the icon and
        // the close button.
        linearLayout2.addView((View)linearLayout3, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, -2, 1.0f));
        String string = LocaleResources.getFormattedString(R.string.nms_zakryt);
        IconButton imageView = new IconButton(ctx, R.drawable.nm_ic_x, string, checker, 0.0f, 18.0f, 16);
        AppUtilsKt.setAnchorTag((View)imageView, "sheet.close");
        imageView.setOnClickListener(new ActionClickListener4(bottomSheet, 0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        layoutParams.setMarginStart(n9);
        linearLayout2.addView((View)imageView, (ViewGroup.LayoutParams)layoutParams);
        AppUtilsKt.postToParent((View)imageView);
        // Inserted at index 1, just below the handle zone and above the scroll body; a second call
        // would place its header above the first.
        bottomSheet.sheet.addView((View)linearLayout2, 1, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
    }

    public final void addContent(View contentBox) {
        ViewGroup.LayoutParams layoutParams = contentBox.getLayoutParams();
        // Null params become match_parent by wrap_content, LinearLayout params are reused as they
        // are, and margin params are copied so their margins survive the conversion.
        ViewGroup.LayoutParams layoutParams2 = layoutParams == null ? new LinearLayout.LayoutParams(-1, -2) : (layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams)layoutParams : (layoutParams instanceof ViewGroup.MarginLayoutParams ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)layoutParams) : new LinearLayout.LayoutParams(layoutParams)));
        this.content.addView(contentBox, layoutParams2);
        this.scroll.setVisibility(View.VISIBLE);
    }

    public final void addRow(String dataJson) {
        Checker checker = this.roles;
        View textView = AppUtilsKt.createCapsLabel(this.context, dataJson, checker);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The first row of content gets only 4dp above it, later rows 16dp so each label starts a
        // visibly separate section.
        layoutParams.topMargin = TimerHelper.dpToPixels(this.context, this.content.getChildCount() == 0 ? 4.0f : 16.0f);
        layoutParams.bottomMargin = TimerHelper.dpToPixels(this.context, 4.0f);
        textView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        this.addContent(textView);
    }

    public final void dismissAnimated() {
        // Runs only once per showing: a second call during the slide, or a call on a dialog that
        // isn't shown, does nothing.
        if (!this.closing && this.dialog.isShowing()) {
            this.closing = true;
            SwipeDismissLayout swipeDismissLayout = this.sheet;
            // Cancels any running translation so the slide starts from the sheet's current
            // position.
            swipeDismissLayout.animate().cancel();
            swipeDismissLayout.animate().translationY((float)swipeDismissLayout.getHeight()).setDuration(150L).setInterpolator((TimeInterpolator)new PathInterpolator(0.32f, 0.72f, 0.0f, 1.0f)).withEndAction((Runnable)new MessageRunnable(16, this)).start();
            // The scrim starts from the alpha byte of the "scrim.sheet" color; for 0x99000000 that
            // is 153 / 255 = 0.6, fading to 0 over the same 150ms as the slide.
            float f7 = (float)(this.roles.lookupIndex("scrim.sheet") >>> 24 & 0xFF) / 255.0f;
            this.animateScrim(f7, 0.0f);
        }
    }

    public final void animateScrim(float from, float to) {
        ValueAnimator valueAnimator = this.scrimAnimator;
        // Cancels the previous fade before starting a new one, so two animators never update the
        // dim at once.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(from, to);
        valueAnimator2.setDuration(150L);
        valueAnimator2.setInterpolator((TimeInterpolator)new PathInterpolator(0.32f, 0.72f, 0.0f, 1.0f));
        valueAnimator2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new AnimatorUpdateHandler(4, this));
        // The listener is given the target value, so it knows the end state whether the fade
        // finishes or is cancelled.
        valueAnimator2.addListener((Animator.AnimatorListener)new DimAnimatorListener(this, to));
        valueAnimator2.start();
        this.scrimAnimator = valueAnimator2;
    }

    public final void setFooter(View bottom) {
        // StringSplitter.split turns the given view into the list of views to lay out as footer
        // buttons.
        List<View> list = CollectionsKt.listOf(bottom);
        LinearLayout linearLayout = this.footer;
        // Only one footer exists at a time; the old one is removed before the new one is built.
        if (linearLayout != null) {
            this.sheet.removeView((View)linearLayout);
        }
        Context context = this.context;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        Checker checker = this.roles;
        linearLayout2.setBackgroundColor(checker.lookupIndex("surface.sheet"));
        AppUtilsKt.setAnchorTag((View)linearLayout2, "sheet.foot");
        View view = new View(context);
        view.setBackgroundColor(checker.lookupIndex("line"));
        linearLayout2.addView(view, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, TimerHelper.dpToPixels(context, 1.0f)));
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        int n7 = TimerHelper.dpToPixels(context, 16.0f);
        // Vertical padding is 9.5dp above and 25.5dp below, rounded to whole pixels; side padding
        // is 16dp.
        linearLayout3.setPadding(n7, Math.round(TimerHelper.dpToPixelsF(context, 9.5f)), n7, Math.round(TimerHelper.dpToPixelsF(context, 25.5f)));
        int n8 = 0;
        for (View view2 : list) {
            int n9 = n8 + 1;
            // Zero width with weight 1 gives every button an equal share of the row; from the
            // second button on, a 10dp start margin separates them.
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            if (n8 > 0) {
                marginLayoutParams.setMarginStart(TimerHelper.dpToPixels(context, 10.0f));
            }
            linearLayout3.addView(view2, (ViewGroup.LayoutParams)marginLayoutParams);
            // A lone button gets the tag "sheet.foot.button"; with several, each tag carries its
            // index, for example "sheet.foot.button.0" and "sheet.foot.button.1".
            AppUtilsKt.setAnchorTag(view2, list.size() == 1 ? "sheet.foot.button" : "sheet.foot.button." + n8);
            n8 = n9;
        }
        linearLayout2.addView((View)linearLayout3, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
        // Added last, so the footer sits below the scroll body and outside it, staying put while
        // the content scrolls.
        this.sheet.addView((View)linearLayout2, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -2));
        this.footer = linearLayout2;
    }

    public final void show() {
        Activity activity2 = this.activity;
        // Does nothing if the owning activity is finishing or the dialog is already showing;
        // without an activity only the showing check applies.
        if ((activity2 == null || !activity2.isFinishing()) && !this.dialog.isShowing()) {
            this.closing = false;
            // With no content the scroll body is GONE (8), so it takes no space under the header.
            this.scroll.setVisibility(this.content.getChildCount() == 0 ? 8 : 0);
            // The sheet is INVISIBLE (4) while the dialog appears; the pre-draw listener added
            // below runs after layout, when the sheet's size is known.
            this.sheet.setVisibility(4);
            this.dialog.show();
            ViewTracker.register((View)this.sheet);
            this.sheet.getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener)new PreDrawAction(1, this));
        }
    }

    public final void dismissNow() {
        // Closes at once with no slide; the scrim fade is cancelled first so it doesn't keep
        // running after the dialog is gone.
        ValueAnimator valueAnimator = this.scrimAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
