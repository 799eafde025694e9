/*
 * Holds the items of one text line with their box metrics and a reversed flag, building the joined
 * text once in the constructor.
 */
package app.ui;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Группа слов одной строки с посчитанными геометрическими метриками. */
public final class LineGroup {
    public final List items;
    public final OcrBox metrics;
    public final boolean reversed;
    public final String text;

    public LineGroup(List items, OcrBox metrics, boolean z) {
        this.items = items;
        this.metrics = metrics;
        this.reversed = z;
        this.text = CollectionsKt.joinToString(items, "", "", "", -1, "...", new ValueMapper(18));
    }

    public final float getScale() {
        return this.reversed ? this.metrics.width() : this.metrics.height();
    }

    @Override
    public final String toString() {
        // The "|" or "-" marker shows the reversed flag in front of the joined text.
        return androidx.media3.decoder.ffmpeg.i_2.k(this.reversed ? "|" : "-", this.text);
    }
}
