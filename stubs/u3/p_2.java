/*
 * Stand-in for a Play-services call-telemetry message (u3.p_2); telemetry is dropped.
 */
package u3;

public final class p_2 {
    public p_2(v3.g_2 invocation, int version, long batchPeriodMillis, int maxCalls) {
    }
}
