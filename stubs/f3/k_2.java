/*
 * Stand-in for the builder of ML Kit's input-image log event (f3.k_2): a duration, b bytes, c
 * format, d source, e width, f height, g rotation; telemetry is dropped.
 */
package f3;

public final class k_2 {
    public long a;
    public int b;
    public i4.f7 c;
    public i4.a7 d;
    public int e;
    public int f;
    public int g;
}
