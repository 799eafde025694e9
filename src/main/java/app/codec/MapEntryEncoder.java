/*
 * Encoder whose behaviour is chosen by an int. Type 0 writes a Map.Entry as two context fields,
 * key first and then value, and any other type throws EncodingException.
 */
package app.codec;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override // encoding.ObjectEncoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        switch (this.type) {
            case 0:
                // Under type 0, a null obj fails with a NullPointerException at getKey, and an
                // object that is not a Map.Entry fails the cast.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
                objectEncoderContext2.add(DownloadCallback.KEY, entry.getKey());
                objectEncoderContext2.add(DownloadCallback.VALUE, entry.getValue());
                return;
            default:
                // The message carries obj's canonical class name, so a null obj here throws a
                // NullPointerException instead.
                throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
        }
    }
}
