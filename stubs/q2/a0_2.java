/*
 * Stand-in for media3's TsExtractor, the default kind of the app's extractor factory (ffmpeg
 * g_2.h). Containers are read by the app's own parsers, so this extractor reads nothing: b returns
 * the extractor itself.
 */
package q2;

public final class a0_2 implements j1.o_2 {
    @Override
    public j1.o_2 b() {
        return this;
    }
}
