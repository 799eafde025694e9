package app.codec;

import android.os.IInterface;

/** Binder interface of the remote text recognizer service. */
public interface TextRecognizerService2 extends IInterface {
}
