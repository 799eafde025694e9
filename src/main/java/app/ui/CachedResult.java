/*
 * Outcome of a scene search for the lookup tools, kept in LookupPanel2.cacheB so a repeated tap
 * shows it again without a request: FoundScenes, EmptyState2 or TroubleMessage.
 */
package app.ui;

public abstract class CachedResult {
}
