/*
 * Three placement choices, each holding the string resource id of its label in labelRes.
 */
package app.ui;

import fun.garvevia.app.R;

/** Варианты размещения относительно видео; у каждого есть строка-подпись. */
public enum PipPlacement {
    OVERLAY(R.string.pl_poverh_video), RAIL(R.string.pl_lentoy_pod_video), HIDDEN(R.string.pl_ne_pokazyvat);

    public final int labelRes;

    PipPlacement(int labelRes) {
        this.labelRes = labelRes;
    }
}
