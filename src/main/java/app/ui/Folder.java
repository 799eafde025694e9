/*
 * Holds one folder record: three nullable strings, id, kind and tree; two required strings, title
 * and where; an item list; and a long timestamp-like value, at. The constructor rejects a null
 * title or where by throwing from checkNotNullParameter. withItems builds a copy that keeps every
 * field except the list, which it replaces. equals, hashCode and toString cover all seven fields.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Folder {
    public final String id;
    public final String kind;
    public final String tree;
    public final String title;
    public final String where;
    public final List items;
    public final long at;

    public Folder(String id, String kind, String tree, String title, String where, List items, long at) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(where, "where");
        this.id = id;
        this.kind = kind;
        this.tree = tree;
        this.title = title;
        this.where = where;
        this.items = items;
        this.at = at;
    }

    /**
     * Copies id, kind, tree, title, where and at from the given folder and swaps in only the list,
     * so the original object is never changed.
     */
    public static Folder withItems(Folder folder, List list) {
        String id = folder.id;
        String kind = folder.kind;
        String tree = folder.tree;
        String title = folder.title;
        String where = folder.where;
        long at = folder.at;
        folder.getClass();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(where, "where");
        return new Folder(id, kind, tree, title, where, list, at);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Folder)) {
            return false;
        }
        Folder folder = (Folder) obj;
        // Compares all seven fields, with the strings and the list through Intrinsics.areEqual and
        // at by value.
        if (!Intrinsics.areEqual(this.id, folder.id) || !Intrinsics.areEqual(this.kind, folder.kind) || !Intrinsics.areEqual(this.tree, folder.tree) || !Intrinsics.areEqual(this.title, folder.title) || !Intrinsics.areEqual(this.where, folder.where) || !Intrinsics.areEqual(this.items, folder.items) || this.at != folder.at) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds kind, tree, title and where in that order onto id's hash through i_2.c with 31.
        // A null id hashes as 0; kind, tree, title and where must all be non-null here.
        int hashCodeCombineString = androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c(androidx.media3.decoder.ffmpeg.i_2.c((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.kind), 31, this.tree), 31, this.title), 31, this.where);
        // The items hash is added before the last multiply by 31, then at's Long hash is added, so
        // a null items list throws here.
        return Long.hashCode(this.at) + ((hashCodeCombineString + this.items.hashCode()) * 31);
    }

    public final String toString() {
        return androidx.media3.decoder.ffmpeg.i_2.n("Folder(id=", this.id, ", kind=", this.kind, ", tree=").append(this.tree)
                .append(", title=").append(this.title).append(", where=").append(this.where).append(", items=")
                .append(this.items).append(", at=").append(this.at).append(")").toString();
    }
}
