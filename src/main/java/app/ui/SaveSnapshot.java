/*
 * Tracks a current value against the last saved one and builds a ClipRecord when they differ,
 * marking the value saved at the same time.
 */
package app.ui;

/** Состояние, из которого собирается ClipRecord; pendingSnapshot отдаёт его только при несохранённых изменениях. */
public final class SaveSnapshot {
    public String url;
    /** Локально ли что-то сделано — иначе сохранять нечего. */
    public boolean dirty;
    public int current;
    public int saved;
    public long savedAt;
    public int serial;
    public boolean flag;

    /** Отмечает текущее значение сохранённым; положительное j обновляет время сохранения. */
    public final ClipRecord snapshot(long j, boolean z) {
        this.saved = this.current;
        if (j > 0) {
            this.savedAt = j;
        }
        return new ClipRecord(this.url, this.current, this.serial, z);
    }

    public final ClipRecord pendingSnapshot() {
        // Example: with dirty true, current 5 and saved 3, this returns a record with 5, keeps
        // savedAt (j is 0) and sets saved to 5, so a second call returns null.
        if (this.dirty && this.current != this.saved) {
            return snapshot(0L, false);
        }
        return null;
    }
}
