/*
 * Adds nothing; binder, descriptor and code go unchanged to RemoteProxy's constructor.
 */
package app.codec;

import android.os.IBinder;
import ipc.remote.RemoteProxy;

public final class BinderProxy extends RemoteProxy {
   public BinderProxy(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
