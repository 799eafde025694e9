/*
 * Client binder proxy: createRecognizer writes the callback and options, calls transactForResult
 * with code 2, and turns the returned binder into a BinderProxy.
 */
package app.codec;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import ipc.remote.RemoteProxy;
import wrapper.Callback;

// Binder proxy for TextRecognizerService2.
public final class TextRecognizerProxy2 extends RemoteProxy implements TextRecognizerService2 {
  public BinderProxy createRecognizer(Callback callback, RecognizerOptionsParcelable options) throws RemoteException {
    Parcel request = this.newRequestParcel();
    // Reading the field makes sure ProtocolConstants is initialized.
    int flags = ProtocolConstants.DEFAULT_FLAGS;
    // Write order is callback binder, then the int 1, then the options; options must be non-null.
    request.writeStrongBinder(callback);
    request.writeInt(1);
    options.writeToParcel(request, 0);
    Parcel reply = this.transactForResult(request, 2);
    IBinder binder = reply.readStrongBinder();
    BinderProxy recognizer = null;
    // A null binder in the reply yields a null result.
    if (binder != null) {
      IInterface localInterface = binder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
      // A same-process object that is already a BinderProxy is used directly; otherwise a new
      // BinderProxy wraps the binder with the same descriptor and 2.
      if (localInterface instanceof BinderProxy) {
        recognizer = (BinderProxy) localInterface;
      } else {
        recognizer = new BinderProxy(binder, "com.google.mlkit.vision.text.aidls.ITextRecognizer", 2);
      }
    }
    reply.recycle();
    return recognizer;
  }

  public TextRecognizerProxy2(IBinder binder, String descriptor, int code) {
    super(binder, descriptor, code);
  }
}
