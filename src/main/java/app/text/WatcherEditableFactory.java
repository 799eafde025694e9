/*
 * The editable factory that EditTexts with emoji handling share. It makes plain
 * SpannableStringBuilders; when the platform's layout change-watcher class is known
 * (watcherClass, looked up once by whoever builds the shared instance under lock), the builder it
 * makes keeps that watcher's spans informed last, after every other span, so the layout is
 * redrawn only once a whole edit is applied. instance is the shared factory, made at most once.
 */
package app.text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public final class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherEditableFactory instance;
    public static volatile Class<?> watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        Class<?> watcher = watcherClass;
        if (watcher == null) {
            return new SpannableStringBuilder(source);
        }
        return new WatcherLastBuilder(source, watcher);
    }

    /** A builder that hands span changes to the layout's change watcher after the other spans. */
    public static final class WatcherLastBuilder extends SpannableStringBuilder {
        public final Class<?> watcherClass;

        public WatcherLastBuilder(CharSequence source, Class<?> watcherClass) {
            super(source);
            this.watcherClass = watcherClass;
        }

        @Override
        public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
            T[] spans = super.getSpans(queryStart, queryEnd, kind);
            if (kind != Object.class && !kind.isAssignableFrom(watcherClass)) {
                return spans;
            }
            // Watchers of the layout go to the end, so they hear of a change after everything else.
            int write = 0;
            Object[] others = new Object[spans.length];
            Object[] watchers = new Object[spans.length];
            int watcherCount = 0;
            for (T span : spans) {
                if (watcherClass.isInstance(span)) {
                    watchers[watcherCount++] = span;
                } else {
                    others[write++] = span;
                }
            }
            for (int i = 0; i < write; i++) {
                spans[i] = kind.cast(others[i]);
            }
            for (int i = 0; i < watcherCount; i++) {
                spans[write + i] = kind.cast(watchers[i]);
            }
            return spans;
        }
    }
}
