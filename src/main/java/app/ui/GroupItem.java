/*
 * Wraps one WordGroup as a RecordingBase item. Equality, hash and text form all come from the
 * wrapped group, so two items holding equal groups are interchangeable as map or set keys.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class GroupItem extends RecordingBase {
    public final WordGroup group;

    public GroupItem(WordGroup group) {
        Intrinsics.checkNotNullParameter(group, "group");
        this.group = group;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.group, ((GroupItem) obj).group);
    }

    @Override
    public final int hashCode() {
        return this.group.hashCode();
    }

    @Override
    public final String toString() {
        return "Group(group=" + this.group + ")";
    }
}
