/*
 * Writes a ModelOptions through the context given to encode, as three named fields: languageOption,
 * isUsingLegacyApi and sdkVersion. Each field's descriptor is built once in the static block,
 * with Marker mapped to FieldTag 3, 4 and 5.
 */
package app.codec;

import androidx.media3.decoder.ffmpeg.i_2;
import java.io.IOException;
import java.util.HashMap;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class ModelOptionsEncoder implements ObjectEncoder {
    public static final FieldDescriptor legacyApiField;
    public static final FieldDescriptor languageOptionField;
    public static final FieldDescriptor sdkVersionField;
    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    static {
        // Numbers 3, 4 and 5 go one per field in write order; reusing a number would give two
        // fields the same tag.
        HashMap mapOfClassAndLocalConfig = i_2.p(Marker.class, new FieldTag(3));
        languageOptionField = new FieldDescriptor("languageOption", i_2.q(mapOfClassAndLocalConfig));
        HashMap mapOfClassAndLocalConfig2 = i_2.p(Marker.class, new FieldTag(4));
        legacyApiField = new FieldDescriptor("isUsingLegacyApi", i_2.q(mapOfClassAndLocalConfig2));
        HashMap mapOfClassAndLocalConfig3 = i_2.p(Marker.class, new FieldTag(5));
        sdkVersionField = new FieldDescriptor("sdkVersion", i_2.q(mapOfClassAndLocalConfig3));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if encode gets any value other than a ModelOptions or
        // any context other than an ObjectEncoderContext.
        ModelOptions modelOptions = (ModelOptions) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(languageOptionField, modelOptions.languageOption);
        // Only languageOption takes data from the value; the legacy-API and SDK-version fields are
        // always written as null.
        objectEncoderContext.add(legacyApiField, null);
        objectEncoderContext.add(sdkVersionField, null);
    }
}
