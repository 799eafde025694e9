/*
 * Function1 callback that takes one import step as an AbHolder and posts a runnable built from the
 * activity, the importer and that step onto the activity's UI thread. It returns Unit at once,
 * without waiting for the runnable.
 */
package app.ui;

import android.app.Activity;

import fun.garvevia.app.ReadingImportActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Каждый шаг импорта передаётся в UI-поток активити.
public final class ReadingImportStepListener implements Function1 {
    public final ReadingImportActivity activity;
    public final ConnectionHandle importer;
    public final int stepKind;

    public ReadingImportStepListener(ReadingImportActivity readingImportActivity, ConnectionHandle connectionHandle, int i) {
        this.stepKind = i;
        this.activity = readingImportActivity;
        this.importer = connectionHandle;
    }

    @Override
    public final Object invoke(Object obj) {
        // stepKind 0 and every other value take the same path, so the result does not depend on
        // the constructor's int.
        int i2 = this.stepKind;
        final Unit unit = Unit.INSTANCE;
        final ConnectionHandle importer2 = this.importer;
        final Activity activity2 = this.activity;
        // The argument is cast to AbHolder on the calling thread, so a different type throws
        // ClassCastException there, before anything is posted.
        AbstractHolder abHolder = (AbstractHolder) obj;
        switch (i2) {
            default: {
                activity2.runOnUiThread(new androidx.emoji2.text.n_2(activity2, importer2, abHolder, 7));
                return unit;
            }
            case 0: {
                activity2.runOnUiThread(new androidx.emoji2.text.n_2(activity2, importer2, abHolder, 7));
                return unit;
            }
        }
    }
}
