/*
 * One route of the shell's local web server: requests whose path starts with prefix go to handler.
 */
package app.routing;

public final class RouteEntry {
    public final Object prefix;
    public final Object handler;

    public RouteEntry(String prefix, Object handler) {
        this.prefix = prefix;
        this.handler = handler;
    }
}
