/*
 * Starts subtitle lookups through a LensCallbacks presenter. Each method first calls cancelRequest
 * with a localized status text, then calls requestLens with a version, a background task and a
 * result handler. offerJimaku reads the version from the presenter itself, while offerSubtitles
 * and showDownloading pass on the version their caller supplies.
 */
package app.ui;

import android.content.Context;

import fun.garvevia.app.R;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleNotifier
{
    public final Context context;
    public final LensCallbacks presenter;
    
    public SubtitleNotifier(final Context context, final LensCallbacks presenter) {
        this.context = context;
        this.presenter = presenter;
    }
    
    public final void offerJimaku(final String title, final Integer episode, final Integer season) {
        Intrinsics.checkNotNullParameter(title, "title");
        final LensCallbacks presenter = this.presenter;
        // The version is read before cancelRequest, so the new request is tagged with the version
        // current on entry.
        final int version = presenter.getVersion();
        presenter.cancelRequest(LocaleResources.getFormattedString(R.string.jm_ischu_1_s_na_jimaku, new Object[] { title }));
        presenter.requestLens(version, new TaskRunner(this, title, season, 5), new SubtitleResultHandler(this, title, episode, version));
    }
    
    public final void offerSubtitles(final long id, final String name, final Integer episode, final int version) {
        final String formattedString = LocaleResources.getFormattedString(R.string.jm_beru_subtitry_k_1_s, name);
        final LensCallbacks presenter = this.presenter;
        presenter.cancelRequest(formattedString);
        presenter.requestLens(version, new EntryFilesLoader(this, id, episode), new SubtitleResultHandler(this, episode, version, name));
    }
    
    public final void showDownloading(final Pair pair, final int version) {
        final String name = (String)pair.getFirst();
        // The pair holds the subtitle name in f and its download URL in g.
        final String url = (String)pair.getSecond();
        final String label = LocaleResources.getFormattedString(R.string.jm_skachivayu_1_s, new Object[] { name });
        final LensCallbacks presenter = this.presenter;
        presenter.cancelRequest(label);
        // The URL goes to the download task and the name goes to the completion dispatcher.
        presenter.requestLens(version, new j6.e_2(this, 7, url), new CallbackDispatcher(this, name, 3));
    }
}
