/*
 * Builds the sleep timer's bottom sheets, and the mode number fixed at construction picks which
 * sheet b() opens. Every branch reads the owning SleepTimer for its activity, its theme and its
 * current values. The duration list (mode 1) links to the custom time input (mode 0) by using a
 * new mode-0 instance as a row action. Rows in the other sheets pass the chosen value back through
 * SleepChoiceAction or SignOutTask. Each sheet is built on a SheetBuilder and appears only when
 * show() is called at the end of its branch, and any mode above 3 opens the owner's lock dialog
 * instead.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import app.core.BaseActivity;
import app.library.TaskRunnable;
import fun.garvevia.app.R;
import fun.garvevia.app.SleepLockService;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works as a no-argument callback, and each instance is bound to one sheet, so the same class can
 * serve several rows or buttons.
 */
public final class SleepTimerOptions implements Function0 {
    /**
     * Selects the branch of b(): 0 is custom input, 1 is durations, 2 is stop methods, 3 is the
     * ask interval, and any other value opens the lock dialog.
     */
    public final int mode;
    public final SleepTimer owner;

    public SleepTimerOptions(SleepTimer sleepTimer, int mode) {
        this.mode = mode;
        this.owner = sleepTimer;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                final SleepTimer timer = owner;
                ThemeRoles colors = (ThemeRoles) timer.themeProvider.invoke();
                final BaseActivity activity = timer.context;
                final EditText editText = new EditText(activity);
                // The field starts with the current minutes, and select-all-on-focus lets the
                // first keystroke replace that value.
                editText.setText(String.valueOf(timer.minutes));
                editText.setSelectAllOnFocus(true);
                editText.setHint(activity.getString(R.string.st_naprimer_40_ili_1_10));
                editText.setSingleLine();
                // The keyboard accepts only digits and a colon.
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789:"));
                editText.setRawInputType(36);
                editText.setImeOptions(6);
                AppUtilsKt.applyTextStyleWithSizeDefault(editText, TextStyles.uiBodyLarge);
                editText.setTextColor(colors.color("text.1"));
                editText.setHintTextColor(colors.color("text.3"));
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(TimerHelper.dpToPixelsF(activity, 14.0f));
                background.setColor(colors.color("surface.control"));
                // The stroke is at least one pixel wide, so it stays visible where 1 dp rounds
                // down to 0.
                background.setStroke(Math.max(1, TimerHelper.dpToPixels(activity, 1.0f)), colors.color("line.strong"));
                editText.setBackground(background);
                int padding = TimerHelper.dpToPixels(activity, 11.5f);
                editText.setPadding(padding, 0, padding, 0);
                editText.setMinHeight(TimerHelper.dpToPixels(activity, 50.0f));
                editText.setContentDescription(activity.getString(R.string.st_srok_taymera_minuty_ili_chasy_i_minuty_cherez));
                AppUtilsKt.setAnchorTag(editText, "player.sleep.input");
                // The sheet is created first so that the builder and the footer chip both attach
                // to the same instance.
                BottomSheet sheet = timer.newSheet();
                final SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
                String title = activity.getString(R.string.st_svoe_vremya);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                SheetBuilder.addTitle$default(builder, title, activity.getString(R.string.st_minuty_ili_chasy_minuty), 12);
                // The keyboard action and the footer chip both get the same editText, timer and
                // builder, so either path works on the same field and sheet.
                editText.setOnEditorActionListener(new EditorActionHandler(editText, timer, builder));
                builder.addTextBlock(editText);
                String label = activity.getString(R.string.st_postavit);
                Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                View chip = new StatusChip(activity, label, Variant.PRIMARY, colors, 55.0f);
                chip.setOnClickListener(new ClickDispatcher2(editText, timer, builder, 3));
                sheet.setFooter(chip);
                builder.show();
                // Focus is requested only after show(), and the follow-up task gets the field 150
                // ms later, once the sheet has had time to appear.
                editText.requestFocus();
                editText.postDelayed(new TaskRunnable(timer, 29, editText), 150L);
                return Unit.INSTANCE;
            }
            case 1: {
                SleepTimer timer = owner;
                final BaseActivity activity = timer.context;
                ThemeRoles colors = (ThemeRoles) timer.themeProvider.invoke();
                BottomSheet sheet = timer.newSheet();
                final SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
                String title = activity.getString(R.string.st_cherez_skolko);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                SheetBuilder.addTitle$default(builder, title, null, 14);
                builder.beginCard(false);
                // Adds one row per entry in DurationOptions.durationOptions, and a row is marked
                // selected only when its value equals timer.minutes.
                Iterator it = DurationOptions.durationOptions.iterator();
                while (it.hasNext()) {
                    final int minutes = ((Number) it.next()).intValue();
                    SheetBuilder.addRow$default(builder, null, TimeFormat.formatMinutes(minutes), null, minutes == timer.minutes, null, null, new SleepChoiceAction(timer, minutes, 1), 116);
                }
                String custom = activity.getString(R.string.st_svoe_vremya);
                Intrinsics.checkNotNullExpressionValue(custom, "getString(...)");
                List<Integer> list = DurationOptions.durationOptions;
                // The custom row is selected, and shows the formatted current value, exactly when
                // timer.minutes is not in the list. For example, with options 15, 30 and 60 and
                // minutes at 45, only this row is marked. Its action is a mode-0 instance, which
                // opens the input sheet.
                SheetBuilder.addRow$default(builder, null, custom, null, !list.contains(Integer.valueOf(timer.minutes)), !list.contains(Integer.valueOf(timer.minutes)) ? TimeFormat.formatMinutes(timer.minutes) : null, null, new SleepTimerOptions(timer, 0), 100);
                builder.show();
                return Unit.INSTANCE;
            }
            case 2: {
                SleepTimer timer = owner;
                final BaseActivity activity = timer.context;
                ThemeRoles colors = (ThemeRoles) timer.themeProvider.invoke();
                BottomSheet sheet = timer.newSheet();
                final SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
                String title = activity.getString(R.string.st_kogda_vremya_vyydet);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                SheetBuilder.addTitle$default(builder, title, null, 14);
                builder.beginCard(true);
                // Adds one row per StopMethod in declaration order, and the selected row is the
                // method equal to timer.mode.
                for (final StopMethod method : StopMethod.values()) {
                    method.getClass();
                    Function2 formatter = LocaleResources.formatter;
                    String name = LocaleResources.getString(method.titleRes);
                    int flag = SleepLockService.DEFAULT_FLAG;
                    boolean lockEnabled = AppUtilsKt.isSleepLockEnabled(activity);
                    List presets = TimeFormat.presets;
                    // Picks the hint this way: when sleep lock is enabled and the method needs an
                    // overlay, requiresTap chooses between two fixed strings. Otherwise the
                    // method's own hintRes is shown.
                    SheetBuilder.addRow$default(builder, null, name, lockEnabled && method.requiresOverlay ? method.requiresTap ? LocaleResources.getString(R.string.stc_ne_nazhali_smotryu_dalshe_stop_i) : LocaleResources.getString(R.string.stc_telefon_zablokiruetsya_srazu) : LocaleResources.getString(method.hintRes), method == timer.mode, null, null, new SignOutTask(timer, 7, method), 112);
                }
                builder.show();
                return Unit.INSTANCE;
            }
            case 3: {
                SleepTimer timer = owner;
                final BaseActivity activity = timer.context;
                ThemeRoles colors = (ThemeRoles) timer.themeProvider.invoke();
                BottomSheet sheet = timer.newSheet();
                final SheetBuilder builder = new SheetBuilder(activity, colors, sheet);
                String title = activity.getString(R.string.st_sprosit_za);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                SheetBuilder.addTitle$default(builder, title, null, 14);
                builder.beginCard(false);
                int limit = timer.minutes;
                List list = TimeFormat.presets;
                // Only offer presets up to half of the timer length.
                ArrayList filter = new ArrayList<>();
                for (Object preset : list) {
                    // A preset passes if twice its value fits in the timer. With timer.minutes at
                    // 30, presets 5, 10 and 15 qualify, but 20 does not, because 40 > 30.
                    if (((Number) preset).intValue() * 2 <= limit) {
                        filter.add(preset);
                    }
                }
                Iterable iter = filter;
                // When no preset qualifies, for example with a timer shorter than twice the
                // smallest preset, the rows come from s5.j_2.D(list, 1) instead of the empty
                // filter.
                if (filter.isEmpty()) {
                    iter = CollectionsKt.take(list, 1);
                }
                Iterator it2 = iter.iterator();
                while (it2.hasNext()) {
                    final int minutes = ((Number) it2.next()).intValue();
                    // Selection here is compared against timer.askMinutes. SleepChoiceAction gets
                    // 0 as its third argument, where the duration rows pass 1.
                    SheetBuilder.addRow$default(builder, null, TimeFormat.formatMinutes(minutes), null, minutes == timer.askMinutes, null, null, new SleepChoiceAction(timer, minutes, 0), 116);
                }
                builder.show();
                return Unit.INSTANCE;
            }
            default: {
                // Mode 4 and every other value outside 0 to 3 land here.
                owner.showLockDialog();
                return Unit.INSTANCE;
            }
        }
    }
}
