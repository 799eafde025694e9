/*
 * Holds one text element with its bullet flag and its tag list as an immutable value compared
 * field by field.
 */
package app.ui;

import java.util.List;

/** Текстовый элемент. */
public final class TextItem extends ChipGroupBase {
    public final String text;
    public final boolean bullet;   // это пункт маркированного списка
    public final Object tags;

    /**
     * The list argument becomes tags and flag becomes bullet, so the argument order differs from
     * the field order.
     */
    public TextItem(String text, List list, boolean flag) {
        this.text = text;
        this.bullet = flag;
        this.tags = list;
    }

    @Override 
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextItem) {
                TextItem paragraph = (TextItem) other;
                if (this.text.equals(paragraph.text) && this.bullet == paragraph.bullet
                        && this.tags.equals(paragraph.tags)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This equals ((text.hashCode() * 31 + b) * 31 + tags.hashCode()), where b is 1231 for
        // true and 1237 for false, as in Boolean.hashCode. text and tags must be non-null.
        return this.tags.hashCode() + ((this.text.hashCode() * 31 + (this.bullet ? 1231 : 1237)) * 31);
    }

    @Override
    public String toString() {
        return "Text(text=" + this.text + ", bullet=" + this.bullet + ", tags=" + this.tags + ")";
    }
}
