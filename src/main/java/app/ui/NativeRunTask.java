/*
 * When invoked, builds an error report for a native run from the context's shell info, the name
 * and the tag; kind only changes how the tag is passed as the source.
 */
package app.ui;

import android.content.Context;

import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class NativeRunTask implements Function0 {
    public final int kind;
    public final Context context;
    public final String name;
    public final String tag;

    public NativeRunTask(Context context, String name, String tag, int kind) {
        this.kind = kind;
        this.context = context;
        this.name = name;
        this.tag = tag;
    }

    @Override // d6.Function0
    public final Object invoke() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0: {
                Set reported = ErrorReport.KNOWN_KINDS;
                WebOta instance = WebOta.INSTANCE;
                ShellInfo shellInfo = WebOta.buildInfo(context);
                // Kind 0 passes the result of i_2.A on "player:" and the tag as the source, while
                // the other kind passes the tag unchanged; all other arguments, 432 included, are
                // the same.
                String source = androidx.media3.decoder.ffmpeg.i_2.A("player:", this.tag);
                return ErrorReport.buildReport(shellInfo, "native", "run", this.name, null, null, source, null, 432);
            }
            default: {
                Set reported = ErrorReport.KNOWN_KINDS;
                WebOta instance = WebOta.INSTANCE;
                return ErrorReport.buildReport(WebOta.buildInfo(context), "native", "run", this.name, null, null, this.tag, null, 432);
            }
        }
    }
}
