/*
 * Comparator whose kind picks the element type and the field compared, with each case passing two
 * values to i4.x8.b. Callers must supply objects of the type their kind expects, or the casts
 * throw ClassCastException.
 */
package app.ui;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;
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

return ComparisonsKt.compareValues(((PageRecord) b).created, ((PageRecord) a).created);

case 1:

return ComparisonsKt.compareValues(((File) a).getName(), ((File) b).getName());

case 2:

return ComparisonsKt.compareValues(((File) a).getName(), ((File) b).getName());

case 3:

// Compares whether each folder's kind is not "tree", so tree folders give false and all others
// give true.
return ComparisonsKt.compareValues(!Intrinsics.areEqual(((Folder) a).kind, "tree"), !Intrinsics.areEqual(((Folder) b).kind, "tree"));

case 4:

return ComparisonsKt.compareValues(((File) a).lastModified(), ((File) b).lastModified());

case 5:

// optLong yields 0 when "at" is missing, so such objects compare as time zero.
return ComparisonsKt.compareValues(((JSONObject) b).optLong("at"), ((JSONObject) a).optLong("at"));

case 6:

return ComparisonsKt.compareValues(((TrackOutputAdapter) a).trackId, ((TrackOutputAdapter) b).trackId);

case 7:

return ComparisonsKt.compareValues(((MkvCue) a).startMs, ((MkvCue) b).startMs);

case 8:

return ComparisonsKt.compareValues(((TextLayout) a).bounds.left, ((TextLayout) b).bounds.left);

case 9:

return ComparisonsKt.compareValues(((TextLayout) b).bounds.top, ((TextLayout) a).bounds.top);

case 10:

return ComparisonsKt.compareValues(((LineGroup) b).metrics.bottom, ((LineGroup) a).metrics.bottom);

case 11:

return ComparisonsKt.compareValues(((LineGroup) a).metrics.top, ((LineGroup) b).metrics.top);

case 12:

return ComparisonsKt.compareValues((Float) ((Pair) a).getFirst(), (Float) ((Pair) b).getFirst());

case 13:

return ComparisonsKt.compareValues(((WatchMark) ((Map.Entry) b).getValue()).at, ((WatchMark) ((Map.Entry) a).getValue()).at);

case 14:

return ComparisonsKt.compareValues(((File) b).lastModified(), ((File) a).lastModified());

case 15:

return ComparisonsKt.compareValues(((MkvCue) a).startMs, ((MkvCue) b).startMs);

case 16:

return ComparisonsKt.compareValues(((TimerOp) a).at, ((TimerOp) b).at);

case 17:

return ComparisonsKt.compareValues(((OcrWord) a).start, ((OcrWord) b).start);

case 18:

return ComparisonsKt.compareValues((Integer) ((Pair) a).getFirst(), (Integer) ((Pair) b).getFirst());

default:

return ComparisonsKt.compareValues(((NameSpan) a).start, ((NameSpan) b).start);

}

}

}
