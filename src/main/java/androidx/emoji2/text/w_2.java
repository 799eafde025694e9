/*
 * Holder used in several roles, told apart by how it was made:
 * - (File, hosts): the web-part OTA state store; g is the state file, i its backup copy and h the
 *   allowed update hosts; m writes a new state, keeping the previous file as the backup.
 * - (Context, ActionMode.Callback): wraps an action-mode callback; g is the callback, h the
 *   context, j the cache of wrapped menus; e gives the mode to hand the callback and k forwards
 *   item clicks.
 * - (Typeface, metadata): emoji font data, g the typeface and h the metadata list.
 * - (a, b, c, d, kind): four collaborators of a component, kept in g, h, i and j.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ActionMode;
import android.view.MenuItem;

import app.ui.OtaConfigs;
import app.ui.OtaState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;

import maps.SmallArrayMap;

public final class w_2 {
    public final int kind;
    public Object g;
    public Object h;
    public Object i;
    public Object j;

    public w_2(Typeface typeface, Object metadataList) {
        this.kind = 0;
        this.g = typeface;
        this.h = metadataList;
    }

    public w_2(File stateFile, Set hosts) {
        this.kind = 1;
        this.g = stateFile;
        this.h = hosts;
        this.i = new File(stateFile.getPath() + ".bak");
    }

    public w_2(Context context, ActionMode.Callback callback) {
        this.kind = 2;
        this.g = callback;
        this.h = context;
        this.i = new ArrayList<ActionMode>();
        this.j = new SmallArrayMap();
    }

    public w_2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.g = first;
        this.h = second;
        this.i = third;
        this.j = fourth;
    }

    /** The mode the wrapped callback is told about; the app's modes are framework modes already. */
    public ActionMode e(ActionMode mode) {
        return mode;
    }

    public boolean k(ActionMode mode, MenuItem item) {
        return ((ActionMode.Callback) g).onActionItemClicked(e(mode), item);
    }

    /**
     * Writes the state to the state file. The new text goes to a temporary file first; the old
     * file then becomes the backup and the temporary file takes its place, so a crash mid-write
     * leaves either the old or the new state readable.
     */
    public void m(OtaState state) {
        File file = (File) g;
        File backup = (File) i;
        File tmp = new File(file.getPath() + ".tmp");
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(OtaConfigs.stateToJson(state).getBytes(StandardCharsets.UTF_8));
                out.getFD().sync();
            }
            if (file.exists()) {
                backup.delete();
                file.renameTo(backup);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("state file not replaced");
            }
        } catch (Exception e) {
            tmp.delete();
            throw new IllegalStateException("OTA state not saved", e);
        }
    }
}
