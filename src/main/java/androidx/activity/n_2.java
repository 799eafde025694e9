/*
 * Three-part value used in two places. As a dictionary answer: a maps each found word to its entry,
 * c holds the fallback entries of words sent elsewhere, and b says whether the answer is complete
 * (the int constructor makes an empty, incomplete answer, as when no local dictionary exists). As
 * a lookup panel's return point: a is the query to go back to, c the entry key and b the history
 * flag.
 */
package androidx.activity;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class n_2 {
    public final Object a;
    public final boolean b;
    public final Object c;

    public n_2(Object a, Object c, boolean b) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public n_2(int reason) {
        this(new LinkedHashMap<>(), new LinkedHashMap<>(), false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof n_2)) {
            return false;
        }
        n_2 o = (n_2) other;
        return b == o.b && Objects.equals(a, o.a) && Objects.equals(c, o.c);
    }

    @Override
    public int hashCode() {
        return (Objects.hashCode(a) * 31 + Boolean.hashCode(b)) * 31 + Objects.hashCode(c);
    }

    @Override
    public String toString() {
        return "n_2(a=" + a + ", b=" + b + ", c=" + c + ")";
    }
}
