/*
 * Merges many single-method callback interfaces into one class: each instance holds a `kind` and a
 * `target`, and every callback method casts `target` to the type it expects, while `a` and `i`
 * also branch on `kind`. Most of the code parses JSON strings posted from web content.
 * `dispatchMessage` handles shell messages by routing each "type" to the AppController reached
 * through the ShellView, to ShellView event sinks, or to static helpers. Kind 7 of `i` handles
 * browser page messages keyed by "t", updating BrowserView state and opening lookups in
 * BrowserActivity. The other methods are small adapters for listener fan-out, track lists, insets,
 * plurals, picker results and time-to-index mapping. Shell-message failures are reported and
 * swallowed, while browser-message failures are rethrown unchecked.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.flow.f1_2;

import app.ui.CachedNames;

import app.ui.AppUtilsKt;
import app.ui.AudioFocusHelper;
import app.ui.BrowserView;
import app.ui.CardAnchor;
import app.ui.ClipRecord;
import app.ui.CountedPrefWriter;
import app.ui.CueHold;
import app.ui.DataUriDecoder;
import app.ui.DataUrlHandler;
import app.ui.ErrorReporter;
import com.google.common.collect.ImmutableList;
import core.ErrorSink;
import app.ui.LensManager;
import app.ui.LensOverlay;
import app.ui.CueIndex2;
import app.ui.LocaleHelper;
import app.ui.LocaleResources;
import core.LookupCallback;
import app.ui.LookupRequest;
import app.ui.MediaUtils;
import app.ui.ScoreRules;
import app.ui.NameCache;
import app.ui.OtaConfigs;
import app.ui.PageRecord;
import app.ui.CallbackDispatcher2;
import app.ui.PingRef;
import app.ui.RevisionState;
import app.ui.SaveSnapshot;
import app.ui.SearchResultHandler;
import app.ui.Segment;
import app.ui.ShellView;
import app.ui.ShowPageAction;
import app.ui.ThemeRoles;
import app.ui.SleepController;
import app.ui.MkvCue;
import app.ui.SubtitleLinesView;
import app.ui.SubtitleUtilsKt;
import app.ui.TabStateUpdater;
import app.ui.TimerHelper;
import app.ui.TimerState;
import app.ui.TimerState2;
import app.ui.TimerSupport;
import app.ui.TtsManager;
import app.ui.UpdateChannels;
import app.ui.UserName;
import app.ui.VideoOpenTask;
import app.ui.YoutubeLinks;
import app.ui.VoicePlayer;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.GarveviaApp;
import fun.garvevia.app.OcrActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.ReadingImportActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import o0.n0_2;
import o0.r0_2;

import org.json.JSONArray;
import org.json.JSONObject;


public final class BridgeDispatcher implements a1.h0_2, e1.p_2, r0.e_2, u0.g_2, j1.g_2, b3.f,
        androidx.activity.result.ActivityResultCallback, b0.o_2, Function3, s0.u_2, r0.i_2 {
    /** Selects which of the merged callbacks this instance performs. */
    public final int kind;
    /**
     * Object the callback works on; its required type depends on the method called and, for `a`
     * and `i`, on `kind`, and a mismatch surfaces as a ClassCastException at the cast.
     */
    public final Object target;

    /**
     * General form used by most callbacks: the caller chooses the behaviour through `kind` and
     * supplies the matching `target`.
     */
    public BridgeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always yields kind 24 and keeps only `mediaLoad`; the event time, load info, error and
     * cancel flag are dropped, so `a` later passes just `mediaLoad` to the listener's `e`.
     */
    public BridgeDispatcher(w0.a_2 eventTime, c1.t_2 loadInfo, c1.y_2 mediaLoad, IOException error,
            boolean wasCanceled) {
        kind = 24;
        target = mediaLoad;
    }

    /**
     * The event time is discarded; only the supplied `kind` and `target` are kept.
     */
    public BridgeDispatcher(w0.a_2 eventTime, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 25 and drops the event time and `value`; kind 25 has no case in `a`, so it
     * reaches the default branch, whose only effect is the null check on the listener.
     */
    public BridgeDispatcher(w0.a_2 eventTime, Object target, long value) {
        kind = 25;
        this.target = target;
    }

    /** Handles a message posted by the shell page; any failure is reported and swallowed. */
    private void dispatchMessage(WebView view, a0.c message, Uri sourceOrigin, boolean isMainFrame, c3.i_2 port) {
        // Here `target` must be a ShellView; its `interceptor` supplies the AppController whose
        // `delegate` receives most settings, and whose `host` serves as the ErrorSink used in the
        // outer catch.
        ShellView shell = (ShellView) target;
        AppController controller = shell.controller;
        String raw = message.l();
        // A message with no text payload is ignored without any report.
        if (raw == null) return;
        try {
            // Payloads longer than 262144 characters are dropped before parsing, so an oversized
            // message never reaches the JSON parser.
            if (raw.length() > 262144) {
                return;
            }
            JSONObject msg;
            // Malformed JSON is ignored silently, and the outer catch never sees it, so no error
            // is reported for it.
            try {
                msg = new JSONObject(raw);
            } catch (Exception e) {
                return;
            }
            // With org.json, a missing "type" key gives an empty string rather than null; that
            // string matches no case and ends in the default branch.
            String type = msg.optString("type");
            if (type == null) {
                return;
            }
            // Each case label is the String hash of the literal compared just below it; the
            // `equals` test then rejects any other type that shares the hash, so a collision ends
            // the method instead of running the wrong handler.
            switch (type.hashCode()) {
                case -1561150737: {
                    // `audio` stays null when "data" is not valid Base64 (the
                    // IllegalArgumentException is swallowed) or decodes to zero bytes; playback
                    // then needs both a positive id and audio.
                    byte[] audio = null;
                    if (!type.equals("voice-play")) {
                        return;
                    }
                    long id = msg.optLong("id", 0L);
                    String data = msg.optString("data");
                    try {
                        byte[] decoded = Base64.getDecoder().decode(data);
                        if (decoded.length != 0) {
                            audio = decoded;
                        }
                    } catch (IllegalArgumentException e) {
                    }
                    if (id > 0L && audio != null) {
                        ((AppController) controller.primary).playVoice(id, audio, MediaUtils.readVolume(msg));
                    }
                    return;
                }
                case -1561053251: {
                    if (!type.equals("voice-stop")) {
                        return;
                    }
                    // The stop applies only when the id names the clip that is playing now, so a
                    // late stop sent for an earlier clip cannot cut off a newer one.
                    long id = msg.optLong("id", 0L);
                    if (id > 0L && id == VoicePlayer.requestId) {
                        VoicePlayer.stop(null);
                        return;
                    }
                    return;
                }
                case -1419523270: {
                    if (!type.equals("ai-key")) {
                        return;
                    }
                    // Only "1", "0" or the empty string get through; a missing "v" also yields ""
                    // and is stored as an empty value, and any other value is dropped.
                    String value = msg.optString("v");
                    if (!Intrinsics.areEqual(value, "1") && !Intrinsics.areEqual(value, "0")) {
                        if (value.length() != 0) {
                            return;
                        }
                    }
                    AppController handler = (AppController) controller.primary;
                    handler.setAiKey(value);
                    return;
                }
                case -1361128838: {
                    if (!type.equals("chrome")) {
                        return;
                    }
                    ((ShellView) ((AppController) controller.primary).primary).bookHandler.invoke(msg);
                    return;
                }
                case -1160176515:
                    if (!type.equals("voice-focus")) {
                        return;
                    }
                    // A missing "on" counts as false and releases focus; otherwise focus is held
                    // on the MainActivity host for "ms" milliseconds, and "ms" defaults to 0.
                    if (msg.optBoolean("on", false)) {
                        AppController handler = (AppController) controller.primary;
                        long ms = msg.optLong("ms", 0L);
                        AudioFocusHelper.requestFocusFor((MainActivity) handler.secondary, ms);
                        return;
                    }
                    AudioFocusHelper.release();
                    return;
                case -1040461835:
                    if (!type.equals("video-lookup-pause")) {
                        return;
                    }
                    ((AppController) controller.primary).setVideoLookupPause(!Intrinsics.areEqual(msg.optString("v"), "0"));
                    return;
                case -1020185160: {
                    if (!type.equals("voice-vol")) {
                        return;
                    }
                    // Volume changes only the clip that is playing now, and it uses the same
                    // reader as "voice-play"; a non-positive or stale id does nothing, and any
                    // throw from `setVolume` is swallowed.
                    long id = msg.optLong("id", 0L);
                    if (id > 0L) {
                        float volume = MediaUtils.readVolume(msg);
                        if (id == VoicePlayer.requestId) {
                            MediaPlayer player = VoicePlayer.mediaPlayer;
                            if (player != null) {
                                try {
                                    player.setVolume(volume, volume);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    return;
                }
                case -1011088456: {
                    if (!type.equals("dict-fold")) {
                        return;
                    }
                    // Accepts "fold", "all" or the empty string, in the same way as the "ai-key"
                    // check.
                    String value = msg.optString("v");
                    if (!Intrinsics.areEqual(value, "fold") && !Intrinsics.areEqual(value, "all")) {
                        if (value.length() != 0) {
                            return;
                        }
                    }
                    AppController handler = (AppController) controller.primary;
                    handler.setDictFold(value);
                    return;
                }
                case -826639519: {
                    if (!type.equals("music-duck")) {
                        return;
                    }
                    // Unlike the other setting checks, an empty value is rejected here, so only an
                    // explicit "keep" or "duck" is stored.
                    String value = msg.optString("v");
                    if (!Intrinsics.areEqual(value, "keep") && !Intrinsics.areEqual(value, "duck")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    boolean keep = Intrinsics.areEqual(value, "keep");
                    // An AppController built with the host and 26 wraps SharedPreferences in its
                    // `delegate`; the write happens only when the stored flag (default false)
                    // differs from the request, which spares a redundant `apply`.
                    AppController prefs = new AppController((MainActivity) handler.secondary, 26);
                    if (((SharedPreferences) prefs.primary).getBoolean("music_keep", false) != keep) {
                        ((SharedPreferences) prefs.primary).edit().putBoolean("music_keep", keep).apply();
                        return;
                    }
                    return;
                }
                case -787397269: {
                    if (!type.equals("wizard")) {
                        return;
                    }
                    ((ShellView) ((AppController) controller.primary).primary).bookHandler.invoke(msg);
                    return;
                }
                case -783767652: {
                    if (!type.equals("tts-stop")) {
                        return;
                    }
                    // Same rule as "voice-stop": speech stops only when the id matches
                    // `TtsManager.currentId`.
                    long id = msg.optLong("id", 0L);
                    if (id > 0L) {
                        if (id == TtsManager.currentId) {
                            TtsManager.stopSpeech();
                            return;
                        }
                    }
                    return;
                }
                case -652311726: {
                    if (!type.equals("audio-mixer")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    // When "known" is missing or false, an empty level string is passed. Otherwise
                    // four formatted values are joined by commas in the fixed order master, voice,
                    // media, trainers, giving for example "a,b,c,d", and the receiver relies on
                    // that order.
                    String levels = "";
                    if (msg.optBoolean("known", false)) {
                        ScoreRules mixer = ScoreRules.INSTANCE;
                        Object master = msg.opt("master");
                        Object voice = msg.opt("voice");
                        Object media = msg.opt("media");
                        Object trainers = msg.opt("trainers");
                        levels = ScoreRules.toPercent(mixer, master) + "," + ScoreRules.toPercent(mixer, voice) + ","
                                + ScoreRules.toPercent(mixer, media) + "," + ScoreRules.toPercent(mixer, trainers);
                    }
                    handler.setAudioMixer(levels);
                    return;
                }
                case -587254958: {
                    if (!type.equals("ota-channel")) {
                        return;
                    }
                    String channel = msg.optString("channel");
                    // The channel is forwarded to `onOtaChannel` only after
                    // `OtaConfigs.isValidChannel` accepts it; otherwise the message has no effect.
                    if (OtaConfigs.isValidChannel(channel)) {
                        AppController handler = (AppController) controller.primary;
                        ((ShellView) handler.primary).updateActions.invoke(channel);
                        return;
                    }
                    return;
                }
                case -485318265: {
                    if (!type.equals("ui-lang")) {
                        return;
                    }
                    String lang = msg.optString("v");
                    // Only an empty tag or a tag in `LocaleHelper.supported` is accepted, and
                    // nothing happens before `LocaleHelper.appContext` is set.
                    if (lang.length() == 0 || LocaleHelper.supportedLocales.contains(lang)) {
                        Context context = LocaleHelper.appContext;
                        if (context == null) {
                            return;
                        }
                        if (!LocaleHelper.supportedLocales.contains(lang)) {
                            lang = "";
                        }
                        // The tag is kept in the "nmn_shell" preferences under "ui_lang_web". An
                        // unchanged value returns early, so `applyLocale` runs only after a real
                        // change has been written.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("nmn_shell", 0);
                        if (Intrinsics.areEqual(sharedPreferences.getString("ui_lang_web", ""), lang)) {
                            return;
                        }
                        sharedPreferences.edit().putString("ui_lang_web", lang).apply();
                        LocaleHelper.applyLocale(context, true);
                        return;
                    }
                    return;
                }
                case -210275827: {
                    if (!type.equals("subs-grammar")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    // Defaults to enabled: only "0" disables the setting, and the stored flag
                    // (default true) is written only when it differs.
                    boolean enabled = !Intrinsics.areEqual(msg.optString("v"), "0");
                    AppController prefs = new AppController((MainActivity) handler.secondary, 26);
                    if (((SharedPreferences) prefs.primary).getBoolean("subs_grammar", true) != enabled) {
                        ((SharedPreferences) prefs.primary).edit().putBoolean("subs_grammar", enabled).apply();
                        return;
                    }
                    return;
                }
                case 108835: {
                    if (!type.equals("nav")) {
                        return;
                    }
                    ((ShellView) ((AppController) controller.primary).primary).bookHandler.invoke(msg);
                    return;
                }
                case 114581: {
                    if (!type.equals("tab")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    // The tab name is forwarded unchecked; a missing key sends an empty string.
                    String tab = msg.optString("tab");
                    ((ShellView) handler.primary).tabHandler.invoke(tab);
                    return;
                }
                case 3005864: {
                    if (!type.equals("auth")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    // Token, base and name go to `onAuth` first. The locale is then applied again
                    // with `false`, except when the application context has not been set.
                    String token = msg.optString("token");
                    String base = msg.optString("base", "https://service.example");
                    String name = msg.optString("name");
                    ((ShellView) handler.primary).mainCallback.invoke(token, base, name);
                    Context context = LocaleHelper.appContext;
                    if (context == null) {
                        return;
                    }
                    LocaleHelper.applyLocale(context, false);
                    return;
                }
                case 3417674: {
                    if (!type.equals("open")) {
                        return;
                    }
                    String url = msg.optString("url");
                    if (StringsKt.startsWith(url, "https://", false)) {
                        ((ShellView) ((AppController) controller.primary).primary).textHandler.invoke(url);
                        return;
                    }
                    return;
                }
                case 52087297: {
                    if (!type.equals("timer-ack")) {
                        return;
                    }
                    int count = msg.optInt("n", 0);
                    // "n" must lie in 1..65. The timer state is loaded, its acks are rebuilt from
                    // the count and the previous list, and it is saved back, so the change
                    // persists only because `persistAndNotify` follows `saveOps`.
                    if (1 <= count && count < 66) {
                        AppController handler = (AppController) controller.primary;
                        MainActivity activity = (MainActivity) handler.secondary;
                        SleepController timers = TimerState2.loadTimer(activity);
                        List acks = timers.getOps();
                        timers.saveOps(count > 0 ? CollectionsKt.drop(acks, count) : acks);
                        TimerState2.persistAndNotify(activity, timers);
                        return;
                    }
                    return;
                }
                case 95579005: {
                    if (!type.equals("dicts")) {
                        return;
                    }
                    String src = msg.optString("src");
                    // An empty source is accepted and stored. A non-empty one must be 1 to 12
                    // comma-separated ids of 2–24 lowercase letters or underscores:
                    // "jmdict,kanji_dic" passes, while "JMdict" or "a" fail.
                    if (src.length() != 0) {
                        Pattern pattern = Pattern.compile("^[a-z_]{2,24}(,[a-z_]{2,24}){0,11}$");
                        if (!pattern.matcher(src).matches()) {
                            return;
                        }
                    }
                    AppController handler = (AppController) controller.primary;
                    AppController prefs = new AppController((MainActivity) handler.secondary, 26);
                    // "dict_src" is written only when it differs from the current
                    // `getDictSrc()` value.
                    if (!prefs.getDictSrc().equals(src)) {
                        ((SharedPreferences) prefs.primary).edit().putString("dict_src", src).apply();
                        return;
                    }
                    return;
                }
                case 109403487: {
                    if (!type.equals("sheet")) {
                        return;
                    }
                    ((ShellView) ((AppController) controller.primary).primary).bookHandler.invoke(msg);
                    return;
                }
                case 109403696: {
                    if (!type.equals("shell")) {
                        return;
                    }
                    ((ShellView) ((AppController) controller.primary).primary).bookHandler.invoke(msg);
                    return;
                }
                case 110327241: {
                    if (!type.equals("theme")) {
                        return;
                    }
                    ShellView themed = (ShellView) ((AppController) controller.primary).primary;
                    // The theme object always goes to `onTheme`; role colours are applied again
                    // only when the message carries a "roles" key.
                    themed.scriptHandler.invoke(msg);
                    if (msg.has("roles")) {
                        ShellView.applyRoles(themed);
                        return;
                    }
                    return;
                }
                case 110364485: {
                    if (!type.equals("timer")) {
                        return;
                    }
                    // A missing or false "running" clears the timer. Otherwise the message is
                    // parsed, and a parse that returns null leaves the previous timer in place.
                    if (!msg.optBoolean("running", false)) {
                        ((AppController) controller.primary).saveTimerState(null);
                        return;
                    }
                    TimerState state = TimerSupport.parseState(msg);
                    if (state != null) {
                        ((AppController) controller.primary).saveTimerState(state);
                        return;
                    }
                    return;
                }
                case 464799225: {
                    if (!type.equals("subs-look")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    String look = msg.optString("v");
                    // The value is passed through without checks here; any validation is left to
                    // `importSubtitleLook`.
                    handler.importSubtitleLook(look);
                    return;
                }
                case 644789731: {
                    if (!type.equals("mine-deck")) {
                        return;
                    }
                    String id = msg.optString("id");
                    // The id may have at most 64 characters, all letters, digits, '-' or '_'. An
                    // empty id passes because the loop never runs, and "decks" is null when it is
                    // absent or not an array.
                    if (id.length() <= 64) {
                        for (int i = 0; i < id.length(); i++) {
                            char ch = id.charAt(i);
                            if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
                                return;
                            }
                        }
                        ((AppController) controller.primary).syncMineDeck(id, msg.optJSONArray("decks"));
                        return;
                    }
                    return;
                }
                case 1472877432: {
                    if (!type.equals("tts-speak")) {
                        return;
                    }
                    long id = msg.optLong("id", 0L);
                    String text = msg.optString("text");
                    // After the `j6.i_2.G` step the text must have 1 to 500 characters, and the id
                    // must be positive.
                    String trimmed = StringsKt.trim(text).toString();
                    if (id > 0L && trimmed.length() > 0 && trimmed.length() <= 500) {
                        AppController handler = (AppController) controller.primary;
                        // A missing rate defaults to 1.0, and NaN becomes 1.0F. Any other rate
                        // goes through `j6_2.a` with bounds 0.5 and 2.0 before it is narrowed to
                        // float.
                        double rate = msg.optDouble("rate", 1.0);
                        handler.speak(id, trimmed,
                                Double.isNaN(rate) ? 1.0F : (float) RangesKt.coerceIn(rate, 0.5, 2.0),
                                MediaUtils.readVolume(msg));
                        return;
                    }
                    return;
                }
                case 1612877334: {
                    if (!type.equals("lookup-mode")) {
                        return;
                    }
                    AppController handler = (AppController) controller.primary;
                    String mode = msg.optString("mode");
                    if (mode != null) {
                        // The nested conditional keeps only "hybrid", "server" or "local". For
                        // example, "server" hashes to -905826493, passes `equals`, and so
                        // survives; any other string, including one that shares a hash, becomes
                        // "".
                        int modeHash = mode.hashCode();
                        if (modeHash != -1202757124
                                ? modeHash != -905826493 ? modeHash != 103145323 || !mode.equals("local")
                                : !mode.equals("server") : !mode.equals("hybrid")) {
                            mode = "";
                        }
                    } else {
                        mode = "";
                    }
                    String have = msg.optString("have");
                    // "have" is forwarded only as "0" or "1"; anything else, including a missing
                    // key, is sent as "".
                    handler.applyLookupSettings(mode, Intrinsics.areEqual(have, "0") || Intrinsics.areEqual(have, "1") ? have : "");
                    return;
                }
                default:
                    return;
            }
        } catch (Throwable error) {
            // Any throwable from a handler goes to the controller host's ErrorSink; a failure
            // while reporting is swallowed as well, so nothing escapes back to the message
            // channel.
            try {
                ((ErrorSink) controller.secondary).report(error);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void a(Object listener) {
        // `kind` chooses both the listener type and the listener method. Kinds 14–20 call o0.h0_2
        // listeners, and kinds 22–24 call w0.b_2 listeners.
        switch (kind) {
            case 17: ((o0.h0_2) listener).t((q0.c) target); return;
            case 16: ((o0.h0_2) listener).l((r0_2) target); return;
            case 15: ((o0.h0_2) listener).g((o0.c) target); return;
            case 14: ((o0.h0_2) listener).C((o0.z_2) target); return;
            case 24: ((w0.b_2) listener).e((c1.y_2) target); return;
            case 23: ((w0.b_2) listener).h((v0.f) target); return;
            case 22: ((w0.b_2) listener).c((o0.e0_2) target); return;
            case 20: ((o0.h0_2) listener).n((List) target); return;
            case 19: ((o0.h0_2) listener).s((o0.b0_2) target); return;
            // Kind 18 does not pass `target` itself but the `K` field of its `a` member.
            case 18: ((o0.h0_2) listener).C(((v0.w_2) target).a.K); return;
            // Kind 21, kind 25 and any unlisted kind only call `getClass`, which throws
            // NullPointerException for a null listener and otherwise does nothing.
            default: ((w0.b_2) listener).getClass(); return;
        }
    }

    @Override
    public void accept(Object value) {
        ((ImmutableList.Builder) target).add((g2.a_2) value);
    }

    @Override
    public ImmutableList b(int groupIndex, n0_2 group, int[] support) {
        // One e1.i_2 is built per position j in the group, from 0 to `group.a` - 1, each paired
        // with `support[j]`; `support` therefore needs at least `group.a` entries, or indexing
        // throws.
        e1.l_2 tracker = (e1.l_2) target;
        ImmutableList.Builder list = ImmutableList.builder();
        for (int j = 0; j < group.a; j++) {
            list.add(new e1.i_2(groupIndex, group, j, tracker, support[j]));
        }
        return list.build();
    }

    @Override
    public f1_2 c(View v, f1_2 insets) {
        // Insets listener for ReadingImportActivity: `rootLayout` must already be set, since an
        // unset one throws through Kotlin's uninitialised-property error.
        ReadingImportActivity activity = (ReadingImportActivity) target;
        u.c s = insets.a.f(7);
        View root = activity.rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("корень");
            throw null;
        }
        // Applies `s.b` as top padding and `s.d` as bottom padding of the inset set selected by
        // mask 7, with zero horizontal padding. The same `insets` object is returned, so views
        // further down still receive it.
        root.setPadding(0, s.b, 0, s.d);
        return insets;
    }

    @Override
    public Object invoke(Object resId, Object quantity, Object formatArgs) {
        // Plural formatting: the arguments arrive as an Integer resource id, an Integer quantity
        // and an Object[] of format arguments, and other types fail at the casts.
        GarveviaApp app = (GarveviaApp) target;
        int id = (Integer) resId;
        int n = (Integer) quantity;
        Object[] args = (Object[]) formatArgs;
        Resources locRes = LocaleResources.getLocalizedResources(app);
        // The configuration is copied so that overriding its locale leaves `locRes` unchanged. The
        // copy takes the language tag stored in `txt_plural_locale`, so plural categories follow
        // that language instead of the current configuration.
        Configuration config = new Configuration(locRes.getConfiguration());
        config.setLocale(Locale.forLanguageTag(locRes.getString(R.string.txt_plural_locale)));
        Resources r = app.createConfigurationContext(config).getResources();
        // The quantity chooses the plural form under the overridden locale's rules, and a copy of
        // the argument array fills its placeholders.
        return r.getQuantityString(id, n, Arrays.copyOf(args, args.length));
    }

    @Override
    public void onActivityResult(Object result) {
        // Image-pick result for OcrActivity: a non-null Uri is loaded, and a null result ends the
        // activity only when the screen holds no result yet.
        OcrActivity activity = (OcrActivity) target;
        Uri uri = (Uri) result;
        if (uri != null) {
            activity.loadImage(uri);
            return;
        }
        LensOverlay screen = activity.screen;
        if (screen == null) {
            // `screen` must already be set; the check runs only on the null-result path.
            Intrinsics.throwUninitializedPropertyAccessException("экран");
            throw null;
        }
        // An existing result keeps the activity open, so a null result after an earlier successful
        // pick does not close the screen.
        if (screen.ocrResult != null) {
            return;
        }
        activity.finish();
    }

    @Override
    public long f(long timeUs) {
        j1.u_2 index = (j1.u_2) target;
        // Maps microseconds to an index: `timeUs * e / 1000000`, kept by `r0.v_2.h` within 0 and
        // `j - 1`. For example, 500000 µs with `e` = 44100 gives 22050 before the bounds are
        // applied.
        return r0.v_2.h(timeUs * index.e / 1000000L, 0L, index.j - 1L);
    }

    @Override
    public void g(u0.h_2 smp) {
        h2.j_2 list = (h2.j_2) target;
        // The sample has its `e` method called before it joins `list.b`, so `e` always runs before
        // any later reader of the list sees it.
        g2.h_2 sample = (h2.i_2) smp;
        sample.e();
        list.b.add(sample);
    }

    @Override
    public int h(Object entry) {
        o0.n_2 n = (o0.n_2) target;
        a1.u_2 e = (a1.u_2) entry;
        // Scores an entry: 0 unless its `b` equals `n.n` or the value that `MediaCodecUtil.b`
        // derives from `n`.
        String str = e.b;
        if (!str.equals(n.n) && !str.equals(androidx.media3.exoplayer.mediacodec.MediaCodecUtil.b(n))) return 0;
        // A matching entry scores 1 only when both `e.c(n, false)` and `e.d(n)` hold; otherwise it
        // still scores 0.
        if (e.c(n, false) && e.d(n)) return 1;
        return 0;
    }

    @Override
    public void i(WebView view, a0.c message, Uri sourceOrigin, boolean isMainFrame, c3.i_2 port) {
        try {
            // Kind 7 handles messages from a BrowserView page, and every other kind goes to the
            // shell handler. Throwables from either path are rethrown unchanged rather than
            // swallowed.
            switch (kind) {
                case 7: {
                    BrowserView bv = (BrowserView) target;
                    // Only main-frame messages get full handling, and each one updates
                    // `scriptPort`, so later replies go to the port that posted most recently.
                    if (isMainFrame) {
                        bv.scriptPort = port;
                        String raw = message.l();
                        if (raw != null) {
                            // Shared empty value, used below as the empty record list and the
                            // empty name list.
                            EmptyList empty = EmptyList.INSTANCE;
                            JSONObject o;
                            try {
                                o = new JSONObject(raw);
                            } catch (Exception e) {
                                return;
                            }
                            // "t" selects the handler. As in the shell switch, the case label is
                            // the literal's hash and `equals` confirms the match.
                            String tip = o.optString("t");
                            if (tip != null) {
                                switch (tip.hashCode()) {
                                    case -2097076096: {
                                        if (!tip.equals("уехало")) {
                                            break;
                                        }
                                        // The optional callback runs only when one is registered;
                                        // the message carries no further data.
                                        Function0 db = bv.onMoved;
                                        if (db != null) {
                                            db.invoke();
                                        }
                                        break;
                                    }
                                    case -2006526758: {
                                        if (!tip.equals("статусы")) {
                                            break;
                                        }
                                        // A missing "слова" array becomes empty. The job `j6.e_2`
                                        // with mode 5 runs off the caller, and its result goes to
                                        // a SearchResultHandler bound to this request id with mode
                                        // 1.
                                        int id = o.optInt("id");
                                        JSONArray words = o.optJSONArray("слова");
                                        JSONArray list = words == null ? new JSONArray() : words;
                                        BrowserView.runAsync(new j6.e_2(bv, 5, list), new SearchResultHandler(id, 1, bv));
                                        break;
                                    }
                                    case -1109317626: {
                                        if (!tip.equals("выделение")) {
                                            break;
                                        }
                                        // Text, sentence and the parsed "рамка" frame go to
                                        // `onSelection` only when a listener is set.
                                        Function3 e = bv.onSelection;
                                        if (e != null) {
                                            String text = o.optString("текст");
                                            String fake = o.optString("предложение");
                                            e.invoke(text, fake, BrowserView.readSegment(o.optJSONObject("рамка")));
                                        }
                                        break;
                                    }
                                    case 1081809: {
                                        if (!tip.equals("тап")) {
                                            break;
                                        }
                                        // Tap lookup: this runs only when the tap came from the
                                        // tab that is current, which is the case when the tap
                                        // listener is a TabStateUpdater whose tab is the
                                        // activity's current tab.
                                        Function6 onTap = bv.onTap;
                                        if (onTap != null) {
                                            String query = o.optString("запрос");
                                            String sentence = o.optString("предложение");
                                            String title = o.optString("заголовок");
                                            String address = o.optString("адрес");
                                            Segment frame = BrowserView.readSegment(o.optJSONObject("рамка"));
                                            boolean onFrame = o.optBoolean("наКадре");
                                            TabStateUpdater updater = (TabStateUpdater) onTap;
                                            BrowserActivity activity = updater.activity;
                                            PageRecord tab = updater.tab;
                                            if (activity.getCurrentTab() == tab) {
                                                app.ui.TapPopup tracker = activity.tapPopup;
                                                // The query must contain Japanese text; `start` is
                                                // the first Japanese character, and the lookup text
                                                // is cut from there.
                                                if (!SubtitleUtilsKt.containsJapanese(query)) {
                                                    break;
                                                }
                                                int start = SubtitleUtilsKt.findWordBoundary(0, query);
                                                if (start < 0) {
                                                    break;
                                                }
                                                PageRecord current = activity.getCurrentTab();
                                                if (current != null) {
                                                    boolean isVideo = MediaUtils.isVideoUrl(current.url);
                                                    // `prefs` must already be set, otherwise an
                                                    // uninitialised-property error is thrown.
                                                    AppController prefs = activity.prefs;
                                                    if (prefs == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                        throw null;
                                                    }
                                                    boolean pauseOnTap = prefs.isVideoLookupPause();
                                                    // Only a tap on the frame of a playing video pauses it.
                                                    if (!onFrame || !isVideo || !pauseOnTap) {
                                                        current = null;
                                                    }
                                                    if (current != null) {
                                                        List cues = current.cues;
                                                        // Reads the cue at the activity's index for this
                                                        // tab; when the index is outside the list it reads
                                                        // as no cue.
                                                        MkvCue cue = (MkvCue) CollectionsKt.getOrNull(cues, activity.cueIndexOf(current));
                                                        if (cue == null) {
                                                            BrowserView page = current.view;
                                                            if (page != null) {
                                                                // Without a cue the page is paused with zero bounds.
                                                                page.sendVideoEvent(0L, 0L, "пауза");
                                                            }
                                                        } else {
                                                            BrowserView page = current.view;
                                                            if (page != null) {
                                                                // The pause uses the cue's end and start times, so
                                                                // playback stops on the subtitle that was tapped.
                                                                page.sendVideoEvent(cue.endMs, cue.startMs, "пауза");
                                                            }
                                                            CueHold held = activity.heldCue;
                                                            MkvCue heldCue;
                                                            // The held cue is replaced unless it already holds a
                                                            // cue with the same start time, so a repeated tap on
                                                            // one line keeps the existing hold.
                                                            if (held == null || (heldCue = held.cue) == null
                                                                    || heldCue.startMs != cue.startMs) {
                                                                activity.heldCue = new CueHold(cue, false);
                                                            }
                                                        }
                                                    }
                                                }
                                                String rest = query.substring(start);
                                                String tail = SubtitleUtilsKt.cleanSubtitleText(rest);
                                                // Clears any pending lookup request and the line
                                                // highlight before a new lookup opens, so a stale
                                                // request or highlight does not outlive it.
                                                activity.highlighter.cueId = null;
                                                SubtitleLinesView lines = activity.player;
                                                if (lines == null) {
                                                    // `player` must already be set; an unset view
                                                    // throws.
                                                    Intrinsics.throwUninitializedPropertyAccessException("лента");
                                                    throw null;
                                                }
                                                lines.flushPendingSelection();
                                                String phrase = SubtitleUtilsKt.cleanSubtitleText(sentence);
                                                // Where the tapped tail starts inside the sentence, trying shorter prefixes of it.
                                                int tailIndex;
                                                // When the `j6.q_2.f` check of the tail against the
                                                // phrase passes, the tail is placed at the phrase's
                                                // end: with phrase length 10 and tail length 3, the
                                                // index is 7.
                                                if (tail.length() <= 0 || !StringsKt.endsWith(phrase, tail, false)) {
                                                    // The search starts from a prefix of at most 12
                                                    // characters and stops at a length of 2, so
                                                    // one-character matches are never tried.
                                                    int longest = Math.min(12, tail.length());
                                                    tailIndex = -1;
                                                    IntProgression lengths = IntProgression.Companion.fromClosedRange(longest, 2, -1);
                                                    ArrayList positions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                                    Iterator iterator = lengths.iterator();
                                                    while (true) {
                                                        IntProgressionIterator it = (IntProgressionIterator) iterator;
                                                        if (!it.hasNext()) {
                                                            break;
                                                        }
                                                        // Records where each prefix, as cut by `j6.i_2.F`,
                                                        // is found in the phrase by `j6.i_2.r`; a prefix
                                                        // that is not found records a negative value.
                                                        positions.add(Integer.valueOf(StringsKt.indexOf(phrase,
                                                                StringsKt.take(tail, it.nextInt()), 0, false)));
                                                    }
                                                    int size = positions.size();
                                                    int k = 0;
                                                    Object found;
                                                    // Takes the first non-negative position in order of
                                                    // length, so longer prefixes win. Positions [-1, -1,
                                                    // 4] give 4, and all negative leaves `tailIndex` at
                                                    // -1.
                                                    do {
                                                        if (k >= size) {
                                                            found = null;
                                                            break;
                                                        }
                                                        found = positions.get(k);
                                                        k++;
                                                    } while (((Number) found).intValue() < 0);
                                                    Integer index = (Integer) found;
                                                    if (index != null) {
                                                        tailIndex = index;
                                                    }
                                                } else {
                                                    tailIndex = phrase.length() - tail.length();
                                                }
                                                LensManager lens = LensManager.LOOKUP;
                                                CallbackDispatcher2 phraseLookup;
                                                // A phrase lookup is attached only for a positive
                                                // index; a tail at position 0 or one that was not
                                                // found gets a plain lookup.
                                                if (tailIndex > 0) {
                                                    CueIndex2 cache = activity.getSearchCache();
                                                    MkvCue phraseCue = new MkvCue(0L, 0L, phrase);
                                                    LookupCallback callback = new LookupCallback(0);
                                                    phraseLookup = new CallbackDispatcher2(cache, phraseCue, tailIndex, callback);
                                                } else {
                                                    phraseLookup = null;
                                                }
                                                ThemeRoles skin = activity.skin;
                                                if (skin == null) {
                                                    // `skin` must already be set before the popup is
                                                    // built.
                                                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                                                    throw null;
                                                }
                                                CardAnchor anchor = activity.anchorFor(frame);
                                                // The request carries the tail, the normalised
                                                // sentence, the skin, an action to open the source
                                                // page, an optional phrase lookup and an anchor
                                                // taken from the tapped frame; 1888 is passed
                                                // through as given.
                                                lens.showLens(activity, new LookupRequest(tail, phrase, skin,
                                                        new ShowPageAction(activity, sentence, title, address), null,
                                                        null, phraseLookup, null, null, false, anchor, 1888));
                                                // Recorded after `show`, so the tracker holds the
                                                // popup that just opened and `popupToken` comes from
                                                // that state.
                                                tracker.popup = LensManager.activeDialog;
                                                activity.popupToken = tracker.nextTap();
                                            }
                                        }
                                        break;
                                    }
                                    case 13351063:
                                        if (!tip.equals("видеоКадра")) {
                                            break;
                                        }
                                        // Main-frame video state is answered through the stored
                                        // `scriptPort`.
                                        bv.handleVideoState(o, bv.scriptPort);
                                        break;
                                    case 33211506: {
                                        // The reply counts only when its "ид" equals the pending
                                        // audio id and a handler is still waiting, so replies to
                                        // older requests are ignored.
                                        if (!tip.equals("звук") || o.optInt("ид") != bv.seqNo) {
                                            break;
                                        }
                                        DataUrlHandler path = bv.tracker;
                                        if (path == null) {
                                            break;
                                        }
                                        // The pending handler is cleared before completion, so a
                                        // duplicate reply with the same id finds nothing and is
                                        // dropped.
                                        bv.tracker = null;
                                        String name = o.optString("дата");
                                        if (name.length() == 0) {
                                            Log.i("NmnBrowser", "звук реплики не собран: " + o.optString("причина"));
                                        } else {
                                            Log.i("NmnBrowser", "звук реплики: " + o.optInt("байт") + " Б "
                                                    + o.optString("тип") + ", " + name.length()
                                                    + " знаков base64, окно " + o.optLong("мс") + ".."
                                                    + o.optLong("доМс") + " мс");
                                        }
                                        String location = o.optString("тип");
                                        String string = o.optString("причина");
                                        // Completion always runs, even with empty data, so the
                                        // waiting side learns about a failure and receives the
                                        // reason in the third argument.
                                        path.invoke(name, location, string);
                                        break;
                                    }
                                    case 33298498: {
                                        // Frame capture follows the audio pattern: the id must
                                        // match, a handler must be waiting, the handler is cleared
                                        // first, and completion runs even when the data is empty.
                                        if (!tip.equals("кадр") || o.optInt("ид") != bv.lastCode) {
                                            break;
                                        }
                                        DataUriDecoder cap = bv.loader;
                                        if (cap == null) {
                                            break;
                                        }
                                        bv.loader = null;
                                        String s2 = o.optString("дата");
                                        if (s2.length() == 0) {
                                            Log.i("NmnBrowser", "кадр реплики не снят: " + o.optString("причина"));
                                        } else {
                                            Log.i("NmnBrowser", "кадр реплики: " + s2.length()
                                                    + " знаков base64, откуда=" + o.optString("откуда")
                                                    + ", мс=" + o.optLong("мс"));
                                        }
                                        String source = o.optString("откуда");
                                        cap.invoke(s2, source);
                                        break;
                                    }
                                    case 33366014: {
                                        if (!tip.equals("мимо")) {
                                            break;
                                        }
                                        Function0 cer = bv.onMiss;
                                        // Taps that hit no word notify `onMissTap` when it is set.
                                        if (cer != null) {
                                            cer.invoke();
                                        }
                                        break;
                                    }
                                    case 33427535: {
                                        if (!tip.equals("окна")) {
                                            break;
                                        }
                                        int id2 = o.optInt("id");
                                        JSONArray words = o.optJSONArray("слова");
                                        if (words == null) {
                                            words = new JSONArray();
                                        }
                                        // Turns the JSON array into a plain list of strings, one
                                        // per index. The search then runs with mode 4 and reports
                                        // with mode 0 under the request id.
                                        IntProgression range = RangesKt.until(0, words.length());
                                        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                        Iterator iterator = range.iterator();
                                        while (true) {
                                            IntProgressionIterator it = (IntProgressionIterator) iterator;
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            arrayList.add(words.optString(it.nextInt()));
                                        }
                                        BrowserView.runAsync(new j6.e_2(bv, 4, arrayList), new SearchResultHandler(id2, 0, bv));
                                        break;
                                    }
                                    case 33530039: {
                                        if (!tip.equals("счёт")) {
                                            break;
                                        }
                                        bv.words = o.optInt("слов");
                                        bv.newCount = o.optInt("новых");
                                        bv.knownCount = o.optInt("известных");
                                        // Coverage and counted default to -1 when absent, the
                                        // highlight flag keeps its previous value when missing,
                                        // and the parse time changes only for a positive "мс".
                                        bv.coverage = o.optInt("покрытие", -1);
                                        bv.inCount = o.optInt("вСчёте", -1);
                                        bv.highlightEnabled = o.optBoolean("подсветка", bv.highlightEnabled);
                                        if (o.optInt("мс") > 0) {
                                            bv.parseMs = o.optInt("мс");
                                        }
                                        int count = bv.words;
                                        // `japanese` is only ever raised here, once any words are
                                        // counted; this handler never clears it.
                                        if (count > 0) {
                                            bv.japanese = true;
                                        }
                                        int nodes = o.optInt("узлов");
                                        int left = o.optInt("осталось");
                                        Log.d("NmnBrowser", s0.h_2.a(count, nodes, "счёт: слов=", " узлов=", " осталось=")
                                                .append(left).toString());
                                        // The detailed parse log is written only for reports that
                                        // carry a positive duration.
                                        if (o.optInt("мс") > 0) {
                                            Log.i("NmnBrowser", "разбор «" + o.optString("причина") + "»: слов=" + bv.words
                                                    + " новых=" + bv.newCount + " известных=" + bv.knownCount
                                                    + " узлов=" + o.optInt("узлов") + " за " + o.optInt("мс")
                                                    + " мс; окон=" + o.optInt("окон") + " пачек=" + o.optInt("пачек")
                                                    + " ждали сеть " + o.optInt("сетьМс")
                                                    + " мс; самый долгий кадр " + o.optInt("кадрМс")
                                                    + " мс, из них наша краска " + o.optInt("краскаМс") + " мс");
                                        }
                                        // Listeners are notified after every field has been
                                        // updated, so they read a consistent set of counts.
                                        Function0 db2 = bv.onState;
                                        if (db2 != null) {
                                            db2.invoke();
                                        }
                                        break;
                                    }
                                    case 1025343866: {
                                        if (!tip.equals("время")) {
                                            break;
                                        }
                                        bv.ads = o.optBoolean("реклама");
                                        boolean bl = o.optBoolean("играет");
                                        long now = System.currentTimeMillis();
                                        // A page URL with no video id counts as the empty id for
                                        // both the timeline and the navigation tracker.
                                        String tab = YoutubeLinks.videoIdOf(bv.url);
                                        if (tab == null) {
                                            tab = "";
                                        }
                                        // Visibility is true only when the window state is 0,
                                        // which is View.VISIBLE.
                                        boolean bl2 = bv.getWindowVisibility() == 0;
                                        // The timeline result feeds `navTracker.onTick`. A
                                        // returned PingRef starts a background VideoOpenTask whose
                                        // result is written by a CountedPrefWriter.
                                        boolean ck = bv.timeline.shouldRun(now, bl, (Boolean) bv.wordOpened.invoke(), bl2,
                                                TimerHelper.lookupTick, tab);
                                        PingRef ref = bv.navTracker.filter(now, tab, ck);
                                        if (ref != null) {
                                            String name2 = AppUtilsKt.describeVideo(ref.key, bv.videoMaterial, bv.videoTitle, bv.title);
                                            BrowserView.runAsync(new VideoOpenTask(bv, ref, name2, 0), new CountedPrefWriter(bv, 0));
                                        }
                                        // Three states: null when "cc" is missing or JSON null,
                                        // otherwise the boolean that was sent.
                                        bv.youtubeCc = o.has("cc") && !o.isNull("cc") ? Boolean.valueOf(o.optBoolean("cc")) : null;
                                        bv.remoteFlag = o.optBoolean("пульт");
                                        // The video size is replaced only when both width and
                                        // height are positive, so a partial report keeps the last
                                        // known size.
                                        if (o.optInt("вш") > 0 && o.optInt("вв") > 0) {
                                            bv.videoWidth = o.optInt("вш");
                                            bv.videoHeight = o.optInt("вв");
                                        }
                                        Function4 b = bv.onTime;
                                        if (b != null) {
                                            // Position, playing state, "кадр" and "низ" go to
                                            // `onTime` when it is set.
                                            b.invoke(o.optLong("мс"), o.optBoolean("играет"), o.optInt("кадр"), o.optInt("низ"));
                                        }
                                        break;
                                    }
                                    case 1026220331: {
                                        if (!tip.equals("готов")) {
                                            break;
                                        }
                                        bv.active = true;
                                        bv.japanese = o.optBoolean("японский");
                                        bv.highlightEnabled = o.optBoolean("подсветкаЕсть", true);
                                        String name3 = o.optString("заголовок");
                                        // The stored page title is replaced unless `j6.i_2.t`
                                        // flags the new one, in which case the earlier title
                                        // stays.
                                        bv.title = StringsKt.isBlank(name3) ? bv.title : name3;
                                        Function0 db5 = bv.onState;
                                        if (db5 != null) {
                                            db5.invoke();
                                        }
                                        // Listeners are notified before `sendSettings` runs, and
                                        // both run after the ready and Japanese flags are set.
                                        bv.sendSettings();
                                        break;
                                    }
                                    case 1034263076: {
                                        // Position saving applies only to pages whose URL
                                        // `MediaUtils.isVideoUrl` accepts.
                                        if (!tip.equals("место") || !MediaUtils.isVideoUrl(bv.url)) {
                                            break;
                                        }
                                        SaveSnapshot r2 = bv.lastState;
                                        String videoId = o.optString("ролик");
                                        long elapsed = o.optLong("мс");
                                        long part = o.optLong("длит");
                                        boolean all = o.optBoolean("играет");
                                        boolean valid = o.optBoolean("конец");
                                        long bl3 = SystemClock.elapsedRealtime();
                                        Iterable records;
                                        // When `j6.i_2.t` flags the video id, nothing is saved and
                                        // the tracker is left as it is.
                                        if (StringsKt.isBlank(videoId)) {
                                            records = empty;
                                        } else {
                                            ArrayList gson = new ArrayList<>(2);
                                            // A change of video first flushes the previous video's
                                            // record and then resets every tracker field, so
                                            // positions of two videos never mix.
                                            if (!videoId.equals(r2.videoId)) {
                                                ClipRecord record = r2.flush();
                                                if (record != null) {
                                                    gson.add(record);
                                                }
                                                r2.videoId = videoId;
                                                r2.started = false;
                                                r2.savedSec = -1;
                                                r2.positionSec = 0;
                                                r2.durationSec = 0;
                                                r2.ended = false;
                                            }
                                            boolean started = r2.started;
                                            // Tracking begins on the first report that says
                                            // playing; `startedAt` is set only on that first
                                            // start.
                                            if (started || all) {
                                                if (!started) {
                                                    r2.startedAt = bl3;
                                                }
                                                r2.started = true;
                                                // Whole seconds, with negatives raised to 0. The
                                                // duration is rounded, so 125400 ms becomes 125 s,
                                                // and a non-positive duration keeps the old value.
                                                int sec = (int) (elapsed / 1000);
                                                r2.positionSec = sec < 0 ? 0 : sec;
                                                if (part > 0L) {
                                                    r2.durationSec = (int) Math.round(part / 1000.0);
                                                }
                                                // The end is saved once: a snapshot is taken only on
                                                // the switch into the ended state, and later end
                                                // reports add nothing until a non-end report clears
                                                // the flag.
                                                if (valid) {
                                                    if (!r2.ended) {
                                                        gson.add(r2.snapshot(bl3, true));
                                                    }
                                                    r2.ended = true;
                                                } else {
                                                    r2.ended = false;
                                                    // While playing, save at most every 15 s.
                                                    if ((!all || bl3 - r2.startedAt >= 15000L) && r2.positionSec != r2.savedSec) {
                                                        gson.add(r2.snapshot(bl3, false));
                                                    }
                                                }
                                            }
                                            records = gson;
                                        }
                                        // Records are saved in list order, so the previous video's
                                        // flushed record is written before the new snapshot.
                                        for (ClipRecord ad : (Iterable<ClipRecord>) records) {
                                            bv.sendTextEvent(ad);
                                        }
                                        break;
                                    }
                                    case 1037766126: {
                                        // `adWarned` is static, so the warning and report happen
                                        // once per process for all browser views.
                                        if (!tip.equals("реклама") || BrowserView.adWarned) {
                                            break;
                                        }
                                        BrowserView.adWarned = true;
                                        Log.w("NmnBrowser", "реклама ютуба не снята: ad-showing дольше 5 с");
                                        ErrorReporter.reportStep("yt-ad", "YtAdShowing");
                                        break;
                                    }
                                    case 1042391365: {
                                        if (!tip.equals("реплики")) {
                                            break;
                                        }
                                        JSONArray items = o.optJSONArray("список");
                                        if (items == null) {
                                            items = new JSONArray();
                                        }
                                        ArrayList cues = new ArrayList<>(items.length());
                                        int length = items.length();
                                        for (int k = 0; k < length; k++) {
                                            JSONObject entry = items.optJSONObject(k);
                                            if (entry != null) {
                                                // Entries that are null and text that `j6.i_2.t`
                                                // flags are skipped. Durations under 500 ms are
                                                // raised to 500: start 1000 with duration 200 ends
                                                // at 1500.
                                                long start2 = entry.optLong("startMs");
                                                long dur = entry.optLong("durMs");
                                                String text2 = entry.optString("text");
                                                if (!StringsKt.isBlank(text2)) {
                                                    cues.add(new MkvCue(start2, start2 + (dur < 500L ? 500L : dur), text2));
                                                }
                                            }
                                        }
                                        String player = o.optString("субтитрыПлеера");
                                        // The player's subtitle source is logged only when it
                                        // changes, which keeps repeated updates out of the log.
                                        if (!StringsKt.isBlank(player) && !player.equals(bv.lastPlayerSubs)) {
                                            bv.lastPlayerSubs = player;
                                            Log.i("NmnBrowser", "субтитры плеера: ".concat(player));
                                        }
                                        String tab2 = o.optString("название");
                                        // The view's video id and title are updated only when a
                                        // title is present, so an empty title never erases them.
                                        if (!StringsKt.isBlank(tab2)) {
                                            String c = o.optString("ролик");
                                            bv.videoMaterial = c;
                                            String s3 = o.optString("название");
                                            bv.videoTitle = s3;
                                        }
                                        Function5 dbo = bv.onCues;
                                        if (dbo != null) {
                                            String c2 = o.optString("ролик");
                                            String name4 = o.optString("название");
                                            String reason = o.optString("причина");
                                            // Cues picked by hand rather than auto-generated ones.
                                            boolean ads2 = !cues.isEmpty() && o.has("авто") && !o.optBoolean("авто");
                                            TabStateUpdater thip = (TabStateUpdater) dbo;
                                            PageRecord mini3 = thip.tab;
                                            BrowserActivity c3 = thip.activity;
                                            // `manualCuesVideo` is set for a manual load, and
                                            // otherwise cleared only when it named a different
                                            // video, so an automatic reload of the same video
                                            // keeps the manual mark.
                                            if (ads2) {
                                                mini3.manualCuesVideo = c2;
                                            } else if (!Intrinsics.areEqual(mini3.manualCuesVideo, c2)) {
                                                mini3.manualCuesVideo = "";
                                            }
                                            c3.onVideoChanged(mini3, c2);
                                            // When the `community` channel is chosen and this tab
                                            // already shows community cues for the same video, the
                                            // incoming cues are ignored and the page is asked to
                                            // keep following time.
                                            boolean blaze = !StringsKt.isBlank(c2) && c2.equals(mini3.communityCuesVideo)
                                                    && Intrinsics.areEqual(UpdateChannels.pickMode(ads2), "community");
                                            // Computed before the tab's fields are overwritten,
                                            // since the comparison needs the old id, cues and
                                            // source.
                                            boolean unchanged = c2.equals(mini3.host) && cues.equals(mini3.cues)
                                                    && reason.equals(mini3.cueSource) || blaze;
                                            mini3.host = c2;
                                            mini3.videoTitle = name4;
                                            if (!blaze) {
                                                mini3.communityCuesVideo = "";
                                                mini3.cues = cues;
                                                mini3.cueSource = reason;
                                            } else {
                                                BrowserView view2 = mini3.view;
                                                if (view2 != null) {
                                                    JSONObject payload = new JSONObject().put("t", "время-следить");
                                                    view2.postToPage(payload);
                                                }
                                            }
                                            // The title is saved for the tab URL only when a title
                                            // exists and the `j6.i_2.l` check on the URL and video
                                            // id passes.
                                            if (!StringsKt.isBlank(name4) && StringsKt.contains(mini3.url, c2, false)) {
                                                AppController prefs = c3.prefs;
                                                if (prefs == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                    throw null;
                                                }
                                                prefs.saveTitle(mini3.url, name4);
                                            }
                                            // Only the current tab repaints: cues are shown again
                                            // only when something changed, while the rest of the
                                            // UI refreshes every time.
                                            if (c3.getCurrentTab() == mini3) {
                                                if (!unchanged) {
                                                    c3.showCues(mini3);
                                                }
                                                c3.refreshUi();
                                            }
                                        }
                                        break;
                                    }
                                    case 2005310638: {
                                        if (!tip.equals("модули")) {
                                            break;
                                        }
                                        boolean bl4 = o.optBoolean("ютуб");
                                        WebView wv = bv.webView;
                                        Context wb3 = bv.getContext();
                                        // Scope "video" or "reading" follows the "ютуб" flag, and
                                        // it decides which user names and extra scripts are
                                        // loaded.
                                        String str = bl4 ? "video" : "reading";
                                        // The name cache is refreshed with 30000 first, then read;
                                        // a missing cache or revision gives an empty list.
                                        NameCache.refreshNames(wb3, 30000L);
                                        CachedNames lv2 = NameCache.cachedNames;
                                        RevisionState revision;
                                        List names;
                                        if (lv2 != null && (revision = lv2.names) != null) {
                                            names = revision.names;
                                        } else {
                                            names = null;
                                        }
                                        List list = names == null ? empty : names;
                                        JSONArray arr = new JSONArray();
                                        for (UserName userName : (List<UserName>) list) {
                                            // Names scoped to "all" or to the current scope are
                                            // sent; all others are skipped.
                                            if (!userName.scope.equals("all") && !userName.scope.equals(str)) {
                                                continue;
                                            }
                                            arr.put(NameCache.toJson(userName));
                                        }
                                        // The names are set as a page global before any script is
                                        // evaluated, so the scripts that follow can read them when
                                        // they load.
                                        wv.evaluateJavascript("self.GarveviaUserNames="
                                                + new JSONObject().put("names", arr).put("scope", str) + ";", null);
                                        // Core scripts run in a fixed order, and assets that
                                        // cannot be loaded (null) are skipped without error.
                                        Iterator fileName = ArraysKt.asList(new String[]{"deinflect.js", "sense-format.js",
                                                "tokenizer.js"}).iterator();
                                        while (fileName.hasNext()) {
                                            String layer = bv.readAsset("browser/" + (String) fileName.next());
                                            if (layer != null) {
                                                bv.webView.evaluateJavascript(layer, null);
                                            }
                                        }
                                        // The video scripts are added only for the "video" scope.
                                        if (bl4) {
                                            Iterator fileName2 = ArraysKt.asList(new String[]{"yt-json3.js", "yt-page.js"}).iterator();
                                            while (fileName2.hasNext()) {
                                                String mini4 = bv.readAsset("browser/" + (String) fileName2.next());
                                                if (mini4 != null) {
                                                    bv.webView.evaluateJavascript(mini4, null);
                                                }
                                            }
                                        }
                                        JSONObject mini5 = new JSONObject().put("t", "модули");
                                        // Posting "модули" back after all evaluations tells the
                                        // page that loading has finished.
                                        bv.postToPage(mini5);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {
                        // Sub-frame messages are not trusted with the main handling: only
                        // "видеоКадра" is acted on, and the reply goes to that frame's own port.
                        // Unparsable text leaves `pl` null, so nothing matches.
                        String raw3 = message.l();
                        JSONObject pl = null;
                        if (raw3 != null) {
                            try {
                                pl = new JSONObject(raw3);
                            } catch (Exception e2) {
                            }
                        }
                        String plr = pl != null ? pl.optString("t") : null;
                        if (Intrinsics.areEqual(plr, "видеоКадра")) {
                            bv.handleVideoState(pl, port);
                        }
                    }
                    return;
                }
                default:
                    dispatchMessage(view, message, sourceOrigin, isMainFrame, port);
                    return;
            }
        } catch (Throwable thrown) {
            // `sneakyThrow` always throws, and its return value only lets this line be written as
            // `throw`.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void j(long positionUs, r0.p_2 listener) {
        // Forwards the position and listener along with the target's `h` array, cast to j1.i0_2[],
        // to `j1.b_2.d`.
        j1.b_2.d(positionUs, listener, (j1.i0_2[]) ((a1.o_2) target).h);
    }

    /** Rethrows checked exceptions (such as JSONException) without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any throwable, checked or not, is thrown as it is
        // and no wrapper is added.
        throw (T) thrown;
    }
}
