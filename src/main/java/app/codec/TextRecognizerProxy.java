/*
 * Client-side Binder proxy. It sends the callback and options as transaction 1 and turns the
 * returned binder into a NativeTextRecognizer, or into null when no binder comes back.
 */
package app.codec;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import ipc.remote.RemoteProxy;
import wrapper.Callback;

public final class TextRecognizerProxy extends RemoteProxy implements TextRecognizerService {
    public final NativeTextRecognizer newTextRecognizer(Callback callback, RecognizerOptionsParcelable textRecognizerOptions) throws RemoteException {
        Parcel request = newRequestParcel();
        int flags = ProtocolConstants.DEFAULT_FLAGS;
        request.writeStrongBinder(callback);
        // The 1 written before the options tells the receiver that a non-null parcelable follows,
        // which is the usual AIDL layout.
        request.writeInt(1);
        textRecognizerOptions.writeToParcel(request, 0);
        Parcel reply = transactForResult(request, 1);
        IBinder strongBinder = reply.readStrongBinder();
        NativeTextRecognizer recognizer = null;
        if (strongBinder != null) {
            // A binder from the same process yields its local object directly. Otherwise the
            // binder is wrapped in a new NativeTextRecognizer with the same descriptor.
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizer");
            if (localInterface instanceof NativeTextRecognizer) {
                recognizer = (NativeTextRecognizer) localInterface;
            } else {
                recognizer = new NativeTextRecognizer(strongBinder, "com.google.android.gms.vision.text.internal.client.INativeTextRecognizer", 2);
            }
        }
        // The reply is recycled once the binder has been read, on both the null and the non-null
        // path.
        reply.recycle();
        return recognizer;
    }

    public TextRecognizerProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
