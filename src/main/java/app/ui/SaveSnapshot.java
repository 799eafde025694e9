/*
 * Tracks a current value against the last saved one and builds a ClipRecord when they differ,
 * marking the value saved at the same time.
 */
package app.ui;

/** Состояние, из которого собирается ClipRecord; flush отдаёт его только при несохранённых изменениях. */
public final class SaveSnapshot {
    public String videoId;
    /** Локально ли что-то сделано — иначе сохранять нечего. */
    public boolean started;
    public int positionSec;
    public int savedSec;
    public long startedAt;
    public int durationSec;
    public boolean ended;

    /** Отмечает текущее значение сохранённым; положительное j обновляет время сохранения. */
    public final ClipRecord snapshot(long j, boolean z) {
        this.savedSec = this.positionSec;
        if (j > 0) {
            this.startedAt = j;
        }
        return new ClipRecord(this.videoId, this.positionSec, this.durationSec, z);
    }

    public final ClipRecord flush() {
        // Example: with started true, positionSec 5 and savedSec 3, this returns a record with 5,
        // keeps startedAt (j is 0) and sets savedSec to 5, so a second call returns null.
        if (this.started && this.positionSec != this.savedSec) {
            return snapshot(0L, false);
        }
        return null;
    }
}
