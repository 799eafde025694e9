/*
 * Immutable value holding a range from start to end together with a name, an optional reading and
 * an id. Equality compares all five fields, and hashCode combines them in the same order with the
 * usual multiplier of 31. Two spans over the same range with different ids are therefore distinct
 * keys.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NameSpan {
    public final int start;
    public final int end;
    public final String name;
    public final String reading;
    public final String id;

    public NameSpan(int i, int i2, String str, String str2, String str3) {
        this.start = i;
        this.end = i2;
        this.name = str;
        this.reading = str2;
        this.id = str3;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameSpan)) {
            return false;
        }
        NameSpan nameSpan = (NameSpan) obj;
        return this.start == nameSpan.start && this.end == nameSpan.end && Intrinsics.areEqual(this.name, nameSpan.name) && Intrinsics.areEqual(this.reading, nameSpan.reading) && Intrinsics.areEqual(this.id, nameSpan.id);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A null reading adds 0 to the hash, so it still hashes consistently with equals, which
        // treats two null readings as equal.
        int i = Integer.hashCode(this.start) * 31;
        int e = (((i + Integer.hashCode(this.end)) * 31) + this.name.hashCode()) * 31;
        String str = this.reading;
        return this.id.hashCode() + ((e + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("NameSpan(start=");
        builder.append(this.start);
        builder.append(", end=");
        builder.append(this.end);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", reading=");
        builder.append(this.reading);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(")");
        return builder.toString();
    }
}
