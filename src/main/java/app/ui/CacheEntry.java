/*
 * What the lookup cache knows about one word: ImmutableCollection when the word was looked up
 * (holding its hit, or null when nothing was found), or EmptyState.INSTANCE when it has not been
 * looked up yet.
 */
package app.ui;

public abstract class CacheEntry {
}
