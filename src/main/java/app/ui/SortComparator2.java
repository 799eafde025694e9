/*
 * Comparator whose kind picks the element type and the field compared, with each case passing two
 * values to i4.x8.b. Callers must supply objects of the type their kind expects, or the casts
 * throw ClassCastException.
 */
package app.ui;

import e6.Intrinsics;
import r5.Pair;

import org.json.JSONObject;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator2 implements Comparator {

public final int kind;

public SortComparator2(int kind) {

this.kind = kind;

}

@Override
public final int compare(Object a, Object b) {

// Cases 0, 5, 9, 10, 13 and 14 pass the second object's value first, unlike the rest. Cases 1 and
// 2, and cases 7 and 15, compare the same fields.
switch (kind) {

case 0:

return i4.x8.b(((PageRecord) b).created, ((PageRecord) a).created);

case 1:

return i4.x8.b(((File) a).getName(), ((File) b).getName());

case 2:

return i4.x8.b(((File) a).getName(), ((File) b).getName());

case 3:

// Compares whether each folder's kind is not "tree", so tree folders give false and all others
// give true.
return i4.x8.b(!Intrinsics.areEqual(((Folder) a).kind, "tree"), !Intrinsics.areEqual(((Folder) b).kind, "tree"));

case 4:

return i4.x8.b(((File) a).lastModified(), ((File) b).lastModified());

case 5:

// optLong yields 0 when "at" is missing, so such objects compare as time zero.
return i4.x8.b(((JSONObject) b).optLong("at"), ((JSONObject) a).optLong("at"));

case 6:

return i4.x8.b(((TrackOutputAdapter) a).trackId, ((TrackOutputAdapter) b).trackId);

case 7:

return i4.x8.b(((MkvCue) a).startMs, ((MkvCue) b).startMs);

case 8:

return i4.x8.b(((TextLayout) a).bounds.left, ((TextLayout) b).bounds.left);

case 9:

return i4.x8.b(((TextLayout) b).bounds.top, ((TextLayout) a).bounds.top);

case 10:

return i4.x8.b(((LineGroup) b).metrics.bottom, ((LineGroup) a).metrics.bottom);

case 11:

return i4.x8.b(((LineGroup) a).metrics.top, ((LineGroup) b).metrics.top);

case 12:

return i4.x8.b((Float) ((Pair) a).first, (Float) ((Pair) b).first);

case 13:

return i4.x8.b(((WatchMark) ((Map.Entry) b).getValue()).at, ((WatchMark) ((Map.Entry) a).getValue()).at);

case 14:

return i4.x8.b(((File) b).lastModified(), ((File) a).lastModified());

case 15:

return i4.x8.b(((MkvCue) a).startMs, ((MkvCue) b).startMs);

case 16:

return i4.x8.b(((TimerOp) a).at, ((TimerOp) b).at);

case 17:

return i4.x8.b(((OcrWord) a).start, ((OcrWord) b).start);

case 18:

return i4.x8.b((Integer) ((Pair) a).first, (Integer) ((Pair) b).first);

default:

return i4.x8.b(((NameSpan) a).start, ((NameSpan) b).start);

}

}

}
