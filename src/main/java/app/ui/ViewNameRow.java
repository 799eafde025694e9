/*
 * Holds one name row: a jp form, a kana form, a kinds value, a transliteration and a skipHead
 * flag. Equality and hashing cover all five fields.
 */
package app.ui;

import java.util.List;

public final class ViewNameRow {
    public final String jp;
    public final String kana;
    /**
     * Declared as Object although the constructor only accepts a List, so equals and hashCode
     * follow the list's own equality.
     */
    public final Object kinds;
    public final String translit;
    public final boolean skipHead;

    public ViewNameRow(String jp, String kana, List<?> kinds, String translit, boolean skipHead) {
        super();
        this.jp = jp;
        this.kana = kana;
        this.kinds = kinds;
        this.translit = translit;
        this.skipHead = skipHead;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ViewNameRow)) {
            return false;
        } else if (!this.jp.equals(((ViewNameRow)other).jp)) {
            return false;
        } else if (!this.kana.equals(((ViewNameRow)other).kana)) {
            return false;
        } else if (!this.kinds.equals(((ViewNameRow)other).kinds)) {
            return false;
        } else if (!this.translit.equals(((ViewNameRow)other).translit)) {
            return false;
        } else {
            return this.skipHead == ((ViewNameRow)other).skipHead;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in equals order with factor 31, so rows that are equal get the same
        // hash.
        int result = this.jp.hashCode();
        result = result * 31 + this.kana.hashCode();
        result = result * 31 + this.kinds.hashCode();
        result = result * 31 + this.translit.hashCode();
        result = result * 31 + Boolean.hashCode(this.skipHead);
        return result;
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append("ViewNameRow(jp=")
        .append(this.jp)
        .append(", kana=")
        .append(this.kana)
        .append(", kinds=")
        .append(this.kinds)
        .append(", translit=")
        .append(this.translit)
        .append(", skipHead=")
        .append(this.skipHead)
        .append(")")
        .toString();
    }

    /* The row under the names LookupPanel reads it by. */
    public final String getName() {
        return jp;
    }

    public final String getReading() {
        return kana;
    }

    public final boolean getLatinOnly() {
        return skipHead;
    }

    public final String getKind() {
        return String.join(", ", (List<String>) kinds);
    }

    public final List<String> getGlosses() {
        return translit.isEmpty() ? java.util.Collections.emptyList() : java.util.Collections.singletonList(translit);
    }
}
