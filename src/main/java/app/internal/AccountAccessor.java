/*
 * Remote interface through which a connected service asks for the signed-in account.
 */
package app.internal;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;
}
