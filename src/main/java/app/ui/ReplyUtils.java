/*
 * Base of the lookup replies (a card, a text or an answer), and the shared helpers the lookup,
 * lens, browser and player screens lean on: the lens service switches and flags, the plain HTTP
 * calls of the subtitle catalogue, URL and JSON helpers, deck names, the own-words cache, the
 * reminder notification, and small view builders (texts, chips, icons, rows, backgrounds) coloured
 * from a ThemeRoles palette.
 */
package app.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.LensActivity;
import fun.garvevia.app.LensService;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReplyUtils {
    /** The request kind whose answer is a pronunciation file to play. */
    public static final int AUDIO_KIND = 1;
    public static final byte[] PNG_HEADER = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
    public static final String[] monthNames = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    /** Channel and id of the daily study reminder. */
    public static final String REMINDER_CHANNEL = "nmn_remind";
    public static final int REMINDER_ID = 7301;

    // Lens state, kept by the running LensService.
    public static volatile boolean serviceRunning;
    public static volatile boolean screenCaptureOn;
    public static volatile boolean projectionActive;
    public static volatile boolean sessionAlive;
    public static volatile boolean windowOpened;
    /** Told whenever a lookup popup opens or closes, so the lens can refresh its bubble. */
    public static LensActionTask activeTask;
    /** Ends the lens from outside the service (tile, shell). */
    public static LensActionTask lensTask;

    // Pronunciation playback of the lookup card.
    public static MediaPlayer activePlayer;
    public static MediaPlayer current;
    public static int activeRequestId;

    /** Last AI-explanation request state of the lookup card; dropped when a reply arrives. */
    public static Object lastAiState;

    public ReplyUtils() {
    }

    // ---- lens service -------------------------------------------------------------------

    /** The lens can start straight away when the overlay permission is granted. */
    public static boolean canStartLens(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** The onboarding screen that asks for what the lens still lacks. */
    public static Intent lensPermissionIntent(Context context) {
        return new Intent(context, LensActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the lens service with its bubble, then runs onStarted. */
    public static void startLens(Context context, Function0 onStarted) {
        context.getSharedPreferences("nmn_shell", 0).edit().putBoolean("lens_on", true).apply();
        Intent intent = new Intent(context, LensService.class);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            ErrorReporter.reportCaught("lens-start", e);
            return;
        }
        if (onStarted != null) {
            onStarted.invoke();
        }
    }

    /** Stops the lens service; its task is used when the service is up. */
    public static void stopLens(Context context) {
        LensActionTask task = lensTask;
        if (task != null) {
            task.invoke();
            return;
        }
        context.stopService(new Intent(context, LensService.class));
    }

    /** Brings the lens back after a reboot or an update when the user had it on. */
    public static void restoreAfterBoot(Context context) {
        boolean on = context.getSharedPreferences("nmn_shell", 0).getBoolean("lens_on", false);
        if (on && Settings.canDrawOverlays(context) && !serviceRunning) {
            startLens(context, null);
        }
    }

    /** The lens service is up; while it is not, the tile opens settingsIntent. */
    public static boolean isServiceEnabled(Context context) {
        return serviceRunning;
    }

    /** The overlay permission screen for this app; with the permission given, the lens screen that turns it on. */
    public static Intent settingsIntent(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return lensPermissionIntent(context);
        }
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Runs action once the overlay permission is granted, watching app-op changes and polling as a
     * fallback. The returned hook stops watching.
     */
    public static Function0 watchOverlayPermission(Context context, Function0 action) {
        Context app = context.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        Ref.BooleanRef done = new Ref.BooleanRef();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        AppOpsWatcher watcher = new AppOpsWatcher(app, handler, done, action);
        if (ops != null) {
            ops.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, app.getPackageName(), watcher);
        }
        handler.postDelayed(new TaskRunnable(done, app, action, handler, 0), 600L);
        return () -> {
            done.element = true;
            if (ops != null) {
                ops.stopWatchingMode(watcher);
            }
            return kotlin.Unit.INSTANCE;
        };
    }

    /** Runs action the next time activity resumes; the returned hook cancels the wait. */
    public static Function0 onNextResume(Activity activity, Function0 action) {
        Application app = activity.getApplication();
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    action.invoke();
                }
            }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        return () -> {
            app.unregisterActivityLifecycleCallbacks(callbacks);
            return kotlin.Unit.INSTANCE;
        };
    }

    // ---- reminder -------------------------------------------------------------------------

    /** Arms the next daily reminder (scheduleReminders) and shows this one, which opens the main screen. */
    public static void deliverReminder(Context context) {
        AppUtilsKt.scheduleReminders(context);
        notifyOpeningMain(context, REMINDER_CHANNEL, R.string.rem_kanal, NotificationManager.IMPORTANCE_DEFAULT,
                REMINDER_ID, context.getString(R.string.rem_pora_zanimatsya), context.getString(R.string.rem_neskolko_minut));
    }

    /** Posts notification id on channel (made with its name and importance); a tap opens the main screen. */
    static void notifyOpeningMain(Context context, String channel, int channelName, int importance, int id, String title, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(channel, context.getString(channelName), importance));
        }
        Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, channel)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(content)
                .setAutoCancel(true);
        try {
            nm.notify(id, builder.build());
        } catch (SecurityException e) {
            // Notifications not allowed.
        }
    }

    // ---- subtitle catalogue over plain HTTP ----------------------------------------------

    /**
     * Base URL of the subtitle catalogue: the site's relay under the API base from preferences,
     * which answers with the user's own key when one is stored and with the site's otherwise.
     */
    public static String baseUrl(Context context) {
        return ApiClient.getBasePath(context) + "/api/v1/jimaku";
    }

    /** GET of a catalogue URL; the body as text, or an IOException for a non-2xx status. */
    public static String httpGet(Context context, String url) throws IOException {
        String key = context.getSharedPreferences("nmn_player", 0).getString("jimaku_key", "");
        HttpURLConnection con = new SubtitleConnectionFactory(context, url, key != null && !key.trim().isEmpty()).invoke();
        try {
            int status = con.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = con.getInputStream()) {
                return new String(readLimited(in, 8_000_000), StandardCharsets.UTF_8);
            }
        } finally {
            con.disconnect();
        }
    }

    /** Opens a URL connection following the app's connection policy. */
    public static HttpURLConnection connect(URL url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        con.setInstanceFollowRedirects(true);
        con.setUseCaches(false);
        return con;
    }

    /**
     * Opens an authorised API request to url and connects it: configure adds its own request
     * headers to the opened connection (ConnectionPolicy.INSTANCE adds none), then ApiTask's mode 0
     * sets the method, timeouts, token and content type.
     */
    public static HttpURLConnection connect(String url, String method, String token, String contentType, Function1 configure) {
        Function1 opener = path -> {
            try {
                HttpURLConnection con = connect(new URL((String) path));
                configure.invoke(con);
                return con;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
        return (HttpURLConnection) new ApiTask(opener, url, method, token, contentType, 0).invoke();
    }

    // ---- streams, strings, URLs -----------------------------------------------------------

    /** Reads at most limit bytes; a longer stream yields exactly limit bytes. */
    public static byte[] readLimited(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int total = 0;
        while (total < limit) {
            int n = in.read(buf, 0, Math.min(buf.length, limit - total));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            total += n;
        }
        return out.toByteArray();
    }

    /** URL query encoding in UTF-8. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encoding for one path segment: like a query value, but spaces become %20. */
    public static String encodeSegment(String value) {
        return encode(value).replace("+", "%20");
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** No page yet: null, empty or about:blank. */
    public static boolean isBlankUrl(String url) {
        return url == null || url.isEmpty() || url.equals("about:blank");
    }

    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("https://") || lower.startsWith("http://");
    }

    /** A string member, or "" when it is missing or null. */
    public static String optString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                || c == '々' || c == 'ー';
    }

    /** True when text holds any Japanese character; the lookup card's name for hasJapanese. */
    public static boolean isJapanese(CharSequence text) {
        return hasJapanese(text);
    }

    public static boolean hasJapanese(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isCjkChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Russian plural form: 1 страница, 2 страницы, 5 страниц. */
    public static String plural(int n, String one, String few, String many) {
        int mod100 = Math.abs(n) % 100;
        int mod10 = mod100 % 10;
        String word = (mod100 >= 11 && mod100 <= 14) ? many : mod10 == 1 ? one : (mod10 >= 2 && mod10 <= 4) ? few : many;
        return n + " " + word;
    }

    public static float clampToRange(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }

    /** A human label for a codec, such as "H.264" or "AAC"; otherwise the MIME subtype. */
    public static String describeFormat(String mime, String codecs) {
        String m = mime == null ? "" : mime.toLowerCase(Locale.ROOT);
        switch (m) {
            case "video/avc": return "H.264";
            case "video/hevc": return "HEVC";
            case "video/av01": return "AV1";
            case "video/x-vnd.on2.vp9": return "VP9";
            case "video/x-vnd.on2.vp8": return "VP8";
            case "video/mp4v-es": return "MPEG-4";
            case "audio/mp4a-latm": return "AAC";
            case "audio/ac3": return "AC-3";
            case "audio/eac3": return "E-AC-3";
            case "audio/opus": return "Opus";
            case "audio/vorbis": return "Vorbis";
            case "audio/mpeg": return "MP3";
            case "audio/flac": return "FLAC";
            case "audio/true-hd": return "TrueHD";
            case "audio/vnd.dts": return "DTS";
            default:
                break;
        }
        int slash = m.indexOf('/');
        String name = slash >= 0 ? m.substring(slash + 1) : m;
        if (codecs != null && !codecs.isEmpty()) {
            name = name + " (" + codecs + ")";
        }
        return name.isEmpty() ? "?" : name;
    }

    /** User-facing text for a failed request, preferring the server's message. */
    public static String errorText(int status, JSONObject body) {
        if (body != null) {
            String message = body.optString("message", "");
            if (message.isEmpty()) {
                message = body.optString("error", "");
            }
            if (!message.isEmpty()) {
                return message;
            }
        }
        return errorText(status);
    }

    public static String errorText(int status) {
        if (status == 401 || status == 403) {
            return LocaleResources.get(R.string.api_ne_vypolnen_vhod);
        }
        if (status == 429) {
            return LocaleResources.get(R.string.rup_slishkom_chasto_podozhdite_nemnogo_i);
        }
        if (status == 0) {
            return LocaleResources.get(R.string.api_net_svyazi_s_serverom);
        }
        return LocaleResources.getFormattedString(R.string.api_oshibka_servera_1_s, Integer.valueOf(status));
    }

    /** The message and the hint shown for a dictionary state of the lens. */
    public static Pair messageFor(DictionaryStatus status) {
        switch (status) {
            case NO_LOCAL_DICT:
                return new Pair(LocaleResources.get(R.string.lens_net_slovarya), LocaleResources.get(R.string.lens_skachayte_slovar));
            case OFFLINE_NO_DICT:
                return new Pair(LocaleResources.get(R.string.lens_no_network_later), LocaleResources.get(R.string.lens_skachayte_slovar));
            case OFFLINE_MISS:
                return new Pair(LocaleResources.get(R.string.lens_not_found), LocaleResources.get(R.string.lens_no_network_later));
            default:
                return new Pair(LocaleResources.get(R.string.lens_no_network_later), LocaleResources.get(R.string.lens_rezhim_server));
        }
    }

    // ---- decks and own words ---------------------------------------------------------------

    /** Decks from the site's deck list JSON; nested decks carry their path and depth. */
    public static List parseDecks(JSONArray array) {
        ArrayList result = new ArrayList();
        if (array == null) {
            return result;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject deck = array.optJSONObject(i);
            if (deck == null) {
                continue;
            }
            String id = deck.optString("id", "");
            if (id.isEmpty()) {
                continue;
            }
            String name = deck.optString("name", id);
            String path = deck.optString("path", name);
            int depth = deck.optInt("depth", Math.max(0, path.split("::").length - 1));
            // A deck outside any course has an empty level, never null: the card's move chip reads its length.
            String level = deck.isNull("courseLevel") ? "" : deck.optString("courseLevel", "");
            result.add(new DeckInfo(depth, id, name, path, level, deck.optBoolean("isDefault", false), deck.optBoolean("separate", false)));
        }
        return result;
    }

    /** A deck name for display: the path with its separators as arrows. */
    public static String deckDisplayName(DeckInfo deck) {
        String path = deck.path == null || deck.path.isEmpty() ? deck.name : deck.path;
        return path.replace("::", " › ");
    }

    public static DeckInfo findDeckInfo(String id, List decks) {
        if (id == null || decks == null) {
            return null;
        }
        for (Object o : decks) {
            DeckInfo d = (DeckInfo) o;
            if (id.equals(d.id)) {
                return d;
            }
        }
        return null;
    }

    /** The chosen deck as read aloud: its full display name, or the default deck's name. */
    public static String deckSpokenName(String id, List decks) {
        DeckInfo deck = findDeckInfo(id, decks);
        return deck != null ? deckDisplayName(deck) : LocaleResources.getFormattedString(R.string.lx_koloda_po_umolchaniyu);
    }

    /** The chosen deck on its tile: only the last part of its name. */
    public static String deckTileText(String id, List decks) {
        DeckInfo deck = findDeckInfo(id, decks);
        return deck != null ? deck.name : LocaleResources.getFormattedString(R.string.lx_koloda_po_umolchaniyu);
    }

    /**
     * Builds the own-words cache from the saved reply of /api/v1/vocab/words: a map from each
     * writing and each reading to its card id.
     */
    public static OwnWords parseOwnWords(JSONObject json, String deck, long at) {
        HashMap byWriting = new HashMap();
        JSONArray words = json.optJSONArray("words");
        if (words != null) {
            for (int i = 0; i < words.length(); i++) {
                JSONObject w = words.optJSONObject(i);
                if (w == null) {
                    continue;
                }
                String id = w.optString("id", "");
                String jp = w.optString("jp", "");
                String kana = w.optString("kana", "");
                if (!jp.isEmpty()) {
                    byWriting.put(jp, id);
                }
                if (!kana.isEmpty() && !byWriting.containsKey(kana)) {
                    byWriting.put(kana, id);
                }
            }
        }
        return new OwnWords(deck, at, byWriting);
    }

    /**
     * Adds a saved word to the cached reply json; false when it was already there, so the file
     * need not be written again.
     */
    public static boolean addWord(String jp, String kana, String id, JSONObject json) {
        try {
            JSONArray words = json.optJSONArray("words");
            if (words == null) {
                words = new JSONArray();
                json.put("words", words);
            }
            for (int i = 0; i < words.length(); i++) {
                JSONObject w = words.optJSONObject(i);
                if (w != null && jp.equals(w.optString("jp")) && kana.equals(w.optString("kana"))) {
                    return false;
                }
            }
            words.put(new JSONObject().put("id", id).put("jp", jp).put("kana", kana));
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /** The card id of a word already in the deck, from the own-words cache. */
    public static String findDeck(Object session, String deck, String jp, String kana) {
        OwnWords own = LensManager.ownWords;
        if (own == null || deck == null || !deck.equals(own.forDeck)) {
            return null;
        }
        Object id = own.byWriting.get(jp);
        if (id == null && kana != null && !kana.isEmpty()) {
            id = own.byWriting.get(kana);
        }
        return (String) id;
    }

    // ---- pronunciation ---------------------------------------------------------------------

    /** Plays a downloaded pronunciation file, replacing whatever plays now. */
    public static void playAudio(Context context, File file, int requestId) {
        MediaPlayer previous = activePlayer;
        if (previous != null) {
            activePlayer = null;
            try {
                previous.release();
            } catch (RuntimeException ignored) {
            }
        }
        MediaPlayer player = new MediaPlayer();
        activePlayer = player;
        current = player;
        activeRequestId = requestId;
        try (FileInputStream in = new FileInputStream(file)) {
            player.setDataSource(in.getFD());
            float gain = UrlCodec.volumeGain(context.getSharedPreferences("nmn_shell", 0).getString("audio_mixer", ""));
            player.setVolume(gain, gain);
            player.setOnCompletionListener(mp -> {
                if (activePlayer == mp) {
                    activePlayer = null;
                    current = null;
                }
                mp.release();
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            activePlayer = null;
            current = null;
            player.release();
        }
    }

    // ---- subtitle cues ----------------------------------------------------------------------

    /** The cues moved by offsetMs, as the page shows them. */
    public static List buildHistory(List cues, long offsetMs) {
        ArrayList result = new ArrayList(cues.size());
        for (Object o : cues) {
            MkvCue cue = (MkvCue) o;
            result.add(new MkvCue(cue.startMs + offsetMs, cue.endMs + offsetMs, cue.text));
        }
        return result;
    }

    /** The stored offset wins when asked for and known; otherwise the current one stays. */
    public static Object resolveReply(long currentOffset, Object stored, boolean preferStored) {
        if (preferStored && stored != null) {
            return stored;
        }
        return Long.valueOf(currentOffset);
    }

    /** A stored subtitle offset entry: key and offset, and whether it applies to the whole series. */
    public static JSONObject buildOffsetEntry(long offsetMs, String key, boolean series) {
        try {
            return new JSONObject().put("key", key).put("offset", offsetMs).put("series", series);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- OCR verdict ------------------------------------------------------------------------

    /** Sorts a recognised frame: black, empty, not Japanese, or text worth showing. */
    public static ScanResult buildOverlay(WrappedText layout, boolean wholeFrame, boolean spotMode, Bars bars, Function0 isBlack) {
        String text = layout == null ? "" : layout.toWrappedText();
        if (text.trim().isEmpty()) {
            if (wholeFrame && !spotMode && isBlack != null && Boolean.TRUE.equals(isBlack.invoke())) {
                return ScanResult.BLACK;
            }
            return ScanResult.EMPTY;
        }
        return hasJapanese(text) ? ScanResult.TEXT : ScanResult.NOT_JAPANESE;
    }

    // ---- card placement ---------------------------------------------------------------------

    /** Width and left edge of a card beside box, kept inside the safe area. */
    public static Pair horizontalSpan(OcrBox box, CardAnchor anchor, float gap, boolean compact, boolean withNote) {
        OcrBox safe = anchor.safe != null ? anchor.safe : box;
        float room = Math.max(0f, safe.width() - 2f * gap);
        float wanted = compact ? room : Math.min(room, Math.max(box.width(), room * (withNote ? 0.8f : 0.7f)));
        float left = box.centerX() - wanted / 2f;
        left = clampToRange(left, safe.left + gap, safe.right - gap - wanted);
        return new Pair(Float.valueOf(wanted), Float.valueOf(left));
    }

    /**
     * The lowest edge above y that a card spanning left..right must stay below: the safe top, or
     * an obstacle over that span, plus the gap.
     */
    public static float edgeOffset(float left, float right, float y, CardAnchor anchor, float gap) {
        float edge = anchor.safe != null ? anchor.safe.top : 0f;
        for (Object o : anchor.obstacles) {
            OcrBox ob = (OcrBox) o;
            if (ob.right > left && ob.left < right && ob.bottom <= y) {
                edge = Math.max(edge, ob.bottom);
            }
        }
        return edge + gap;
    }

    /** The card's height cap: the caller's maximum, or a share of the box's free room. */
    public static Float heightLimit(OcrBox box, float gap, boolean compact, boolean withNote, Float maxHeight) {
        if (maxHeight != null) {
            return maxHeight;
        }
        return compact ? Float.valueOf(Math.max(0f, box.height() * 0.5f - gap)) : null;
    }

    // ---- views ------------------------------------------------------------------------------

    /** A text view in the role colour key, at size and line height in sp and the given weight. */
    public static TextView text(Context context, CharSequence value, ThemeRoles theme, String colorKey, float sizeSp, float lineHeightSp, int weight) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(theme.color(colorKey));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setIncludeFontPadding(false);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeightSp, context.getResources().getDisplayMetrics());
        view.setLineSpacing(Math.max(0f, px - view.getPaint().getFontSpacing()), 1.0f);
        if (Build.VERSION.SDK_INT >= 28) {
            view.setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
        } else {
            view.setTypeface(weight >= 600 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return view;
    }

    /** Like text, for Japanese: the Japanese locale picks the right glyph shapes. */
    public static TextView jpText(Context context, CharSequence value, ThemeRoles theme, String colorKey, float sizeSp, float lineHeightSp, int weight) {
        TextView view = text(context, value, theme, colorKey, sizeSp, lineHeightSp, weight);
        view.setTextLocale(Locale.JAPANESE);
        return view;
    }

    /** A short plain label in the secondary text colour. */
    public static TextView makeLabel(Context context, CharSequence value, ThemeRoles theme) {
        return text(context, value, theme, "text.2", 13f, 18f, 400);
    }

    /** A tappable accent-coloured text. */
    public static TextView link(Context context, CharSequence value, ThemeRoles theme, Integer iconRes) {
        TextView view = text(context, value, theme, "accent.text", 14f, 20f, 500);
        view.setClickable(true);
        view.setFocusable(true);
        if (iconRes != null) {
            Drawable d = drawable(context, iconRes.intValue(), 14f, theme.color("accent.text"));
            view.setCompoundDrawablesRelative(d, null, null, null);
            view.setCompoundDrawablePadding(TimerHelper.dpToPixels(context, 4f));
        }
        return view;
    }

    /** A drawable tinted with color at a square size in dp. */
    public static Drawable drawable(Context context, int res, float sizeDp, int color) {
        Drawable d = context.getDrawable(res).mutate();
        int px = TimerHelper.dpToPixels(context, sizeDp);
        d.setBounds(0, 0, px, px);
        d.setTint(color);
        return d;
    }

    /** A square icon in a role colour. */
    public static ImageView icon(Context context, int res, float sizeDp, ThemeRoles theme, String colorKey) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(context.getDrawable(res).mutate());
        view.setImageTintList(android.content.res.ColorStateList.valueOf(theme.color(colorKey)));
        int px = TimerHelper.dpToPixels(context, sizeDp);
        view.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        return view;
    }

    /** A rounded pill with a label, coloured by tone, with an optional leading icon. */
    public static TextView chip(Context context, CharSequence label, ThemeRoles theme, MessageTone tone, Integer iconRes) {
        String fg = "text.2";
        String bg = "surface.tile";
        if (tone != null) {
            switch (tone) {
                case SUCCESS: fg = "success"; bg = "success.soft"; break;
                case ACCENT: fg = "accent.text"; bg = "accent.soft"; break;
                case WARNING: fg = "warning"; bg = "warning.soft"; break;
                default: break;
            }
        }
        TextView view = text(context, label, theme, fg, 12f, 16f, 500);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        int h = TimerHelper.dpToPixels(context, 8f);
        int v = TimerHelper.dpToPixels(context, 3f);
        view.setPadding(h, v, h, v);
        view.setBackground(roundedBackground(context, theme.color(bg), theme.color(bg), 9999f, 0f, 0));
        if (iconRes != null) {
            view.setCompoundDrawablesRelative(drawable(context, iconRes.intValue(), 12f, theme.color(fg)), null, null, null);
            view.setCompoundDrawablePadding(TimerHelper.dpToPixels(context, 4f));
        }
        return view;
    }

    /** Switches a tab chip between its on and off looks; a disabled chip is dimmed. */
    public static void stateChip(TextView chip, ThemeRoles theme, boolean on, boolean disabled) {
        Context context = chip.getContext();
        int fg = theme.color(on ? "accent.text" : "text.2");
        int bg = theme.color(on ? "accent.soft" : "surface.tile");
        chip.setTextColor(fg);
        chip.setBackground(roundedBackground(context, bg, bg, 9999f, on ? 1f : 0f, on ? fg : 0));
        chip.setAlpha(disabled ? 0.5f : 1f);
        for (Drawable d : chip.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setTint(fg);
            }
        }
    }

    /** Styles a text button: accent fill when primary, outlined otherwise; busy buttons dim. */
    public static void applyButtonStyle(TextView button, ThemeRoles theme, boolean primary, boolean busy) {
        Context context = button.getContext();
        int fg = theme.color(primary ? "text.on-accent" : "accent.text");
        button.setTextColor(fg);
        button.setBackground(primary
                ? pressableBackground(context, theme.color("accent"), theme.color("accent.pressed"), 9999f, 0f, 0)
                : pressableBackground(context, theme.color("surface.control"), theme.color("surface.off"), 9999f, 1f, theme.color("line.strong")));
        button.setAlpha(busy ? 0.6f : 1f);
    }

    /** A rounded background that darkens to pressed while touched. */
    public static StateListDrawable pressableBackground(Context context, int fill, int pressed, float radiusDp, float strokeDp, int strokeColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, roundedBackground(context, pressed, pressed, radiusDp, strokeDp, strokeColor));
        states.addState(new int[0], roundedBackground(context, fill, fill, radiusDp, strokeDp, strokeColor));
        return states;
    }

    /** A rounded rectangle with a vertical gradient from top to bottom colour and an edge. */
    public static GradientDrawable roundedBackground(Context context, int top, int bottom, float radiusDp, float strokeDp, int strokeColor) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
        d.setCornerRadius(TimerHelper.dpToPixelsF(context, radiusDp));
        if (strokeDp > 0f && strokeColor != 0) {
            d.setStroke(Math.max(1, TimerHelper.dpToPixels(context, strokeDp)), strokeColor);
        }
        return d;
    }

    /** A context whose font scale is multiplied by pct percent. */
    public static Context withTextScale(Context context, int pct) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = config.fontScale * pct / 100f;
        return context.createConfigurationContext(config);
    }

    public static void setTopMargin(View view, int px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LinearLayout.LayoutParams params = lp instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) lp
                : lp != null ? new LinearLayout.LayoutParams(lp) : new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = px;
        view.setLayoutParams(params);
    }

    /** A settings-style row: icon, title over a muted line, and a trailing icon. */
    public static @androidx.annotation.NonNull SettingsRowView linkRow(Context context, CharSequence title, CharSequence sub, int iconRes, int trailingRes, ThemeRoles theme) {
        ImageView trailing = icon(context, trailingRes, 18f, theme, "text.3");
        return new SettingsRowView(context, title, theme, sub, Integer.valueOf(iconRes), null, trailing, 0x20);
    }

    /** The reading of a word with its pitch drawn over it when known. */
    public static View readingView(Context context, String reading, ViewPitch pitch, ThemeRoles theme) {
        if (pitch == null) {
            return jpText(context, reading, theme, "text.2", 15f, 20f, 400);
        }
        return new PitchView(context, reading, pitch, theme, 15f, 20f);
    }

    /**
     * A centred message: an icon of iconDp, a title, a body and an optional action, with the
     * given top and bottom padding in dp.
     */
    public static LinearLayout buildMessagePanel(Context context, ThemeRoles theme, int iconRes, String title, String body, View action, float iconDp, float topDp, float bottomDp) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        int side = TimerHelper.dpToPixels(context, 24f);
        panel.setPadding(side, TimerHelper.dpToPixels(context, topDp), side, TimerHelper.dpToPixels(context, bottomDp));
        ImageView iconView = icon(context, iconRes, iconDp, theme, "text.3");
        panel.addView(iconView);
        if (title != null && !title.isEmpty()) {
            TextView titleView = text(context, title, theme, "text.1", 17f, 22f, 600);
            titleView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = TimerHelper.dpToPixels(context, 12f);
            panel.addView(titleView, lp);
        }
        if (body != null && !body.isEmpty()) {
            TextView bodyView = text(context, body, theme, "text.2", 14f, 20f, 400);
            bodyView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = TimerHelper.dpToPixels(context, 6f);
            panel.addView(bodyView, lp);
        }
        if (action != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.topMargin = TimerHelper.dpToPixels(context, 16f);
            panel.addView(action, lp);
        }
        return panel;
    }

    // ---- lookup source ----------------------------------------------------------------------

    /**
     * Where lookups go for a lookup mode ("local", "hybrid", "server" or "") and whether the
     * offline dictionary is there ("1"): local, or hybrid with a dictionary, use the page.
     */
    public static SourceMode resolveScope(String lookupMode, String dictsHave) {
        if ("server".equals(lookupMode)) {
            return SourceMode.SERVER;
        }
        if ("local".equals(lookupMode)) {
            return SourceMode.PAGE;
        }
        return "1".equals(dictsHave) ? SourceMode.PAGE : SourceMode.SERVER;
    }

    /** Only the local mode keeps lookups off the network. */
    public static boolean isNetworkScope(String lookupMode) {
        return !"local".equals(lookupMode);
    }

    /**
     * A key for cached lookups that changes with the account and the dictionary settings; the
     * token itself only enters hashed.
     */
    public static String sessionKey(String token, String dictSrc, String lookupMode, String dictsHave) {
        String tokenHash = Integer.toHexString((token == null ? "" : token).hashCode());
        return tokenHash + "|" + dictSrc + "|" + lookupMode + "|" + dictsHave;
    }

    /** Indices of the cues that are on screen at ms. */
    public static IntRange cueIndicesAt(List cues, long ms) {
        int first = -1;
        int last = -2;
        for (int i = 0; i < cues.size(); i++) {
            MkvCue cue = (MkvCue) cues.get(i);
            if (cue.startMs <= ms && ms < cue.endMs) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return first < 0 ? new IntRange(1, 0) : new IntRange(first, last);
    }

    // ---- lens bubble position ---------------------------------------------------------------

    /** A saved bubble place turned into a pixel point for a bubble of size px within insets. */
    public static ScreenPoint placeToPoint(Place place, int size, FieldMetrics insets) {
        int x = place.right ? insets.computeLeft(size) : insets.getLeftEdge();
        if (place.xFrac != null) {
            x = insets.getLeftEdge() + Math.round(place.xFrac.floatValue() * Math.max(0, insets.computeLeft(size) - insets.getLeftEdge()));
        }
        int span = Math.max(0, insets.computeTop(size) - insets.getTopEdge());
        int y = insets.getTopEdge() + Math.round(clampToRange(place.yFrac, 0f, 1f) * span);
        return new ScreenPoint(x, y);
    }

    /** The bubble's pixel point as a place: the nearer side and the height as a fraction. */
    public static Place pointToPlace(int x, int y, int size, FieldMetrics insets) {
        boolean right = x + size / 2 > insets.width / 2;
        int span = Math.max(1, insets.computeTop(size) - insets.getTopEdge());
        float yFrac = clampToRange((y - insets.getTopEdge()) / (float) span, 0f, 1f);
        return new Place(right, yFrac, null);
    }

    /**
     * Where the lookup card goes for a word: beside vertical text, else below the line, else above
     * it, else as a sheet over the lower part of the safe area.
     */
    public static CardPlacement placeLookup(CardAnchor anchor, float density, float fontScale, boolean tablet) {
        float gap = 8f * density;
        float minHeight = 120f * density * Math.min(Math.max(fontScale, 1f), 1.3f);
        OcrBox safe = anchor.safe != null ? anchor.safe : anchor.block;
        OcrBox line = anchor.line;
        ArrayList factories = new ArrayList();
        if (anchor.vertical || tablet) {
            factories.add(new PlacementCalculator(safe, anchor, density, tablet, gap));
        }
        factories.add(new PlacementCalculator2(line, anchor, gap, !tablet, false, minHeight, 0));
        factories.add(new PlacementCalculator2(line, anchor, gap, !tablet, false, minHeight, 1));
        for (Object f : factories) {
            CardPlacement placement = ((ResultFactory) f).decode(anchor.word);
            if (placement != null) {
                return placement;
            }
        }
        float top = safe.top + safe.height() * 0.4f;
        return new CardPlacement(Side.SHEET, safe.left, safe.width(), Float.valueOf(top), Float.valueOf(safe.bottom), safe.bottom - top, null, null);
    }

    // ---- screens ----------------------------------------------------------------------------

    /** Back from the overlay permission screen: the lens screen checks the permission again. */
    public static void handleOverlayReturn(LensActivity activity) {
        activity.checkOverlayPermission(true);
    }

    /** Opens url in a new tab of the in-app browser. */
    public static void openSidebarTab(fun.garvevia.app.BrowserActivity activity, String url) {
        activity.openTab(url);
    }

    /** A small square tile with the first letter of the site, for history and bookmark rows. */
    public static View buildThumb(Context context, ThemeRoles theme, String url, boolean large) {
        String host = "";
        try {
            host = Uri.parse(url).getHost();
        } catch (RuntimeException ignored) {
        }
        if (host == null) {
            host = "";
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        String letter = host.isEmpty() ? "?" : host.substring(0, 1).toUpperCase(Locale.ROOT);
        TextView tile = text(context, letter, theme, "text.2", large ? 18f : 14f, large ? 22f : 18f, 600);
        tile.setGravity(Gravity.CENTER);
        int size = TimerHelper.dpToPixels(context, large ? 40f : 32f);
        tile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        tile.setBackground(roundedBackground(context, theme.color("surface.tile"), theme.color("surface.tile"), 8f, 0f, 0));
        return tile;
    }

    /** text with each of parts set in bold accent colour where it first appears. */
    public static CharSequence formatStyled(Context context, String text, List parts, ThemeRoles theme) {
        android.text.SpannableString styled = new android.text.SpannableString(text);
        for (Object o : parts) {
            String part = String.valueOf(o);
            if (part.isEmpty()) {
                continue;
            }
            int at = text.indexOf(part);
            if (at >= 0) {
                styled.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), at, at + part.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styled.setSpan(new android.text.style.ForegroundColorSpan(theme.color("accent.text")), at, at + part.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }

    /** Opens a link in the browser the user picked; a missing browser is ignored. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing can open it.
        }
    }
}
