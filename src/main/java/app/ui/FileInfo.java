/*
 * Immutable value that holds a file's name, byte size and MIME type. Equality compares all three
 * fields, the hash combines name, size and mime in that order with multiplier 31, and the text
 * form lists each field.
 */
package app.ui;

import java.util.Objects;

public final class FileInfo {
    public final String name;
    public final long size;
    public final String mime;
    /**
     * The constructor takes size first, then name and mime, which differs from the field order, so
     * argument order at call sites matters.
     */
    public FileInfo(long size, String name, String mime) {
        this.name = name;
        this.size = size;
        this.mime = mime;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileInfo)) return false;
        FileInfo that = (FileInfo) o;
        if (!Objects.equals(this.name, that.name)) return false;
        if (this.size != that.size) return false;
        if (!Objects.equals(this.mime, that.mime)) return false;
        return true;
    }
    @Override public int hashCode() {
        int h = this.name.hashCode();
        h = h * 31 + Long.hashCode(this.size);
        h = h * 31 + this.mime.hashCode();
        return h;
    }
    @Override public String toString() {
        return "FileInfo(name=" + this.name + ", size=" + this.size + ", mime=" + this.mime + ")";
    }
}
