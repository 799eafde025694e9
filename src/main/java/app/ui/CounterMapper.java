/*
 * Turns an integer index into value = index × step + base, shows it with the suffix, maps it to a
 * `SubtitleStyle`, and stores and saves that style on the panel.
 */
package app.ui;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CounterMapper implements Function1 {
    public final int base;
    public final int step;
    public final TextView label;
    public final String suffix;
    public final SubtitleStylePanel holder;
    public final Function1 mapper;

    public CounterMapper(int n, int n2, TextView textView, String string, SubtitleStylePanel subtitleStylePanel, Function1 function1) {
        this.base = n;
        this.step = n2;
        this.label = textView;
        this.suffix = string;
        this.holder = subtitleStylePanel;
        this.mapper = function1;
    }

    @Override
    public final Object invoke(Object object) {
        // Example: base 10, step 2 and index 3 give 16, and the label shows 16 followed by the
        // suffix.
        int value = ((Integer) object).intValue() * this.step + this.base;
        String text = value + this.suffix;
        this.label.setText(text);
        Integer boxed = value;
        SubtitleStyle style = (SubtitleStyle) this.mapper.invoke(boxed);
        SubtitleStylePanel holder = this.holder;
        // The style is set on the panel first, then saved through `LookHelper` for the panel's
        // target.
        holder.style = style;
        LookHelper.saveAndSchedule(holder.context, style);
        return Unit.INSTANCE;
    }
}
