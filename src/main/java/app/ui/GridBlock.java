/*
 * A small table under a sense, such as a conjugation grid: column headers and labelled lines. A
 * cell is null where the form doesn't exist and empty where it is only ticked.
 */
package app.ui;

import java.util.List;

public final class GridBlock extends Note {
    public final List<String> headers;
    public final List<Line> lines;

    public GridBlock(List<String> headers, List<Line> lines) {
        this.headers = headers;
        this.lines = lines;
    }

    /** One line of the grid: its label, a note shown after the label, and its cells. */
    public static final class Line {
        public final String label;
        public final String note;
        public final List<String> cells;

        public Line(String label, String note, List<String> cells) {
            this.label = label;
            this.note = note;
            this.cells = cells;
        }
    }
}
