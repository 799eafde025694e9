/*
 * A numbered sense with its text and tags, compared, hashed and printed by all three fields.
 */
package app.ui;

import java.util.List;

public final class SenseEntry extends Note {

    public final int num;
    public final String text;
    public final List<String> tags;

    public SenseEntry(int num, String text, List tags) {
        super();
        this.num = num;
        this.text = text;
        this.tags = tags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SenseEntry)) {
            return false;
        }
        SenseEntry sense = (SenseEntry) o;
        if (this.num != sense.num) {
            return false;
        }
        // text and tags must be non-null, since equals and hashCode call methods on them.
        if (!this.text.equals(sense.text)) {
            return false;
        }
        return this.tags.equals(sense.tags);
    }

    @Override
    public final int hashCode() {
        return this.tags.hashCode()
                + androidx.media3.decoder.ffmpeg.i_2.c(Integer.hashCode(this.num) * 31, 31, this.text);
    }

    @Override
    public final String toString() {
        return "Sense(num=" + this.num + ", text=" + this.text + ", tags=" + this.tags + ")";
    }

    /** The sense number under the name LookupPanel reads it by; 0 when the sense has none. */
    public final int getNumber() {
        return num;
    }
}
