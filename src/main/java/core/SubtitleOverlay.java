/*
 * Preview of the subtitle look over the app while the look is being edited in the web settings: a
 * sample line drawn with the look in a floating window at the top or bottom of the screen. It
 * needs the overlay permission (the screen lens has it); without it nothing is shown. The preview
 * hides itself a few seconds after the last change.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.SubtitleStyle;

/**
 * All state here is static: view holds the window that show added until hide clears it, and show
 * does nothing while view is set, so at most one preview is on screen at a time.
 */
public final class SubtitleOverlay {
    /**
     * The hide timer is posted to this main-thread handler, so the delayed hide runs on the main
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static TextView view;
    private static final long SHOW_MS = 4000L;
    private static final String SAMPLE = "字幕の見え方 — 日本語のサンプル";
    /**
     * A single shared Runnable, so removeCallbacks(hideTask) can find and cancel the hide that is
     * already pending.
     */
    private static final Runnable hideTask = SubtitleOverlay::hide;

    private SubtitleOverlay() {
    }

    public static void show(Context context, SubtitleStyle look) {
        Context app = context.getApplicationContext();
        // When a preview is already up, later looks go through refresh rather than show. Without
        // the overlay permission nothing is added and view stays null, so a later call checks the
        // permission again.
        if (view != null || !Settings.canDrawOverlays(app)) {
            return;
        }
        TextView text = new TextView(app);
        text.setText(SAMPLE);
        text.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        apply(text, params, look);
        // If the window manager refuses the view, view is left null, so no hide is scheduled and
        // the next show tries again.
        try {
            ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(text, params);
        } catch (RuntimeException e) {
            return;
        }
        // view is set only after addView succeeded, so refresh and hide only touch a view that was
        // attached.
        view = text;
        scheduleHide();
    }

    /** Redraws the preview with the look now saved, and keeps it on screen a little longer. */
    public static void refresh(SubtitleStyle look) {
        // Reads the static once so the rest of the method works on one view even if hide clears
        // the field in the meantime.
        TextView text = view;
        if (text == null) {
            return;
        }
        // Reuses the params that show handed to addView, so apply changes the existing window's
        // gravity and offset instead of building new ones.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) text.getLayoutParams();
        apply(text, params, look);
        ((WindowManager) text.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(text, params);
        // Each refresh restarts the countdown, so the preview stays up until SHOW_MS passes with
        // no further change.
        scheduleHide();
    }

    public static void hide() {
        // Cancels the pending timer first, so a hide that is called directly is not followed by a
        // second, stale run.
        handler.removeCallbacks(hideTask);
        TextView text = view;
        // The field is cleared before removeView, so it is null even when removal throws, and the
        // next show can add a new preview.
        view = null;
        if (text != null) {
            try {
                ((WindowManager) text.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(text);
            } catch (RuntimeException ignored) {
                // already detached
            }
        }
    }

    private static void scheduleHide() {
        // Removing before posting keeps one pending hide, measured from the latest call.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, SHOW_MS);
    }

    private static void apply(TextView text, WindowManager.LayoutParams params, SubtitleStyle look) {
        float density = text.getResources().getDisplayMetrics().density;
        int screenWidth = text.getResources().getDisplayMetrics().widthPixels;
        // look.size scales an 18 sp base as a percentage: 100 gives 18 sp and 150 gives 27 sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f * look.size / 100f);
        text.setTextColor(Color.parseColor(look.color));
        // From API 28 the exact numeric weight is used. Older versions only have regular and bold,
        // so 600 and above maps to bold.
        text.setTypeface(Build.VERSION.SDK_INT >= 28 ? Typeface.create(null, look.weight, false)
                : look.weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Shadow and outline are drawn as one centred shadow in outlineColor, with the larger of
        // the two as its radius in dp. For example, outline 2 and shadow 1 at density 3 give a 6
        // px radius.
        if (look.shadow > 0 || look.outline > 0) {
            text.setShadowLayer(Math.max(look.shadow, look.outline) * density, 0f, 0f, Color.parseColor(look.outlineColor));
        } else {
            text.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        }
        GradientDrawable background = new GradientDrawable();
        // bgOpacity is scaled by 2.55 into an alpha byte: 100 gives 255 and 50 gives round(127.5)
        // = 128.
        background.setColor(SubtitleStyle.parseColor(Math.round(look.bgOpacity * 2.55f), look.bg));
        background.setCornerRadius(look.radius * density);
        text.setBackground(background);
        // The padding is 6 dp on the sides and half that above and below.
        int pad = Math.round(6 * density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        // look.width is a percentage of the screen width: 80 on a 1080 px screen caps the line at
        // 864 px.
        text.setMaxWidth(screenWidth * look.width / 100);
        params.gravity = (look.isTop() ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        // y is the distance from the chosen top or bottom edge: (offset × 4 + 24) dp. For example,
        // offset 2 at density 2 gives (8 + 24) × 2 = 64 px.
        params.y = Math.round((look.offset * 4 + 24) * density);
    }
}
