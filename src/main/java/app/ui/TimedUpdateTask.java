/*
 * Shifts a pending value by a fixed offset and refreshes the related labels.
 */
package app.ui;

import android.widget.TextView;

import app.codec.Pending;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimedUpdateTask implements Function0 {

    public final Pending pending;
    public final long offset;
    public final TextView view;
    public final SettingsRowView model;
    public final StatusChip options;

    public TimedUpdateTask(Pending pending, long offset, TextView view, SettingsRowView model,
                           StatusChip options) {
        this.pending = pending;
        this.offset = offset;
        this.view = view;
        this.model = model;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        ((Function1) this.pending.callback).invoke(Long.valueOf(((Number) ((Function0) this.pending.action).invoke()).longValue() + this.offset));
        // Labels are refreshed only after the callback has received the shifted value.
        AppUtilsKt.updateShiftLabels(this.view, this.pending, this.model, this.options);
        return Unit.INSTANCE;
    }
}
