/*
 * Abstract receiving-side base for TextRecognizerService, built on RemoteStub with the arguments 0
 * and null.
 */
package app.codec;

import ipc.remote.RemoteStub;

public abstract class TextRecognizerStub extends RemoteStub implements TextRecognizerService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected TextRecognizerStub() {
        super(0, null);
    }
}
