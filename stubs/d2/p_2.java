/*
 * Stand-in for media3's Mp4Extractor. Containers are read by the app's own parsers, so this
 * extractor reads nothing: b returns the extractor itself.
 */
package d2;

public final class p_2 implements j1.o_2 {
    public p_2(g2.i_2 subtitleParserFactory, int flags) {
    }

    @Override
    public j1.o_2 b() {
        return this;
    }
}
