/*
 * Back-press callback of the app's own screens, picked by kind: 3 for the OCR screen (closes an
 * open word popup first, otherwise leaves the screen) and 5 for book import (leaves through
 * cancelAndFinish, which keeps the file only while a sign-in is pending). Any other kind just
 * finishes the activity.
 */
package androidx.activity;

import android.app.Activity;

import app.ui.LensManager;

import fun.garvevia.app.ReadingImportActivity;

public final class u_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public u_2(int kind, Object owner) {
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 3:
                if (LensManager.activeDialog != null) {
                    LensManager.clearActiveDialog(false);
                } else {
                    ((Activity) owner).finish();
                }
                return;
            case 5:
                ((ReadingImportActivity) owner).cancelAndFinish();
                return;
            default:
                ((Activity) owner).finish();
        }
    }
}
