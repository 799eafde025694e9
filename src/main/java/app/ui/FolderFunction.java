/*
 * Two steps of LibraryStore.removeFolder bound to the folder being removed. Kind 0 is the mutation
 * handed to saveFolders: it returns the stored list without that folder. Kind 1 is the predicate
 * handed to pruneWatchState: it is true for a watched document that lies under the folder's tree,
 * so its watch state goes with the folder.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FolderFunction implements Function1 {
    public final Folder folder;
    public final int kind;

    public FolderFunction(Folder folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (this.kind == 0) {
            ArrayList kept = new ArrayList();
            for (Object item : (List) arg) {
                if (!((Folder) item).id.equals(this.folder.id)) {
                    kept.add(item);
                }
            }
            return kept;
        }
        String tree = this.folder.tree;
        return Boolean.valueOf(tree != null && UriPermissions.isDocumentUnderTree(tree, (String) arg));
    }
}
