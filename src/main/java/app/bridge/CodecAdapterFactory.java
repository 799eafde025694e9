/*
 * Creates and configures the codec adapter for one decoder configuration.
 */
package app.bridge;

import java.io.IOException;

public interface CodecAdapterFactory {
    AsyncCodecAdapter createCodec(ConfigBuilder configuration) throws IOException;
}
