/*
 * Stand-in for androidx.emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader under the
 * shrinker's name t_2: context f, lock i and the waiting callback m. There is no downloadable-font
 * provider here, so c() reports result code 1 (font not found) and the load fails; b() drops the
 * callback.
 */
package androidx.emoji2.text;

import android.content.Context;

public final class t_2 {
    public final Context f;
    public final Object i = new Object();
    public i4.n_2 m;

    public t_2(Context context, i4.n_2 callback) {
        this.f = context;
        this.m = callback;
    }

    /** Forgets the callback once the load has finished either way. */
    public final void b() {
        synchronized (i) {
            m = null;
        }
    }

    public final y.h_2 c() {
        return new y.h_2(null, 1);
    }
}
