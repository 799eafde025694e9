/*
 * A column of OCR lines that buildLayout grows while it merges vertical layouts. It keeps the
 * lines and three figures derived from them: whether every line is vertical, the median character
 * size and the box around all lines. After lines are added, recompute must run again.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;

public final class BlockWrapper {
    public final ArrayList lines;
    public boolean vertical;
    public float charSize;
    public OcrBox box;

    public BlockWrapper(java.util.List lines) {
        this.lines = new ArrayList(lines);
        recompute();
    }

    public final void recompute() {
        boolean allVertical = !lines.isEmpty();
        ArrayList sizes = new ArrayList(lines.size());
        OcrBox union = null;
        for (Object item : lines) {
            LineGroup line = (LineGroup) item;
            if (!line.reversed) {
                allVertical = false;
            }
            sizes.add(Float.valueOf(line.getScale()));
            union = union == null ? line.metrics : union.union(line.metrics);
        }
        this.vertical = allVertical;
        if (sizes.isEmpty()) {
            this.charSize = 0.0f;
        } else {
            // The upper middle of the sorted sizes, as CueSummary takes its median.
            Collections.sort(sizes);
            this.charSize = ((Float) sizes.get(sizes.size() / 2)).floatValue();
        }
        this.box = union != null ? union : new OcrBox(0.0f, 0.0f, 0.0f, 0.0f);
    }
}
