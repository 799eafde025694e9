/*
 * Says whether images of a track's format can be decoded here: getImageMode answers with packed
 * renderer capabilities (app.render.Capabilities), handled, unsupported subtype or not an image.
 * isImageDecodable reads the answer as a yes or no.
 */
package app.image;

import app.render.Capabilities;

public interface DecoderFactory {
    int getImageMode(o0.n_2 format);

    default boolean isImageDecodable(o0.n_2 format) {
        return Capabilities.isHandled(getImageMode(format));
    }
}
