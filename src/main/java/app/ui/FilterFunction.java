/*
 * Folder-bound one-argument function whose kind picks the behaviour: kind 0 filters a folder list,
 * and any other kind tests a document string against the owner's tree through
 * UriPermissions.isDocumentUnderTree.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.Regex;

public final class FilterFunction implements Function1 {

    public FilterFunction(Folder dest, int num) {
        this.kind = num;
        this.owner = dest;
    }

    public final int kind;
    public final Folder owner;

    @Override
    public final Object invoke(Object p) {
        int i = kind;
        Folder folder = owner;
        switch (i) {
            case 0:
                List list = (List) p;
                Intrinsics.checkNotNullParameter(list, "all");
                ArrayList arrayList = new ArrayList();
                for (Object obj : list) {
                    // Folders are compared by id, so every folder sharing the owner's id is
                    // dropped and the rest keep their order in a new list; the input list is not
                    // changed.
                    if (!Intrinsics.areEqual(((Folder) obj).id, folder.id)) {
                        arrayList.add(obj);
                    }
                }
                return arrayList;
            default:
                String str2 = (String) p;
                Intrinsics.checkNotNullParameter(str2, "it");
                Regex pattern2 = UriPermissions.VIDEO_ID_PATTERN;
                return UriPermissions.isDocumentUnderTree(folder.tree, str2);
        }
    }
}
