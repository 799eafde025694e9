/*
 * Stand-in for the Play-services per-method telemetry settings (v3.c): g on, h timing on, i the
 * methods included, j the most calls, k the methods left out.
 */
package v3;

public final class c {
    public boolean g;
    public boolean h;
    public int[] i;
    public int j;
    public int[] k;
}
