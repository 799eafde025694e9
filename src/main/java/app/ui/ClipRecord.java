/*
 * An immutable value compared field by field, with a toString whose labels are in Russian.
 */
package app.ui;

/** Запись о ролике: секунда, длительность и признак конца. */
public final class ClipRecord {
    public final String reel;
    public final int sec;
    public final int durSec;
    public final boolean end;

    public ClipRecord(String reel, int sec, int durSec, boolean end) {
        this.reel = reel;
        this.sec = sec;
        this.durSec = durSec;
        this.end = end;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: ролик is reel, сек is sec, длитСек is durSec and
        // конец is end.
        return "Запись(ролик=" + this.reel + ", сек=" + this.sec + ", длитСек=" + this.durSec + ", конец=" + this.end + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClipRecord) {
                ClipRecord clipRecord = (ClipRecord) other;
                if (this.reel.equals(clipRecord.reel) && this.sec == clipRecord.sec
                        && this.durSec == clipRecord.durSec && this.end == clipRecord.end) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with reel hash h, sec 3, durSec 10 and end true, the result is ((h*31 + 3)*31 +
        // 10)*31 + 1231. The values 1231 and 1237 match Boolean.hashCode. reel must be non-null
        // here, just as in equals.
        int hash = (this.reel.hashCode() * 31 + this.sec) * 31 + this.durSec;
        return this.end ? (hash * 31) + 1231 : (hash * 31) + 1237;
    }
}
