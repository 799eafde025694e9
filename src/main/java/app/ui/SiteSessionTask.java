/*
 * Deferred SiteActivity action whose result depends on kind. Kind 0 builds an Intent that reopens
 * SiteActivity at its start URL, with the current skin encoded as an extra. Any other kind
 * requests the desktop web-session endpoint with an empty JSON object and returns
 * ApiClient.request's result.
 */
package app.ui;

import android.content.Intent;
import fun.garvevia.app.SiteActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SiteSessionTask implements Function0 {
    public final int kind;
    public final SiteActivity activity;

    public SiteSessionTask(SiteActivity siteActivity, int i) {
        this.kind = i;
        this.activity = siteActivity;
    }

    @Override
    public final Object invoke() {
        int idx = this.kind;
        SiteActivity siteActivity = activity;
        switch (idx) {
            case 0: {
                String url = siteActivity.startUrl;
                ThemeRoles themeRoles = siteActivity.skinPalette;
                // Reading skinPalette before it is set throws an uninitialized-property exception
                // naming "skin".
                if (themeRoles == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                Intent putExtra = new Intent(siteActivity, SiteActivity.class).putExtra("nmn.site.url", url);
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                putExtra.putExtra("nmn.skin2", ThemeColors.encodeRoles(themeRoles.roles, themeRoles.dark));
                return putExtra;
            }
            default:
                return ApiClient.request(siteActivity, "/api/v1/desktop/web-session", new JSONObject());
        }
    }
}
