/*
 * Adds no members to BrowserActivity and only gives it a separate activity class.
 */
package fun.garvevia.app;

public final class YoutubeActivity extends BrowserActivity {}
