/*
 * Cue timing for the local player's tick (PlayerTicker): the loop over one cue, the pause at the
 * end of each cue, and the file name without its extension.
 */
package app.ui

/** How often PlayerTicker's playback tick runs, in ms. */
private const val TICK_MS = 150L

/**
 * The cue that loops and whether the playhead must jump back to its start. A loop needs loop mode,
 * a loop cue and lines; the jump comes once the playhead reaches the cue's end, but not while the
 * user scrubs. Example: a loop cue 12000-15000 at 15020 gives (cue, true), at 13000 (cue, false).
 */
fun resolveCueHighlight(position: Long, loopCue: MkvCue?, loopEnabled: Boolean, cues: List<MkvCue>, scrubbing: Boolean): Pair<MkvCue?, Boolean> {
    if (!loopEnabled || loopCue == null || cues.isEmpty()) return Pair(null, false)
    return Pair(loopCue, !scrubbing && position >= loopCue.endMs)
}

/**
 * True when the cue ends before the next tick, so a pause now stops at its end. Example: a cue
 * ending at 5000 is near at 4900, not at 4800 nor at 5000.
 */
fun isNearCue(position: Long, cue: MkvCue): Boolean = position < cue.endMs && cue.endMs - position <= TICK_MS

fun stripFileExtension(name: String): String = AppUtilsKt.stripFileExtension(name)
