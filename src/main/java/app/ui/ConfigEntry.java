/*
 * Holds one configuration entry of four strings with value equality: equals compares all four
 * fields, hashCode combines them, and toString prints each one labelled.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigEntry {
    public final String base;
    public final String kind;
    public final String login;
    public final String password;

    /**
     * Parameters come in the order kind, base, login, password, which differs from the field
     * declaration order.
     */
    public ConfigEntry(final String kind, final String base, final String login, final String password) {
        this.kind = kind;
        this.base = base;
        this.login = login;
        this.password = password;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigEntry)) {
            return false;
        }
        final ConfigEntry configEntry = (ConfigEntry)o;
        return Intrinsics.areEqual((Object)this.kind, (Object)configEntry.kind) && Intrinsics.areEqual((Object)this.base, (Object)configEntry.base) && Intrinsics.areEqual((Object)this.login, (Object)configEntry.login) && Intrinsics.areEqual((Object)this.password, (Object)configEntry.password);
    }

    @Override
    public final int hashCode() {
        // kind and password are dereferenced directly, so null in either throws
        // NullPointerException here.
        return i_2.c(i_2.c(this.kind.hashCode() * 31, 31, this.base), 31, this.login) + this.password.hashCode();
    }

    @Override
    public final String toString() {
        return i_2.n("Cfg(kind=", this.kind, ", base=", this.base, ", login=").append(this.login).append(", password=").append(this.password).append(")").toString();
    }
}
