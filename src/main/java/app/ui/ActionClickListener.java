/*
 * Click handler whose mode picks one of three actions, and each one first dismisses owner. Mode 0
 * opens the system accessibility settings through host.launchSettings, mode 1 starts the host's
 * timer, and any other mode calls e on host.state.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SheetBuilder owner;
    public final SleepTimer host;

    public ActionClickListener(SheetBuilder owner, SleepTimer host, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                owner.dismiss();
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");

                host.launchSettings(intent);
                break;
            case 1:
                SleepTimer host = this.host;
                owner.dismiss();
                host.startTimer();
                break;
            default:
                SleepTimer host2 = this.host;
                owner.dismiss();
                host2.state.e();
                break;
        }
    }
}
