/*
 * Runtime permissions from any context. checkSelfPermission answers 0 (granted) or -1 (denied),
 * as the platform does. requestPermissions needs an Activity to show the system prompt; from any
 * other context it can only report, by returning false, that nothing was asked.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /** Asks for permissions with requestCode; false when context leads to no activity. */
    public static boolean requestPermissions(Context context, String[] permissions, int requestCode) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        activity.requestPermissions(permissions, requestCode);
        return true;
    }

    /** The activity a context belongs to, through any wrappers, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
