/*
 * Stand-in for media3's Format (androidx.media3.common.Format): an immutable description of one
 * track, copied from an m_2 builder. a is the id, k the codecs string (also read as codecs), n the
 * sample MIME type, o the maximum input size (-1 when unknown) and q the codec initialization data
 * (a list of byte[]); label (the track's name), language, width, height, channelCount and
 * sampleRate are -1 or null when unknown.
 */
package o0;

import java.util.Collections;
import java.util.List;

public final class n_2 {
    public final String a;
    public final String k;
    public final String codecs;
    public final String n;
    public final int o;
    public final List q;
    public final String label;
    public final String language;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;

    public n_2(m_2 builder) {
        this.a = builder.a;
        this.k = builder.k;
        this.codecs = builder.k;
        this.n = builder.n;
        this.o = builder.o;
        this.q = builder.q == null ? Collections.emptyList() : Collections.unmodifiableList(builder.q);
        this.label = builder.label;
        this.language = builder.language;
        this.width = builder.width;
        this.height = builder.height;
        this.channelCount = builder.channelCount;
        this.sampleRate = builder.sampleRate;
    }
}
