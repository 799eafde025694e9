/*
 * Runs one of four click behaviours chosen by mode, casting the four object slots to different
 * types for each mode. Mode 0 shows or hides a section and rewrites its header text and state
 * description. Mode 1 turns the last touch coordinates into a character offset in a TextView and
 * pushes the run of CJK characters found there onto a LookupPanel's history. Mode 2 calls a
 * pending item's two callbacks and then refreshes the shift labels, and any other mode hands the
 * click to AppUtilsKt.onEditFieldClick.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.Pending;

import fun.garvevia.app.R;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final Object first;
    public final KeyEvent.Callback view;
    public final Object host;
    public final Object second;
    public final int mode;

    /**
     * Always uses mode 1; yRef and xRef are read through their f fields when the click happens, so
     * whatever they hold at that moment decides the tapped position.
     */
    public ClickDispatcher3(TextView textView, Ref.FloatRef yRef, Ref.FloatRef xRef, LookupPanel lookupPanel) {
        this.mode = 1;
        this.view = textView;
        this.first = yRef;
        this.second = xRef;
        this.host = lookupPanel;
    }

    /**
     * The argument order differs from the field order: obj2 is stored in host and obj3 in second,
     * so callers pass the host third and the second object fourth.
     */
    public ClickDispatcher3(Object obj, KeyEvent.Callback callback, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.first = obj;
        this.view = callback;
        this.second = obj3;
        this.host = obj2;
    }

    @Override
    public final void onClick(View view) {
        int lineForVertical;
        switch (this.mode) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) this.first;
                TextView textView = (TextView) this.view;
                String str = (String) this.second;
                Context context = ((LookupPanel) this.host).context;
                // z is true when the section is visible now (0 is View.VISIBLE), and the new
                // visibility is its opposite, 8 (View.GONE) or 0.
                boolean z = linearLayout.getVisibility() == 0;
                int i2 = z ? 8 : 0;
                linearLayout.setVisibility(i2);
                // An expanded section gets the collapse-arrow string; a collapsed one shows the
                // stored title with " ▾" appended, so "Notes" becomes "Notes ▾".
                textView.setText(i2 == 0 ? context.getString(R.string.lens_collapse_arrow) : str.concat(" ▾"));
                // z still describes the state before the toggle, so hiding a visible section picks
                // the lens_collapsed text.
                String description = context.getString(z ? R.string.lens_collapsed : R.string.lens_expanded);
                WeakHashMap tagKeyMap = b0.m0_2.a;
                new b0.z_2(R.id.tag_state_description, CharSequence.class, 64, 30, 2).d(textView, description);
                return;
            case 1:
                TextView textView2 = (TextView) this.view;
                Ref.FloatRef yRef = (Ref.FloatRef) this.first;
                Ref.FloatRef xRef = (Ref.FloatRef) this.second;
                LookupPanel lookupPanel = (LookupPanel) this.host;
                Layout layout = textView2.getLayout();
                // With no layout yet there is no way to map the touch to text, so the click is
                // ignored.
                if (layout != null) {
                    // Moves the touch point into layout coordinates by removing padding and adding
                    // scroll; for example, y 120 with top padding 20 and scrollY 50 gives 150.
                    int totalPaddingTop = (int) ((yRef.element - textView2.getTotalPaddingTop()) + textView2.getScrollY());
                    float totalPaddingLeft = (xRef.element - textView2.getTotalPaddingLeft()) + textView2.getScrollX();
                    lineForVertical = layout.getLineForVertical(totalPaddingTop);
                    int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, totalPaddingLeft);
                    // getOffsetForHorizontal returns the nearest character boundary, so a tap on
                    // the right half of a glyph yields the next offset; stepping back one, though
                    // never before the line start, selects the glyph actually under the finger.
                    if (offsetForHorizontal > layout.getLineStart(lineForVertical) && totalPaddingLeft < layout.getPrimaryHorizontal(offsetForHorizontal)) {
                        offsetForHorizontal--;
                    }
                    CharSequence text2 = textView2.getText();
                    Intrinsics.checkNotNullExpressionValue(text2, "getText(...)");
                    String str2 = null;
                    // A run is taken only when the character under the touch passes isCjkChar;
                    // otherwise str2 stays null and nothing is pushed.
                    if (offsetForHorizontal >= 0 && offsetForHorizontal < text2.length() && AppUtilsKt.isCjkChar(text2.charAt(offsetForHorizontal))) {
                        // Take the run of matching characters under the touch point, at most 24.
                        int i3 = offsetForHorizontal;
                        // For example, with offset 10 and matching characters running up to index
                        // 40, the loop stops at i3 = 34, giving 24 characters.
                        while (i3 < text2.length() && i3 - offsetForHorizontal < 24 && AppUtilsKt.isCjkChar(text2.charAt(i3))) {
                            i3++;
                        }
                        str2 = text2.subSequence(offsetForHorizontal, i3).toString();
                    }
                    if (str2 != null) {
                        lookupPanel.pushHistory(str2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Pending pending = (Pending) this.first;
                TextView textView3 = (TextView) this.view;
                SettingsRowView settingsRowView = (SettingsRowView) this.host;
                StatusChip statusChip = (StatusChip) this.second;
                ((Function1) pending.callback).invoke(0L);
                ((Function0) pending.onDone).invoke();
                AppUtilsKt.updateShiftLabels(textView3, pending, settingsRowView, statusChip);
                return;
            default:
                EditText editText = (EditText) this.first;
                Activity activity = (Activity) this.view;
                SheetBuilder sheetBuilder = (SheetBuilder) this.host;
                Pending pending2 = (Pending) this.second;
                AppUtilsKt.onEditFieldClick(editText, activity, sheetBuilder, pending2);
                return;
        }
    }
}
