/*
 * Builds one JSON reply tagged with the request id and posts it through MangaApi.postToMain. The
 * constructor's argument order alone picks the mode: Context first reports the login state for the
 * current server, String first lists downloaded chapters. Any Throwable in either path, a missing
 * server included, is turned into MangaApi.errorJson with the same id. The caller therefore gets a
 * reply carrying its id whether the work succeeded or failed.
 */
package app.ui;

import android.content.Context;

import fun.garvevia.app.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class ServerRequestTask implements Runnable {
    public final String accountId;
    public final Context context;
    public final int mode;

    public ServerRequestTask(Context context, String str) {
        this.mode = 0;
        this.context = context;
        this.accountId = str;
    }

    public ServerRequestTask(String str, Context context) {
        this.mode = 1;
        this.accountId = str;
        this.context = context;
    }

    @Override
    public final void run() {
        JSONObject jSONObject;
        int i = this.mode;
        Context context = this.context;
        String str = this.accountId;
        switch (i) {
            case 0:
                MangaApi mangaApi = MangaApi.INSTANCE;
                try {
                    Intrinsics.checkNotNull(context);
                    ConfigEntry currentServer = MangaApi.currentServer(context);
                    if (currentServer == null) {
                        // A missing server is thrown on purpose so the catch below turns it into
                        // an error reply instead of a partial success.
                        throw new IllegalStateException(LocaleResources.getFormattedString(R.string.ms_server_ne_nastroen));
                    }
                    JSONObject put = new JSONObject().put("id", str);
                    // The enum constant's name is lowercased with Locale.ROOT so the result does
                    // not depend on the device language; a constant named OK becomes "ok".
                    String lowerCase = mangaApi.login2(currentServer).name().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    jSONObject = put.put("login", lowerCase);
                } catch (Throwable th) {
                    jSONObject = MangaApi.errorJson(str, th);
                }
                Intrinsics.checkNotNull(jSONObject);
                MangaApi.postToMain(jSONObject);
                return;
            default:
                MangaApi mangaApi2 = MangaApi.INSTANCE;
                try {
                    JSONObject put2 = new JSONObject().put("id", str);
                    Intrinsics.checkNotNull(context);
                    // Whatever listDownloads returns is stored under "chapters" next to the id.
                    jSONObject = put2.put("chapters", MangaApi.listDownloads(context));
                } catch (Throwable th2) {
                    jSONObject = MangaApi.errorJson(str, th2);
                }
                Intrinsics.checkNotNull(jSONObject);
                MangaApi.postToMain(jSONObject);
                return;
        }
    }
}
