/*
 * One class for several small holders and helpers, told apart by the constructor used (kind):
 * - kind 23: the word cache shared by lens lookups and highlights. It keeps looked-up entries and
 *   word statuses for one session (the API token and dictionary settings); a new session empties
 *   it. Statuses older than ten minutes count as unknown.
 * - kind 24: a lookup fetcher over that cache's misses: the server batch lookup (queryMap), the
 *   server vocabulary statuses (queryMapRaw) and the on-phone dictionary page (queryFuture).
 * - (View): touch helper of a horizontal row whose content may be wider than the row; a sideways
 *   drag scrolls the row instead of reaching its children.
 * - (FrameLayout, cancel): the "next episode" label over the video; target is the label, container
 *   the frame, context its context, and tapping the label cancels the prompt.
 * - loudness codec bundle (target the platform controller, container the codecs), cue list
 *   (target), event reader (kind 15, container the list it fills), telemetry request (url,
 *   apiKey, body), media source state (parser, source) and the decoder avoid-lists of a player.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.n_2;

import app.ui.ApiClient;
import app.ui.CacheEntry;
import app.ui.EmptyState;
import app.ui.ImmutableCollection;
import app.ui.Ok;
import app.ui.OkResult;
import app.ui.OfflineDictionary;
import app.ui.OtaResult;
import app.ui.ReplyUtils;
import app.ui.ResultParser;
import app.ui.StateCheck;
import app.ui.StatusAsk;
import app.ui.WordHit;
import app.ui.WordStatus;

import eventstore.EventRecord;
import eventstore.StoreFunction;
import eventstore.StoredEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import transport.DeliveryContext;

public final class OcrCache implements ResultParser, StoreFunction {
    /** Marker of the player's default decoder preferences. */
    public static final Object DEFAULT = new Object();
    private static final int MAX_ENTRIES = 4000;
    private static final long STATUS_TTL_MS = 10 * 60 * 1000L;

    public final int kind;
    public Object target;
    public Object container;
    public Object context;
    public Object parser;
    public Object source;
    public Object url;
    public Object apiKey;
    public Object body;
    public final HashSet<String> avoidPlatformMimes = new HashSet<>();
    public final HashSet<String> avoidSoftwareMimes = new HashSet<>();

    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(64, 0.75f, true);
    private final HashMap<String, Object[]> statuses = new HashMap<>();
    private String session = "";

    private View host;
    private float downX;
    private float lastX;
    private boolean dragging;

    public OcrCache(int kind) {
        this.kind = kind;
    }

    public OcrCache(Object target) {
        this.kind = 0;
        this.target = target;
    }

    public OcrCache(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = first;
        this.container = second;
        this.context = third;
    }

    public OcrCache(View host) {
        this.kind = 1;
        this.host = host;
    }

    public OcrCache(FrameLayout frame, Object onCancel) {
        this.kind = 2;
        this.container = frame;
        this.context = frame.getContext();
        TextView label = new TextView(frame.getContext());
        label.setVisibility(View.GONE);
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0x99000000);
        int pad = Math.round(8 * frame.getResources().getDisplayMetrics().density);
        label.setPadding(pad * 2, pad, pad * 2, pad);
        label.setOnClickListener(v -> ((Function0) onCancel).invoke());
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        this.target = label;
    }

    /** A loudness bundle: the platform controller (null when unavailable) and the codecs it manages. */
    public static OcrCache forLoudness(Object controller) {
        return new OcrCache(controller, new HashSet<MediaCodec>(), null, 0);
    }

    public void removeCodec(MediaCodec codec) {
        if (((HashSet) container).remove(codec) && Build.VERSION.SDK_INT >= 35 && target != null) {
            ((LoudnessCodecController) target).removeMediaCodec(codec);
        }
    }

    // Word cache (kind 23).

    public synchronized void setSession(String token) {
        String next = token == null ? "" : token;
        if (!next.equals(session)) {
            session = next;
            entries.clear();
            statuses.clear();
        }
    }

    public void setSessionToken(String token) {
        setSession(token);
    }

    public void setToken(String token) {
        setSession(token);
    }

    /** The cached entry of a word, or EmptyState.INSTANCE when the word was never looked up. */
    public synchronized CacheEntry lookup(String word) {
        CacheEntry entry = entries.get(word);
        return entry != null ? entry : (CacheEntry) (Object) EmptyState.INSTANCE;
    }

    /** Stores a looked-up word: its WordHit, or null when the dictionary has none. */
    public synchronized void put(String word, Object entry) {
        entries.put(word, entry instanceof CacheEntry ? (CacheEntry) entry : new ImmutableCollection((WordHit) entry));
        if (entries.size() > MAX_ENTRIES) {
            Iterator<String> oldest = entries.keySet().iterator();
            oldest.next();
            oldest.remove();
        }
    }

    /** The status recorded for a word at most ten minutes before now, otherwise null. */
    public synchronized WordStatus statusFor(long now, String word) {
        Object[] recorded = statuses.get(word);
        if (recorded == null || now - (Long) recorded[1] > STATUS_TTL_MS) {
            return null;
        }
        return (WordStatus) recorded[0];
    }

    public synchronized void setStatus(String key, WordStatus status, long time) {
        statuses.put(key, new Object[]{status, time});
    }

    public void record(String key, WordStatus status, long time) {
        setStatus(key, status, time);
    }

    // Lookup fetcher (kind 24).

    /** Looks the windows up on the server; the hits by window, or null when the server failed. */
    @Override
    public Map queryMap(List windows) throws JSONException {
        OtaResult result = ApiClient.lookupWindows((Context) target, windows);
        if (!(result instanceof Ok)) {
            return null;
        }
        return toMap(((Ok) result).json.optJSONObject("hits"));
    }

    /** The server's vocabulary statuses of the asked words, by key, or null when it failed. */
    @Override
    public Map queryMapRaw(List asks) throws JSONException {
        JSONArray words = new JSONArray();
        for (Object o : asks) {
            StatusAsk ask = (StatusAsk) o;
            words.put(new JSONObject().put("key", ask.key).put("jp", ask.jp).put("kana", ask.kana).put("written", ask.written));
        }
        OtaResult result = ApiClient.fetchVocabStatus((Context) target, words, false);
        if (!(result instanceof Ok)) {
            return null;
        }
        JSONObject json = ((Ok) result).json;
        JSONObject byKey = json.optJSONObject("statuses");
        if (byKey == null) {
            byKey = json.optJSONObject("words");
        }
        return toMap(byKey != null ? byKey : json);
    }

    /** Looks the words up in the dictionary page on the phone; null when it cannot answer. */
    @Override
    public n_2 queryFuture(List words) throws InterruptedException {
        StateCheck check = context instanceof StateCheck ? (StateCheck) context : null;
        ReplyUtils reply = OfflineDictionary.waitForPage((Context) target, words, check);
        return reply instanceof OkResult ? ((OkResult) reply).answer : null;
    }

    private static Map toMap(JSONObject json) {
        if (json == null) {
            return Collections.emptyMap();
        }
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    // Event reader (kind 15).

    /**
     * Reads events rows (_id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload,
     * code, inline) into the container list, as events of the delivery context.
     */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        @SuppressWarnings("unchecked")
        List<StoredEvent> events = (List<StoredEvent>) container;
        while (cursor.moveToNext()) {
            EventRecord event = new EventRecord(cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                    cursor.getString(4), cursor.getBlob(5), cursor.isNull(6) ? null : cursor.getInt(6),
                    Collections.emptyMap());
            events.add(new StoredEvent(cursor.getLong(0), (DeliveryContext) context, event));
        }
        return null;
    }

    // Touch helper (View).

    public boolean interceptTouch(MotionEvent event) {
        return track(event, true);
    }

    public boolean handleTouch(MotionEvent event) {
        return track(event, false);
    }

    private boolean track(MotionEvent event, boolean intercepting) {
        if (host == null) {
            return false;
        }
        int range = scrollRange();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                if (!dragging && range > 0
                        && Math.abs(x - downX) > ViewConfiguration.get(host.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    host.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && !intercepting) {
                    int next = Math.max(0, Math.min(range, host.getScrollX() + Math.round(lastX - x)));
                    host.scrollTo(next, host.getScrollY());
                }
                lastX = x;
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean was = dragging;
                dragging = false;
                return was;
            }
            default:
                return dragging;
        }
    }

    private int scrollRange() {
        if (!(host instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) host;
        int right = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                right = Math.max(right, child.getRight());
            }
        }
        return Math.max(0, right + group.getPaddingRight() - group.getWidth());
    }
}
