/*
 * Stand-in for media3's FlacStreamMetadata: the stream's sample rate e and its total sample count
 * j (0 when unknown).
 */
package j1;

public final class u_2 {
    public final int e;
    public final long j;

    public u_2(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
