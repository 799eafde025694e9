/*
 * Stand-in for media3's DefaultBandwidthMeter. a is the context, e whether network-type changes
 * reset the estimate, f the samples, g the number of transfers in flight, h the start of the
 * sample window (elapsed ms), i, j and k the bytes, time and total bytes of that window, l the
 * bitrate estimate, n the network type and o the country. a(type) gives the initial estimate for a
 * network type (here the same 1 Mbit/s for every type) and b reports a finished window (elapsed ms,
 * bytes, estimate); nothing listens to these reports here.
 */
package f1;

import android.content.Context;

public final class g_2 {
    public final Context a;
    public final boolean e;
    public final o_2 f = new o_2();
    public int g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public int n;
    public String o;

    public g_2(Context context, boolean resetOnNetworkTypeChange) {
        this.a = context;
        this.e = resetOnNetworkTypeChange;
    }

    public long a(int networkType) {
        return 1_000_000L;
    }

    public void b(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
    }
}
