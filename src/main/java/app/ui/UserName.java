/*
 * Immutable record of a user name with id, display name, an optional reading and a scope. Equality
 * covers all four fields, and hashing folds them with a multiplier of 31.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Имя пользователя. */
public final class UserName {
    public final String id;
    public final String name;
    public final String reading;    // может быть null
    public final String scope;

    public UserName(String id, String name, String reading, String scope) {
        this.id = id;
        this.name = name;
        this.reading = reading;
        this.scope = scope;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserName)) return false;
        UserName that = (UserName) o;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.reading, that.reading)) return false;
        return Intrinsics.areEqual(this.scope, that.scope);
    }

    @Override
    public final int hashCode() {
        // id and scope are dereferenced directly and must be non-null. A null reading contributes
        // 0 before the final multiply by 31 and the addition of scope's hash.
        int result = this.id.hashCode();
        int result2 = androidx.media3.decoder.ffmpeg.i_2.c(result * 31, 31, this.name);
        String str = this.reading;
        int result3 = str == null ? 0 : str.hashCode();
        return this.scope.hashCode() + ((result2 + result3) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserName(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", reading=");
        sb.append(this.reading);
        sb.append(", scope=");
        sb.append(this.scope);
        sb.append(")");
        return sb.toString();
    }
}
