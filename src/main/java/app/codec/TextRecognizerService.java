/*
 * Binder IInterface type shared by TextRecognizerProxy and TextRecognizerStub. It declares no
 * methods.
 */
package app.codec;

import android.os.IInterface;

public interface TextRecognizerService extends IInterface {
}
