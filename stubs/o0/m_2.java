/*
 * Stand-in for media3's Format.Builder: mutable fields that an n_2 Format copies. Numeric values
 * start at -1, meaning unknown.
 */
package o0;

import java.util.List;

public final class m_2 {
    public String a;
    public String k;
    public String n;
    public int o = -1;
    public List q;
    public String label;
    public String language;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
}
