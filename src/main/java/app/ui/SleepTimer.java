/*
 * The sleep timer of the player and the browser: it keeps the chosen length, the stop method and
 * how long before the end to ask, shows the settings sheet, starts the countdown that SleepTimer2
 * runs on this handler, and owns the remaining-time chip at the top of the screen. When time is up,
 * lockProvider stops the video and controls refresh the host's buttons.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.BaseActivity;

import fun.garvevia.app.R;

import kotlin.jvm.functions.Function0;

public final class SleepTimer {
    /** The host's buttons, refreshed while the timer counts down. */
    public interface Controls {
        void update();
    }

    /** Stops what plays when the time is up. */
    public interface Lock {
        void release();
    }

    public static final String PREFS = "nmn_sleep";

    public final BaseActivity context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Gives the current ThemeRoles. */
    public final Function0 themeProvider;
    public final Controls controls;
    public final Lock lockProvider;
    public final SleepTimer2 state;
    public final View chip;
    public final TextView chipText;
    /** The receiver of the notification's "keep watching" action while it is shown. */
    public BroadcastReceiver pendingDialog;
    public StopMethod mode;
    public int minutes;
    public int askMinutes;
    /** The in-app "still watching?" panel and its label, while shown. */
    public LinearLayout panel;
    public TextView label;
    /** The black curtain laid over the screen when time is up, while shown. */
    public View contentView;

    public SleepTimer(BaseActivity context, Function0 themeProvider, Controls controls, Lock lockProvider) {
        this.context = context;
        this.themeProvider = themeProvider;
        this.controls = controls;
        this.lockProvider = lockProvider;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        this.minutes = Math.max(1, prefs.getInt("minutes", 30));
        this.askMinutes = Math.max(1, prefs.getInt("ask", 2));
        StopMethod saved = StopMethod.СТОП;
        String name = prefs.getString("mode", null);
        for (StopMethod method : StopMethod.values()) {
            if (method.name().equals(name)) {
                saved = method;
            }
        }
        this.mode = saved;
        this.state = new SleepTimer2(new SleepController(this));

        ThemeRoles roles = (ThemeRoles) themeProvider.invoke();
        TextView text = new TextView(context);
        text.setTextColor(roles.color("text.1"));
        text.setTextSize(13.0f);
        int padH = TimerHelper.dpToPixels(context, 12.0f);
        int padV = TimerHelper.dpToPixels(context, 6.0f);
        text.setPadding(padH, padV, padH, padV);
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(TimerHelper.dpToPixelsF(context, 9999.0f));
        pill.setColor(roles.color("surface.sheet"));
        pill.setStroke(Math.max(1, TimerHelper.dpToPixels(context, 1.0f)), roles.color("line.strong"));
        text.setBackground(pill);
        text.setOnClickListener(new ClickHandler(this, 1));
        AppUtilsKt.setAnchorTag(text, "player.sleep.chip");
        text.setVisibility(View.GONE);
        text.setAlpha(0.0f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        int margin = TimerHelper.dpToPixels(context, 16.0f);
        lp.setMargins(margin, TimerHelper.dpToPixels(context, 40.0f), margin, margin);
        getDecorView2().addView(text, lp);
        this.chip = text;
        this.chipText = text;
    }

    /** The window's decor, where the chip, the curtain and the ask panel are laid. */
    public final ViewGroup getDecorView2() {
        return (ViewGroup) this.context.getWindow().getDecorView();
    }

    public final BottomSheet newSheet() {
        return new BottomSheet(this.context, (ThemeRoles) this.themeProvider.invoke());
    }

    /** The main sheet: length, stop method, when to ask, and start or stop. */
    public final void showTimerSheet() {
        BaseActivity activity = this.context;
        ThemeRoles colors = (ThemeRoles) this.themeProvider.invoke();
        BottomSheet sheet = newSheet();
        SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
        String remaining = this.state.remainingText();
        SheetBuilder.addTitle$default(builder, activity.getString(R.string.br_taymer_sna),
                remaining != null ? activity.getString(R.string.st_taymer_sna_ostalos, remaining) : null, remaining != null ? 12 : 14);
        builder.beginCard(false);
        SheetBuilder.addRow$default(builder, null, activity.getString(R.string.st_cherez_skolko), null, false,
                TimeFormat.formatMinutes(this.minutes), null, new SleepTimerOptions(this, 1), 100);
        SheetBuilder.addRow$default(builder, null, activity.getString(R.string.st_kogda_vremya_vyydet), null, false,
                activity.getString(this.mode.titleRes), null, new SleepTimerOptions(this, 2), 100);
        if (this.mode.requiresTap) {
            SheetBuilder.addRow$default(builder, null, activity.getString(R.string.st_sprosit_za), null, false,
                    TimeFormat.formatMinutes(this.askMinutes), null, new SleepTimerOptions(this, 3), 100);
        }
        if (this.mode.requiresOverlay && !AppUtilsKt.isSleepLockEnabled(activity)) {
            SheetBuilder.addRow$default(builder, null, activity.getString(R.string.st_blokirovka_ekrana), null, false,
                    null, null, new SleepTimerOptions(this, 4), 116);
        }
        boolean running = this.state.timer != null;
        StatusChip action = new StatusChip(activity,
                activity.getString(running ? R.string.tmv_ostanovit_taymer : R.string.st_zapustit_taymer),
                running ? Variant.SECONDARY : Variant.PRIMARY, colors, 55.0f);
        action.setOnClickListener(new ActionClickListener(builder, this, running ? 2 : 1));
        sheet.setFooter(action);
        builder.show();
    }

    /** Starts counting down minutes with the chosen stop method. */
    public final void startTimer() {
        SleepTimer2 timer = this.state;
        timer.reset();
        timer.restoreBrightness();
        long now = SystemClock.elapsedRealtime();
        long ask = this.mode.requiresTap ? this.askMinutes * 60000L : 0L;
        timer.state = this.mode;
        timer.timer = new Countdown(this.minutes * 60000L, ask, this.mode.requiresTap, now, null);
        timer.startedAt = now;
        timer.timerRunning = true;
        updateTimer();
        if (this.mode == StopMethod.УВЕДОМЛЕНИЕ) {
            timer.host.requestNotificationPermission();
        }
        this.handler.post(timer.onListener);
    }

    /** Stores the settings and refreshes the chip. */
    public final void updateTimer() {
        this.context.getSharedPreferences(PREFS, 0).edit()
                .putInt("minutes", this.minutes)
                .putInt("ask", this.askMinutes)
                .putString("mode", this.mode.name())
                .apply();
        this.state.updateTimerView();
    }

    /** Opens a system settings screen; a missing screen is ignored. */
    public final void launchSettings(Intent intent) {
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing to open.
        }
    }

    /** Explains that locking the screen needs the app's accessibility service, with a way there. */
    public final void showLockDialog() {
        BaseActivity activity = this.context;
        ThemeRoles colors = (ThemeRoles) this.themeProvider.invoke();
        BottomSheet sheet = newSheet();
        SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
        SheetBuilder.addTitle$default(builder, activity.getString(R.string.st_blokirovka_ekrana), null, 14);
        builder.addText(activity.getString(R.string.st_blokirovka_obyasnenie));
        StatusChip open = new StatusChip(activity, activity.getString(R.string.la_otkryt_nastroyki), Variant.PRIMARY, colors, 55.0f);
        open.setOnClickListener(new ActionClickListener(builder, this, 0));
        sheet.setFooter(open);
        builder.show();
    }

    /**
     * Takes the length typed as minutes ("40") or hours and minutes ("1:10"); a valid one from 1
     * minute to 24 hours is kept and the main sheet comes back, anything else marks the field.
     */
    public static void applyEnteredMinutes(EditText editText, SleepTimer timer, SheetBuilder builder) {
        String text = editText.getText().toString().trim();
        int total = -1;
        try {
            int colon = text.indexOf(':');
            if (colon < 0) {
                total = Integer.parseInt(text);
            } else {
                int hours = Integer.parseInt(text.substring(0, colon).trim());
                int mins = Integer.parseInt(text.substring(colon + 1).trim());
                if (mins < 60) {
                    total = hours * 60 + mins;
                }
            }
        } catch (NumberFormatException e) {
            total = -1;
        }
        if (total < 1 || total > 24 * 60) {
            editText.setError(timer.context.getString(R.string.st_naprimer_40_ili_1_10));
            return;
        }
        timer.minutes = total;
        timer.updateTimer();
        builder.dismiss();
        timer.showTimerSheet();
    }
}
