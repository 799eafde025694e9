/*
 * Stand-in for the network-type listener of media3's DefaultBandwidthMeter: a is the meter it
 * updates.
 */
package f1;

public final class f {
    public final g_2 a;

    public f(g_2 meter) {
        this.a = meter;
    }
}
