/*
 * Wraps a single UpdateManager.installApk call on a file, with a callback and a fallback, as a
 * Runnable that can be posted elsewhere.
 */
package app.ui;

import java.io.File;
import kotlin.jvm.functions.Function1;

public final class ArchiveTask implements Runnable {
    public final int mode;
    public final UpdateManager target;
    public final File file;
    public final Function1 callback;
    public final Function1 fallback;

    /**
     * The arguments map by position: cache_key becomes target, value becomes file, decimalFormat
     * becomes callback, forcedColumnCount becomes fallback and changedValue becomes mode.
     */
    public ArchiveTask(UpdateManager cache_key, File value, Function1 decimalFormat, Function1 forcedColumnCount, int changedValue) {
        this.mode = changedValue;
        this.target = cache_key;
        this.file = value;
        this.callback = decimalFormat;
        this.fallback = forcedColumnCount;
    }

    @Override
    public final void run() {
        // Both branches make the same installApk call, so mode does not change what runs.
        switch (this.mode) {
            case 0:
                Function1 installedApp = this.callback;
                Function1 fallbackCallback = this.fallback;
                UpdateManager updateManager = this.target;
                File installedApp1 = this.file;
                updateManager.installApk(installedApp1, installedApp, fallbackCallback);
                break;
            default:
                installedApp = this.callback;
                fallbackCallback = this.fallback;
                updateManager = this.target;
                installedApp1 = this.file;
                updateManager.installApk(installedApp1, installedApp, fallbackCallback);
                break;
        }
    }
}
