/*
 * Immutable deck value whose equals, hashCode and toString cover the same seven fields, so two
 * instances with equal contents behave as one key in maps and sets.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

public final class DeckInfo {
    public final int depth;
    public final String id;
    public final boolean isDefault;
    public final String name;
    public final String path;
    public final boolean separate;
    public final String courseLevel;

    /**
     * The parameter order differs from the field order: depth comes first and the two booleans
     * come last.
     */
    public DeckInfo(int depth, String id, String name, String path, String courseLevel, boolean isDefault, boolean separate) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.path = path;
        this.depth = depth;
        this.separate = separate;
        this.courseLevel = courseLevel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeckInfo)) {
            return false;
        }
        DeckInfo deckInfo = (DeckInfo) other;
        // The string fields are compared with null-tolerant equality here.
        if (!Intrinsics.areEqual(this.id, deckInfo.id) || !Intrinsics.areEqual(this.name, deckInfo.name) || this.isDefault != deckInfo.isDefault || !Intrinsics.areEqual(this.path, deckInfo.path) || this.depth != deckInfo.depth || this.separate != deckInfo.separate || !Intrinsics.areEqual(this.courseLevel, deckInfo.courseLevel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode calls id.hashCode() and courseLevel.hashCode() directly, so those two fields
        // must be non-null or hashing throws NullPointerException.
        int hash = i_2.c(i_2.d(i_2.c(this.id.hashCode() * 31, 31, this.name), 31, this.isDefault), 31, this.path);
        int combined = i_2.d(i_2.z(this.depth, hash, 31), 31, this.separate);
        return this.courseLevel.hashCode() + combined;
    }

    @Override
    public final String toString() {
        // The text starts with the label Deck, not the class name.
        return i_2.m(i_2.n("Deck(id=", this.id, ", name=", this.name, ", isDefault=").append(this.isDefault).append(", path=").append(this.path).append(", depth=").append(this.depth).append(", separate=").append(this.separate).append(", courseLevel="), this.courseLevel, ")");
    }
}
