/*
 * Stand-in for media3's ExoPlaybackException: a playback error of type h (0 source, 1 renderer,
 * 2 unexpected), with, for renderer errors, the renderer's name i, its index j and the format k it
 * was playing.
 */
package v0;

public final class l_2 extends o0.e0_2 {
    public final int h;
    public final String i;
    public final int j;
    public final o0.n_2 k;

    public l_2(int type, Throwable cause, int errorCode, String rendererName, int rendererIndex, o0.n_2 rendererFormat) {
        super(cause == null ? null : cause.getMessage(), cause, errorCode);
        this.h = type;
        this.i = rendererName;
        this.j = rendererIndex;
        this.k = rendererFormat;
    }
}
