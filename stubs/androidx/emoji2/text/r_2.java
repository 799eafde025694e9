/*
 * Stand-in for androidx.emoji2's EmojiProcessor callback under the shrinker's name r_2: p is asked
 * for each emoji found in [start, end) with its metadata, h gives the callback's result.
 */
package androidx.emoji2.text;

public interface r_2 {
    boolean p(CharSequence charSequence, int start, int end, z_2 metadata);

    Object h();
}
