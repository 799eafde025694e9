/*
 * Four tracking modes, each tying a status string resource to a flag: YOUTUBE and FILE set the
 * flag, TIMER and OFF do not.
 */
package app.ui;

import fun.garvevia.app.R;

/** Automatic listening-time tracking modes, each with its status text. */
public enum AutoStopMode {
    YOUTUBE(R.string.mv_avto_uchet_idet_vremya_poydet_v_audirovanie, true),
    FILE(R.string.mv_avto_uchet_idet_svoy_fayl_audirovanie, true),
    TIMER(R.string.mv_taymer_uzhe_zapuschen_vremya_schitaetsya_po, false),
    OFF(R.string.mv_avto_uchet_vyklyuchen, false);

    /** String resource of the status text shown for this mode. */
    public final int labelRes;

    /** Whether automatic tracking is running in this mode. */
    public final boolean audioBased;

    /**
     * Constants are created in declaration order, so ordinal() runs from YOUTUBE = 0 to OFF = 3.
     */
    AutoStopMode(int labelRes, boolean audioBased) {
        this.labelRes = labelRes;
        this.audioBased = audioBased;
    }
}
