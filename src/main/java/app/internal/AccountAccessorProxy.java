/*
 * Client side of an AccountAccessor that lives in another process: each call is marshalled over
 * the binder under the interface descriptor.
 */
package app.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;
    /**
     * Transaction code sent for getAccount; the stub on the other side has to dispatch this same
     * number.
     */
    public final int getAccountCode;

    public AccountAccessorProxy(IBinder remote, String descriptor, int getAccountCode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.getAccountCode = getAccountCode;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Account getAccount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, so the receiver can check that the call is for this descriptor
            // before it reads any arguments.
            data.writeInterfaceToken(descriptor);
            remote.transact(getAccountCode, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before a result is
            // read.
            reply.readException();
            // A leading int marks whether an Account follows: 0 gives null, anything else means
            // the Account is read from the rest of the reply.
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Both parcels go back to the pool here, even when transact or a read throws.
            reply.recycle();
            data.recycle();
        }
    }
}
