/*
 * Two open slots that travel together: a web resource error (f the platform WebResourceError, g
 * the boundary object it is converted from on first use), or a telemetry event being logged (f the
 * event, g its builder).
 */
package a1;

public final class d_2 {
    public Object f;
    public Object g;
}
