/*
 * A shared singleton two-argument function that always throws IllegalStateException, so any text
 * lookup routed through it fails at once.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

public final class TxtUnavailable implements Function2 {
    public static final TxtUnavailable INSTANCE = new TxtUnavailable();
    @Override public Object invoke(Object index, Object args) {
        throw new IllegalStateException("Txt: тексты не подключены");
    }
}
