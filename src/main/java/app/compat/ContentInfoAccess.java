/*
 * Read access to content pasted or dropped into a view: the clip, the flags, where it came from,
 * and the platform object underneath.
 */
package app.compat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoAccess {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
