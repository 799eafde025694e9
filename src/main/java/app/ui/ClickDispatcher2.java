/*
 * One click listener for three kinds of buttons, chosen by kind at construction. Kind 0 is the
 * deck button of a sense group in a LookupPanel and adds that group's card with its binder; kind 2
 * is a colour swatch of a SubtitleStylePanel and applies its colour through the row's update
 * function; kind 3 is the "set" chip of the sleep-timer sheet and applies the minutes typed in the
 * field, as the keyboard action does.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ClickDispatcher2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((LookupPanel) this.first).addToDeck((LookupWord) this.second, (DeckButtonBinder) this.third);
                return;
            case 2:
                SubtitleStylePanel.applyStyleValue$lambda$6((SubtitleStylePanel) this.first, (Function1) this.second, (String) this.third);
                return;
            case 3:
                SleepTimer.applyEnteredMinutes((EditText) this.first, (SleepTimer) this.second, (SheetBuilder) this.third);
                return;
            default:
                throw new IllegalStateException("ClickDispatcher2 kind " + this.kind);
        }
    }
}
