/*
 * Does one of two jobs, selected by the constructor that built it. Mode 0 adds or removes a video
 * in the server favorites for a BrowserActivity and returns the OtaResult. Mode 1 records a
 * PlayerActivity's embedded subtitle tracks and returns Unit. Both modes share the flag, context,
 * extra and payload fields, whose meaning depends on the mode, and any throwable, checked ones
 * included, is rethrown unchanged through sneakyThrow.
 */
package app.ui;

import android.net.Uri;

import app.core.BaseActivity;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class FavoriteTask implements Function0 {
    /**
     * Means remove in mode 0 and onlyPush in mode 1.
     */
    public final boolean flag;
    public final int mode;
    public final BaseActivity context;
    public final Object extra;
    public final Serializable payload;

    public FavoriteTask(boolean remove, BrowserActivity context, String videoId, PageRecord p) {
        this.mode = 0;
        this.flag = remove;
        this.context = context;
        this.payload = videoId;
        this.extra = p;
    }

    public FavoriteTask(PlayerActivity context, ArrayList tracks, Uri sig, boolean onlyPush) {
        this.mode = 1;
        this.context = context;
        this.payload = tracks;
        this.extra = sig;
        this.flag = onlyPush;
    }

    @Override
    public Object invoke() {
        try {
            switch (mode) {
                case 0: {
                    BrowserActivity ownerActivity = (BrowserActivity) context;
                    String videoId = (String) payload;
                    PageRecord pageRecord = (PageRecord) extra;
                    boolean remove = flag;

                    OtaResult result;
                    // Removal needs a stored token; with a blank one no request is made and a
                    // failure result is returned instead.
                    if (remove) {
                        String token = ApiClient.getToken(ownerActivity);
                        if (StringsKt.isBlank(token)) {
                            result = new OtaFailure(401, 4, 0,
                                    LocaleResources.getFormattedString(R.string.api_ne_vypolnen_vhod));
                        } else {
                            try {
                                // The video id is encoded as a path segment, and any exception
                                // from connecting or parsing becomes a failure result with a
                                // description instead of propagating.
                                result = ApiClient.parseResponse(ApiClient.openConnection(ownerActivity,
                                        "/api/v1/youtube/favorites/" + ReplyUtils.encodeSegment(videoId), "DELETE",
                                        token, null));
                            } catch (Exception e) {
                                result = new OtaFailure(0, 6, 0, ApiClient.errorMessage(e));
                            }
                        }
                    } else {
                        // Adding posts JSON with videoId and, only when the page title is not
                        // blank, a title passed through StringUtils.take with 200; pageRecord must
                        // be non-null on this path.
                        String title = pageRecord.title;
                        JSONObject json = new JSONObject().put("videoId", videoId);
                        if (!StringsKt.isBlank(title)) json.put("title", StringsKt.take(title, 200));
                        result = ApiClient.postJson(ownerActivity, "/api/v1/youtube/favorites", json);
                    }
                    return result;
                }
                default: {
                    PlayerActivity ownerActivity = (PlayerActivity) context;
                    ArrayList<MkvTrack> tracks = (ArrayList<MkvTrack>) payload;
                    Uri sig = (Uri) extra;
                    boolean onlyPush = flag;
                    // The tracks are stored on the activity first, so they are set even if a later
                    // step throws.
                    ownerActivity.embeddedTracks = tracks;

                    String sigStr = sig.toString();
                    ArrayList<String> langs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                    for (MkvTrack mt : tracks) langs.add(mt.language);
                    // The language tag is derived from all track languages and saved under the uri
                    // string before any empty-track note is shown.
                    String lang = LensManager.detectLanguageTag(langs);

                    LensManager.saveMarks(ownerActivity, sigStr, lang, null, 8);
                    // With no tracks, the rail note explains why: picture-based subtitles when
                    // onlyPush is true, and no subtitles in the file otherwise.
                    if (tracks.isEmpty()) {
                        ownerActivity.setRailNote(onlyPush
                                ? ownerActivity.getString(R.string.pl_subtitry_etogo_fayla_kartinochnye_pgs)
                                : ownerActivity.getString(R.string.pl_v_fayle_net_subtitrov));
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Пробрасывает проверяемое исключение (например, JSONException) без объявления в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
