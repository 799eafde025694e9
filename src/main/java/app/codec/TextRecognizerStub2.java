/*
 * Abstract base stub for TextRecognizerService2 that passes 0 and null to RemoteStub.
 */
package app.codec;

import ipc.remote.RemoteStub;

/** Stub base for TextRecognizerService2. */
public abstract class TextRecognizerStub2 extends RemoteStub implements TextRecognizerService2 {
    /**
     * Assigned in the static block, so reads trigger initialization.
     */
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    protected TextRecognizerStub2() {
        super(0, null);
    }
}
