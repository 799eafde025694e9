/*
 * Lazily produced cue text. On invoke it stores start into the shared IntRef before cutting, so
 * the caller can read back the offset used. Both kind branches do the same work. A start beyond
 * the text length makes substring throw.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Запоминает позицию start в holder и возвращает текст реплики с неё, сглаженный в одну строку. */
public final class SubstringTask implements Function0 {
    public final int kind;

    public final Ref.IntRef holder;
    public final int start;
    public final MkvCue source;

    public SubstringTask(Ref.IntRef holder, int start, MkvCue source,
                           int kind) {
        this.kind = kind;
        this.holder = holder; this.start = start; this.source = source;
    }

    @Override public Object invoke() {
        switch (kind) {
        case 0: {
            holder.element = start;
            String raw = source.text.substring(start);
            return SubtitleUtilsKt.flattenLines(raw);
        }
        default: {
            holder.element = start;
            String raw = source.text.substring(start);
            return SubtitleUtilsKt.flattenLines(raw);
        }
        }
    }
}
