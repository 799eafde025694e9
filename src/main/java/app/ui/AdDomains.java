/*
 * Holds a fixed set of 58 lower-case domain names in the static blockedDomains field, built once
 * through t8.b when the class is loaded.
 */
package app.ui;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class AdDomains {
    /**
     * Some entries are hosts below another domain, with three or more labels, so the set mixes
     * whole domains with specific hosts; the abstract class has no other members and is never
     * instantiated here.
     */
    public static final Set blockedDomains = SetsKt.setOf(new String[]{"doubleclick.net", "googlesyndication.com", "googleadservices.com", "googletagservices.com", "adservice.google.com", "adservice.google.co.jp", "amazon-adsystem.com", "adnxs.com", "criteo.com", "criteo.net", "taboola.com", "outbrain.com", "pubmatic.com", "rubiconproject.com", "openx.net", "casalemedia.com", "adsrvr.org", "smartadserver.com", "adform.net", "teads.tv", "moatads.com", "3lift.com", "sharethrough.com", "yieldmo.com", "media.net", "popads.net", "popcash.net", "propellerads.com", "onclickads.net", "exoclick.com", "exosrv.com", "juicyads.com", "trafficjunky.net", "adsterra.com", "hilltopads.net", "a-ads.com", "mgid.com", "revcontent.com", "adskeeper.com", "an.yandex.ru", "yandexadexchange.net", "adfox.ru", "adriver.ru", "ad.mail.ru", "i-mobile.co.jp", "microad.jp", "nend.net", "adingo.jp", "fluct.jp", "impact-ad.jp", "ad-stir.com", "gssprt.jp", "genieesspv.jp", "zucks.net", "logly.co.jp", "adlantis.jp", "socdm.com", "yads.c.yimg.jp"});
}
