/*
 * Descriptors of the two fields of an encoded map entry: KEY (field 1) and VALUE (field 2).
 */
package app.codec;

import java.util.Collections;

import encoding.FieldDescriptor;

public final class DownloadCallback {
    public static final FieldDescriptor KEY = new FieldDescriptor("key", Collections.singletonMap(Marker.class, new FieldTag(1)));
    public static final FieldDescriptor VALUE = new FieldDescriptor("value", Collections.singletonMap(Marker.class, new FieldTag(2)));

    private DownloadCallback() {
    }
}
