/*
 * The binder through which a remote text recogniser service answers its caller.
 */
package wrapper;

import android.os.Binder;

public class Callback extends Binder {
}
