/*
 * Stand-in for the media3 extractor that kind 22 of the app's extractor factory (ffmpeg g_2.h)
 * makes. Containers are read by the app's own parsers, so this extractor reads nothing: b returns
 * the extractor itself.
 */
package p1;

public final class b_2 implements j1.o_2 {
    @Override
    public j1.o_2 b() {
        return this;
    }
}
