/*
 * Orders items for LensManager by a key chosen by kind. Kinds 8 and 9 order text layouts of one
 * row left to right and right to left (horizontal and vertical reading); 10 orders vertical lines
 * right to left and 11 horizontal lines top to bottom; 13 orders watch marks newest first; 14
 * orders cue files newest first.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class KeyedComparator implements Comparator {
    public final int kind;

    public KeyedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 8:
                return Float.compare(((TextLayout) a).bounds.left, ((TextLayout) b).bounds.left);
            case 9:
                return Float.compare(((TextLayout) b).bounds.right, ((TextLayout) a).bounds.right);
            case 10:
                return Float.compare(((LineGroup) b).metrics.centerX(), ((LineGroup) a).metrics.centerX());
            case 11:
                return Float.compare(((LineGroup) a).metrics.top, ((LineGroup) b).metrics.top);
            case 13:
                return Long.compare(((WatchMark) ((Map.Entry) b).getValue()).at, ((WatchMark) ((Map.Entry) a).getValue()).at);
            case 14:
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            default:
                throw new IllegalArgumentException("KeyedComparator kind " + this.kind);
        }
    }
}
