/*
 * How a container reader behaves. seekUsingCues lets it jump to the file's index (Cues) before
 * the first cluster so that a seek map exists from the start; maxSkipInPlace is the largest
 * element it skips by reading through, anything bigger it skips by asking for a seek; and
 * exposeAllTracks also hands over tracks of kinds the app does not play (as type 0).
 */
package config;

public final class ExtractorConfig {
    public static final ExtractorConfig DEFAULT = new ExtractorConfig(true, 256 * 1024, false);

    public final boolean seekUsingCues;
    public final int maxSkipInPlace;
    public final boolean exposeAllTracks;

    public ExtractorConfig(boolean seekUsingCues, int maxSkipInPlace, boolean exposeAllTracks) {
        this.seekUsingCues = seekUsingCues;
        this.maxSkipInPlace = maxSkipInPlace;
        this.exposeAllTracks = exposeAllTracks;
    }
}
