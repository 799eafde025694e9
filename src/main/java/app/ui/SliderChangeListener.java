/*
 * Turns a subtitle-style slider's step position into its value (min plus position steps), shows
 * it with its unit in the row's value label and hands it to the row's change callback.
 */
package app.ui;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeListener implements Function1 {
    public final int min;
    public final int step;
    public final TextView valueLabel;
    public final String suffix;
    public final SubtitleStylePanel panel;
    public final Function1 onChange;

    public SliderChangeListener(int min, int step, TextView valueLabel, String suffix, SubtitleStylePanel panel, Function1 onChange) {
        this.min = min;
        this.step = step;
        this.valueLabel = valueLabel;
        this.suffix = suffix;
        this.panel = panel;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object position) {
        int value = this.min + ((Number) position).intValue() * this.step;
        this.valueLabel.setText(value + this.suffix);
        this.onChange.invoke(Integer.valueOf(value));
        return Unit.INSTANCE;
    }
}
