/*
 * Stand-in for the Play-services binder proxy base (f4.a_2): d the interface descriptor; b sends
 * a request parcel as a one-way transaction and recycles it.
 */
package f4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder f_2;
    public final String d;

    public a_2(IBinder remote, String descriptor) {
        this.f_2 = remote;
        this.d = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return f_2;
    }

    public void b(Parcel data, int code) {
        try {
            f_2.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }
}
