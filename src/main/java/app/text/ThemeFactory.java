/*
 * Two-argument callback, by kind: 3 takes a tap on the OCR lens image (x, y in image space) and
 * selects the word there; 4 formats a string resource of the application with its arguments,
 * which is how LocaleResources turns resource ids into text.
 */
package app.text;

import android.content.Context;

import app.ui.LensOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeFactory implements Function2 {
    public final int kind;
    public final Object owner;

    public ThemeFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (kind == 3) {
            ((LensOverlay) owner).selectWordAt((Float) first, (Float) second);
            return Unit.INSTANCE;
        }
        int resId = (Integer) first;
        Object[] args = (Object[]) second;
        Context context = (Context) owner;
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }
}
