/*
 * Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoaderCallback under the shrinker's name
 * n_2: b gets the loaded metadata, a the failure.
 */
package i4;

public abstract class n_2 {
    public abstract void b(Object metadataRepo);

    public abstract void a(Throwable failure);
}
