/*
 * The component graph that ComponentDiscovery builds: the memoized providers of the executor, the
 * controller, the script and the cache, and the track info they share.
 */
package app.components;

public final class Components {
    public Object baseProvider;
    public Object trackInfo;
    public Object controllerProvider;
    public Object scriptProvider;
    public Object cacheProvider;
}
