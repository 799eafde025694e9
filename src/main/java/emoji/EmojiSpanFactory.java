/*
 * Makes the span that draws one emoji in text, from the emoji's metadata.
 */
package emoji;

public interface EmojiSpanFactory {
    Object createSpan(androidx.emoji2.text.z_2 metadata);
}
