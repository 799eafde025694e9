/*
 * Server side of the Binder channel. The constructor registers this object under a descriptor, and
 * onTransact checks each application-range request's interface token before routing it. Mode 0
 * routes to the abstract dispatchRequest. Mode 1 routes to dispatchOptional, which by default
 * reports every code as unhandled. Any other mode leaves all handling to Binder.
 */
package ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Серверная сторона Binder-вызова: проверяет дескриптор интерфейса
 * и передаёт транзакцию наследнику.
 */
public abstract class RemoteStub extends Binder implements IInterface {
    public final int mode;

    public RemoteStub(int mode, String descriptor) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                // Registering the descriptor makes queryLocalInterface return this object and
                // gives getInterfaceDescriptor the value that onTransact checks.
                attachInterface(this, descriptor);
                return;
            default:
                attachInterface(this, descriptor);
                return;
        }
    }

    @Override
    public IBinder asBinder() {
        int version = this.mode;
        return this;
    }

    public boolean dispatchOptional(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean dispatchRequest(int code, Parcel data, Parcel reply);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.mode) {
            case 0:
                // Коды выше 0xFFFFFF — системные транзакции Binder.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // Throws if the caller's token differs from this stub's descriptor, so
                    // dispatch is never reached for such a request.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchRequest(code, data, reply);
            case 1:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchOptional(code, data, reply);
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
