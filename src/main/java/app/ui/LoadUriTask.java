/*
 * Does one of two jobs for a PlayerActivity and a Uri, chosen by kind. Kind 0 reads the Uri's
 * content, decodes it to text and returns the parsed subtitles. Any other kind decides whether to
 * offer the subtitle sheet for that Uri and returns Unit. Every throwable, checked IOExceptions
 * included, leaves invoke unchanged.
 */
package app.ui;

import android.net.Uri;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoadUriTask implements Function0 {

    public final PlayerActivity activity;
    public final Uri uri;
    public final int kind;

    public LoadUriTask(PlayerActivity activity, Uri uri, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    PlayerActivity activity = this.activity;
                    Uri uri = this.uri;
                    String[] mimeTypes = PlayerActivity.subtitleMimeTypes;
                    InputStream stream = activity.getContentResolver().openInputStream(uri);
                    byte[] bytes;
                    try {
                        if (stream == null) {
                            // A null stream from the content resolver becomes an IOException with
                            // a localized message.
                            throw new IOException(activity.getString(R.string.br_fayl_ne_otkrylsya));
                        }
                        bytes = ReplyUtils.readLimited(stream, 8_000_000);
                    } catch (Throwable th) {
                        // On failure the stream is closed with the error attached before
                        // rethrowing; on success it is closed after the read.
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                    return SubtitleUtilsKt.parseSubtitles(SubtitleUtilsKt.decodeText(bytes));
                }
                default:
                    // The sheet is offered only if the Uri is still the activity's current media
                    // and no other sheet is open, so a task for an outdated Uri does nothing.
                    if (Intrinsics.areEqual(this.activity.mediaUri, this.uri) && this.activity.activeSheet == null) {
                        Set jimaku_no_ask = this.activity.getPrefs().getStringSet("jimaku_no_ask", (Set) EmptySet.INSTANCE);
                        Intrinsics.checkNotNull(jimaku_no_ask);
                        // Uris stored in the jimaku_no_ask preference set are never asked about.
                        if (!jimaku_no_ask.contains(this.uri.toString())) {
                            // A non-blank jimaku key is enough. Without one, the sheet still shows
                            // if ApiClient returns a non-blank token.
                            if (StringsKt.isBlank(this.activity.getJimakuKey())) {
                                ExecutorService executor = ApiClient.executor;
                                if (!StringsKt.isBlank(ApiClient.getToken(this.activity))) {
                                    this.activity.showSubtitleSheet(true);
                                }
                            } else {
                                this.activity.showSubtitleSheet(true);
                            }
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Lets checked exceptions escape invoke, which cannot declare them, without wrapping
            // them.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
