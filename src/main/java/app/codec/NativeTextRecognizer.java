/*
 * Client proxy of a remote native text recogniser; binder, descriptor and code go unchanged to
 * RemoteProxy.
 */
package app.codec;

import android.os.IBinder;

import ipc.remote.RemoteProxy;

public final class NativeTextRecognizer extends RemoteProxy {
    public NativeTextRecognizer(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
