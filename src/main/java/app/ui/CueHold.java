/*
 * Value pairing a non-null cue with a stopped flag. equals and hashCode use both fields, so two
 * holds on the same cue differ when only one is stopped.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class CueHold {

public final MkvCue cue;

public final boolean stopped;

public CueHold(MkvCue cue, boolean stopped) {

Intrinsics.checkNotNullParameter(cue, "cue");

this.cue = cue;

this.stopped = stopped;

}

@Override
public final boolean equals(Object o) {

if (this == o) {

return true;

}

if (!(o instanceof CueHold)) {

return false;

}

CueHold other = (CueHold) o;

if (!Intrinsics.areEqual(cue, other.cue)) {

return false;

}

return stopped == other.stopped;

}

@Override
public final int hashCode() {

int h;

h = cue.hashCode() * 31;

return Boolean.hashCode(stopped) + h;

}

@Override
public final String toString() {

return "CueHold(cue=" + cue + ", stopped=" + stopped + ")";

}

}
