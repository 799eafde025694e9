/*
 * A row of short labels under a sense, such as inflection codes.
 */
package app.ui;

import java.util.List;

public final class ChipsRow extends Note {
    public final List<String> items;

    public ChipsRow(List<String> items) {
        this.items = items;
    }
}
