/*
 * A two-argument function whose behaviour is selected by kind. Kind 0 takes a non-null message and
 * a Throwable, logs them as a warning under the NmnReading tag, and returns Unit. Any other kind
 * passes both strings to VersionUtil.compareVersions and returns its result.
 */
package app.ui;

import android.util.Log;

import fun.garvevia.app.ReadingImportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LogFunction implements Function2 {

    public final int kind;

    public LogFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        String message = (String) o;
        switch (kind) {
            case 0:
                Throwable error = (Throwable) o2;
                int i = ReadingImportActivity.INITIAL_STATE_FLAG;
                Intrinsics.checkNotNullParameter(message, "что");
                Log.w("NmnReading", message, error);
                return Unit.INSTANCE;
            default:
                return VersionUtil.compareVersions(message, (String) o2);
        }
    }
}
