/*
 * Client-side wrapper around a remote IBinder. newRequestParcel builds a request that starts with
 * the service's interface token, and each transact helper sends it under a transaction code and
 * reads back any error the remote side wrote into the reply. Every helper recycles the request
 * parcel itself, so a caller must not touch it after the call. transactForParcel and
 * transactForResult hand the reply to the caller, who must recycle it; transactVoid and
 * transactAndWait recycle it themselves. The version field only picks between switch branches that
 * behave the same.
 */
package ipc.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Лёгкий клиент удалённого Binder-стаба. */
public abstract class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int version;

    public RemoteProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (version) {
            case 0:
                return binder;
            case 1:
                return binder;
            default:
                return binder;
        }
    }

    /** {@code data} transaction'а, разбор ответа, освобождение обоих parcel'ей. */
    public void transactVoid(Parcel data, int code) {
        // Any exception, including the checked RemoteException from transact, is passed through
        // rethrowUnchecked unchanged, so no throws clause is needed here; the inner finally has
        // already recycled both parcels by then.
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Вызывает {@code code}, освобождает {@code data}, проверяет ошибку в ответе
     * и возвращает ответный parcel (вызывающий освобождает его — обычно читает
     * результат). Парный с {@link #newRequestParcel}.
     */
    public Parcel transactForParcel(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Новый request parcel, уже с interface token'ом дескриптора сервиса. */
    public Parcel newRequestParcel() {
        switch (version) {
            case 1: {
                Parcel parcel = Parcel.obtain();
                // The stub's enforceInterface checks this token for codes up to 0xFFFFFF, so
                // requests meant for those codes should start from this method.
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
            default:
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
        }
    }

    /**
     * {@code data} transaction'а и возвращает parcel ответа после {@link
     * Parcel#readException}. {@code data} освобождается здесь;
     * ответным parcel'ем владеет вызывающий и отвечает за его recycle.
     */
    public Parcel transactForResult(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Same steps and ownership rules as transactForParcel.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** {@code data} transaction'а, проверяет ошибку и освобождает оба parcel'я. */
    public void transactAndWait(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** Пробрасывает исключение дальше, не объявляя его в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
