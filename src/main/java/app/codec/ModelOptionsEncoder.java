/*
 * Writes a ModelOptions through the e_2 context given to a, as three named fields: languageOption,
 * isUsingLegacyApi and sdkVersion. Each field's c descriptor is built once in the static block,
 * with Marker mapped to IndexedValue 3, 4 and 5.
 */
package app.codec;

import androidx.media3.decoder.ffmpeg.i_2;
import java.io.IOException;
import java.util.HashMap;
import x4.c;
import x4.d_2;
import x4.e_2;

public final class ModelOptionsEncoder implements d_2 {
    public static final c legacyApiField;
    public static final c languageOptionField;
    public static final c sdkVersionField;
    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    static {
        // Numbers 3, 4 and 5 go one per field in write order; reusing a number would give two
        // fields the same tag.
        HashMap mapOfClassAndLocalConfig = i_2.p(Marker.class, new IndexedValue(3));
        languageOptionField = new c("languageOption", i_2.q(mapOfClassAndLocalConfig));
        HashMap mapOfClassAndLocalConfig2 = i_2.p(Marker.class, new IndexedValue(4));
        legacyApiField = new c("isUsingLegacyApi", i_2.q(mapOfClassAndLocalConfig2));
        HashMap mapOfClassAndLocalConfig3 = i_2.p(Marker.class, new IndexedValue(5));
        sdkVersionField = new c("sdkVersion", i_2.q(mapOfClassAndLocalConfig3));
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if a gets any value other than a ModelOptions or any
        // context other than an e_2.
        ModelOptions modelOptions = (ModelOptions) value;
        e_2 objectEncoderContext = (e_2) context;
        objectEncoderContext.d(languageOptionField, modelOptions.languageOption);
        // Only languageOption takes data from the value; the legacy-API and SDK-version fields are
        // always written as null.
        objectEncoderContext.d(legacyApiField, null);
        objectEncoderContext.d(sdkVersionField, null);
    }
}
