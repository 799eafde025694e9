/*
 * Implements the single method a of d6.l_2, choosing its work by mode, with state shared through
 * holder.f across calls. Mode 0 merges a folder list with the held folder, mode 1 stores a
 * ReleaseInfo, and any other mode encodes the held Bitmap as JPEG bytes for a ScaleStep.
 */
package app.ui;

import android.graphics.Bitmap;

import fun.garvevia.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;

public final class MultiTaskFunction implements Function1 {
    public final int mode;
    public final Ref.ObjectRef holder;

    public MultiTaskFunction(Ref.ObjectRef holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Ref.ObjectRef holder = this.holder;
        switch(mode) {
            case 0: {
                // the held folder, refreshed from the list, first; then the list's other folders
                Iterable<Folder> iterable = (List) obj;
                // Only the first folder whose id matches the held one is used; with none, holder.f
                // stays as it was.
                Object nextFolder = null;
                Iterator<Folder> folderIterator = iterable.iterator();
                while (true) {
                    if (!folderIterator.hasNext()) {
                        break;
                    }
                    Object next = folderIterator.next();
                    if (((Folder) next).id.equals(((Folder) holder.element).id)) {
                        nextFolder = next;
                        break;
                    }
                }
                Folder folder = (Folder) nextFolder;
                if (folder != null) {
                    // The held folder is kept, with only its items replaced by the matching list
                    // entry's items.
                    holder.element = Folder.withItems((Folder) holder.element, folder.items);
                }
                List heldFolders = CollectionsKt.listOf(holder.element);
                ArrayList<Folder> otherFolders = new ArrayList<>();
                Iterator<Folder> otherFolderLooping = iterable.iterator();
                while (true) {
                    if (!otherFolderLooping.hasNext()) {
                        break;
                    }
                    Object next2 = otherFolderLooping.next();
                    // Every entry with the held id is left out, duplicates included; for held id
                    // "a" and list [b, a, c], the others are [b, c].
                    if (!((Folder) next2).id.equals(((Folder) holder.element).id)) {
                        otherFolders.add((Folder) next2);
                    }
                }
                return CollectionsKt.plus(heldFolders, otherFolders);
            }
            case 1: {
                ReleaseInfo info = (ReleaseInfo) obj;
                boolean started = MainActivity.sessionStarted;
                if (info != null) {
                    // A null ReleaseInfo leaves the previous value in place.
                    holder.element = info;
                }
                return Unit.INSTANCE;
            }
            default: {
                ScaleStep s = (ScaleStep) obj;
                Bitmap original = (Bitmap) holder.element;
                Bitmap p = original;
                Bitmap bmp;
                // A scale of 1 or more encodes the held bitmap as it is; smaller scales make a
                // scaled copy.
                if (s.scale >= 1.0f) {
                    bmp = p;
                } else {
                    // Math.max keeps each edge at least 1 pixel, even when a tiny scale such as
                    // 0.001 on a 500 pixel edge would give 0.5 before i4.h6_2.a.
                    bmp = Bitmap.createScaledBitmap(p,
                            Math.max(1, MathKt.roundToInt(p.getWidth() * s.scale)),
                            Math.max(1, MathKt.roundToInt(p.getHeight() * s.scale)),
                            true);
                }
                // 512 * 1024 is only the starting buffer size; the stream grows past it if needed.
                ByteArrayOutputStream out = new ByteArrayOutputStream(512 * 1024);
                bmp.compress(Bitmap.CompressFormat.JPEG, s.quality, out);
                // Only the scaled copy is recycled; the held bitmap stays usable for later calls.
                if (bmp != p) bmp.recycle();
                byte[] array = out.toByteArray();
                return array;
            }
        }
    }
}
