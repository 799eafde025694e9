/*
 * Told when the loader that ran a media source's loads has been released.
 */
package loader;

public interface ReleaseCallback {
    void onLoaderReleased();
}
