/*
 * What the player knows of one platform decoder: its name, the MIME type it was picked for and
 * whether it can run without an output surface attached.
 */
package app.bridge;

public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final boolean detachedSurfaceSupported;

    public CodecInfo(String name, String mimeType, boolean detachedSurfaceSupported) {
        this.name = name;
        this.mimeType = mimeType;
        this.detachedSurfaceSupported = detachedSurfaceSupported;
    }

    @Override
    public String toString() {
        return name;
    }
}
