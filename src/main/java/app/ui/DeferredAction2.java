/*
 * Deferred call that, when b runs, passes the stored int value boxed to the stored function and
 * returns r5.g_2.a.
 */
package app.ui;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;

public final class DeferredAction2 implements d6.a_2 {
    public final int kind;
    public final d6.l_2 function;
    public final int value;

    public DeferredAction2(d6.l_2 function1, int value, int kind) {
        this.kind = kind;
        this.function = function1;
        this.value = value;
    }
    @Override
    public final Object b() {
        int kind = this.kind;
        r5.g_2 unit = r5.g_2.a;
        int value = this.value;
        d6.l_2 function1 = this.function;
        // Both branches make the same call. kind only changes which activity's static field is
        // read first, and that value is not used.
        switch (kind) {
            case 0:
                int flag = BrowserActivity.DEFAULT_FLAG;
                function1.a(Integer.valueOf(value));
                return unit;
            default:
                String[] labels = PlayerActivity.VIDEO_MIME_TYPES;
                function1.a(Integer.valueOf(value));
                return unit;
        }
    }
}
