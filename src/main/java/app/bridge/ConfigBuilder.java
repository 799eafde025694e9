/*
 * Everything needed to configure one decoder: the decoder chosen (a CodecInfo), the format, the
 * output surface (null to decode without one), the crypto session and the loudness bundle.
 */
package app.bridge;

public final class ConfigBuilder {
    public Object codecInfo;
    public Object format;
    public Object surface;
    public Object crypto;
    public Object loudness;

    public ConfigBuilder(Object codecInfo, Object format, Object surface, Object crypto, Object loudness) {
        this.codecInfo = codecInfo;
        this.format = format;
        this.surface = surface;
        this.crypto = crypto;
        this.loudness = loudness;
    }
}
