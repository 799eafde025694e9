/*
 * A labelled list of other written forms of the word.
 */
package app.ui;

import java.util.List;

public final class FormsRow extends Note {
    public final String label;
    public final List<String> forms;

    public FormsRow(String label, List<String> forms) {
        this.label = label;
        this.forms = forms;
    }
}
