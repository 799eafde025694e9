/*
 * Holds eight values for display: two strings, two lists, a slug, a list of lines, a fold index
 * and a "more" string. equals, hashCode and toString each cover all eight.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class ViewSense {
    public final Object marks;
    public final List<String> pos;
    public final String label;
    public final String source;
    public final int foldAt;
    public final String more;
    public final ArrayList lines;
    public final String slug;


    /**
     * The parameter order differs from the field order. The lists are stored as given rather than
     * copied, so later changes to them change the results of equals and hashCode.
     */
    public ViewSense(String source, String label, List pos, List marks, String slug, ArrayList lines, int foldAt, String more) {
        this.source = source;
        this.label = label;
        this.pos = pos;
        this.marks = marks;
        this.slug = slug;
        this.lines = lines;
        this.foldAt = foldAt;
        this.more = more;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewSense)) {
            return false;
        }
        ViewSense viewSense = (ViewSense) obj;
        // Every field except foldAt is compared through its own equals. Source, label, pos, marks,
        // slug, lines and more must therefore be non-null, or this throws NullPointerException.
        // The lists compare element by element.
        return this.source.equals(viewSense.source) && this.label.equals(viewSense.label) && this.pos.equals(viewSense.pos) && this.marks.equals(viewSense.marks) && this.slug.equals(viewSense.slug) && this.lines.equals(viewSense.lines) && this.foldAt == viewSense.foldAt && this.more.equals(viewSense.more);
    }

    @Override
    public int hashCode() {
        // All eight fields that equals compares also feed the hash. A null source, pos, marks,
        // lines or more throws NullPointerException here as well.
        int hash = androidx.media3.decoder.ffmpeg.i_2.c(this.source.hashCode() * 31, 31, this.label);
        hash = (this.pos.hashCode() + hash) * 31;
        hash = androidx.media3.decoder.ffmpeg.i_2.c((this.marks.hashCode() + hash) * 31, 31, this.slug);
        hash = (this.lines.hashCode() + hash) * 31;
        hash = androidx.media3.decoder.ffmpeg.i_2.z(this.foldAt, hash, 31);
        return this.more.hashCode() + hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ViewSense(source=");
        sb.append(this.source);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", pos=");
        sb.append(this.pos);
        sb.append(", marks=");
        sb.append(this.marks);
        sb.append(", slug=");
        sb.append(this.slug);
        sb.append(", lines=");
        sb.append(this.lines);
        sb.append(", foldAt=");
        sb.append(this.foldAt);
        sb.append(", more=");
        sb.append(this.more);
        sb.append(")");
        return sb.toString();
    }

    /* The sense under the names LookupPanel reads it by. */
    public final List<String> getExtra() {
        return (List<String>) marks;
    }

    public final String getSourceLabel() {
        return label;
    }

    public final List<Note> getRows() {
        return (List<Note>) lines;
    }

    public final String getFoldLabel() {
        return more;
    }

    public final String getGrammarSlug() {
        return slug;
    }
}
