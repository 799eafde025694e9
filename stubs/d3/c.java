/*
 * Stand-in for the telemetry transport's event priority (d3.c).
 */
package d3;

public enum c {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
