/*
 * Stand-in for a Play-services method-invocation record (v3.g_2); telemetry is dropped.
 */
package v3;

public final class g_2 {
    public g_2(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis,
            long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
    }
}
