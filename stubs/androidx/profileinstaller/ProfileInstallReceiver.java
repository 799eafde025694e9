/*
 * Stand-in for androidx.profileinstaller's ProfileInstallReceiver. No ART profile ships with this
 * build, so a broadcast has nothing to install.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
