/*
 * Stand-in for the Play-services root telemetry settings (v3.i_2): f version, g method invocation
 * telemetry on, h timing on, i batch period, j most calls.
 */
package v3;

public final class i_2 {
    public int f;
    public boolean g;
    public boolean h;
    public int i;
    public int j;
}
