/*
 * Stand-in for androidx.emoji2's TypefaceEmojiRasterizer under the shrinker's name z_2: c caches
 * whether the system font has the glyph (in its bits).
 */
package androidx.emoji2.text;

public final class z_2 {
    public int c;
}
