/*
 * Deferred call that, when b runs, passes the stored int value boxed to the stored function and
 * returns r5.g_2.a.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredAction2 implements Function0 {
    public final int kind;
    public final Function1 function;
    public final int value;

    public DeferredAction2(Function1 function1, int value, int kind) {
        this.kind = kind;
        this.function = function1;
        this.value = value;
    }
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int value = this.value;
        Function1 function1 = this.function;
        // Both branches make the same call. kind only changes which activity's static field is
        // read first, and that value is not used.
        switch (kind) {
            case 0:
                int flag = BrowserActivity.DEFAULT_FLAG;
                function1.invoke(Integer.valueOf(value));
                return unit;
            default:
                String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
                function1.invoke(Integer.valueOf(value));
                return unit;
        }
    }
}
