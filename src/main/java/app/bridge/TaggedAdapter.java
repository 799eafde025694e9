/*
 * Wraps one object per instance and exposes it through whichever of many callback and bridge
 * interfaces the caller needs. The constructor fixes tag and fills target, and every interface
 * method then casts target to the one type it expects, so calling a method that does not match the
 * wrapped object fails with ClassCastException. Some constructors build the target themselves,
 * choosing an implementation by platform level or by tag. The longest paths send a gzip-compressed
 * JSON batch by HTTP POST and turn the outcome into a status-and-delay response, and delete stored
 * events older than a configured age in one database transaction.
 */
package app.bridge;

import android.content.ClipData;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.backend.CctBackend;
import app.cache.RecordStore;
import app.clock.WallTimeSource;
import app.compat.ContentInfoAccess;
import app.compat.ViewControllerApi30;
import app.core.AudioAttributesApi32;
import encoding.EncodingException;
import app.inject.InstanceProvider;
import app.inject.TrackInfo;
import app.json.JsonEncoderConfig;
import app.json.JsonObjectWriter;
import app.library.TransportResponse;
import app.media.AudioAttributesConfig;
import app.menu.MenuCallback;
import app.menu.ActionMenu;
import app.persistence.EventStore;
import app.persistence.EventsOpenHelper;
import app.provider.Supplier;
import app.sync.CriticalTask;
import app.tasks.ResultCallback;
import app.tasks.TaskCompletion;
import app.async.TaskResult;
import app.text.EditTextWatcher;
import app.text.WatcherEditableFactory;
import app.timing.MonotonicTimeSource;
import app.transport.BatchedRequest;
import app.transport.ResponseParser;

import fun.garvevia.app.PlayerActivity;

import app.util.Logging;
import app.script.DocumentScript;
import app.view.ViewCallback;
import app.webkit.WebViewFactoryBridge;
import app.widget.AudioAttributesApi29;
import app.widget.MenuClickListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.ui.BackgroundLoader;
import app.ui.LensCallbacks;
import app.ui.ResultParser;

/**
 * Multi-role adapter: {@code tag} selects the role, {@code target} holds the wrapped object.
 */
public final class TaggedAdapter implements androidx.emoji2.text.r_2, androidx.activity.result.b_2, ContentInfoAccess,
        ViewCallback, WebViewFactoryBridge, InstanceProvider, MenuCallback, MenuClickListener, CriticalTask,
        ResultCallback, ResultParser, LensCallbacks {
    /**
     * Fixed at construction; only get and toString branch on it, and the other methods ignore it.
     */
    public final int tag;
    /**
     * Public and mutable, so outside code can replace the wrapped object after construction; every
     * method reads it fresh on each call.
     */
    public Object target;

    public TaggedAdapter(int tag, boolean flag) {
        this.tag = tag;
    }
    public TaggedAdapter(int tagAdapter, Object obj) {
        this.tag = tagAdapter;
        this.target = obj;
    }
    /**
     * Picks the controller by SDK level: 30 and up gets ViewControllerApi30, and older releases
     * get DocumentScript, both built around the same view.
     */
    public TaggedAdapter(View view) {
        this.tag = 6;
        if (Build.VERSION.SDK_INT >= 30) {
            ViewControllerApi30 t2 = new ViewControllerApi30(view);
            t2.view = view;
            this.target = t2;
        } else {
            this.target = new DocumentScript(view);
        }
    }

    /**
     * Builds the platform AudioAttributes once, at construction, from the config's content type
     * with flags cleared. The level-specific helpers then adjust the builder; on SDK 32 and up
     * both helpers run, the 29 one first.
     */
    public TaggedAdapter(AudioAttributesConfig audioAttributesCompat) {
        this.tag = 26;
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(audioAttributesCompat.contentType)
                .setFlags(0)
                .setUsage(1);
        if (r0.v_2.a >= 29) {
            AudioAttributesApi29.configure(builder);
        }
        if (r0.v_2.a >= 32) {
            AudioAttributesApi32.configure(builder);
        }
        this.target = builder.build();
    }

    /**
     * Tag 23 gets an access-ordered LinkedHashMap, because the true argument makes iteration
     * follow most recent access rather than insertion. Tag 25 gets a fresh TaskResult, and every
     * other tag gets a RecordStore built with 6.
     */
    public TaggedAdapter(int tagAdapter) {
        this.tag = tagAdapter;
        switch (tagAdapter) {
            case 23:
                this.target = new LinkedHashMap(0, 0.75f, true);
                return;
            case 25:
                this.target = new TaskResult();
                return;
            default:
                this.target = new RecordStore(6);
                return;
        }
    }

    /**
     * Attaches a text watcher to the field and installs the shared editable factory; the watcher
     * and the field are kept together in a ThreadFactory2, which becomes the target.
     */
    public TaggedAdapter(EditText view) {
        Object obj;
        this.tag = 19;
        ThreadFactory2 editTextCursorHandleController = new ThreadFactory2();
        editTextCursorHandleController.editText = view;
        EditTextWatcher textWatcher = new EditTextWatcher(view);
        editTextCursorHandleController.textWatcher = textWatcher;
        view.addTextChangedListener(textWatcher);
        // Double-checked creation: the unlocked check skips locking once the factory exists, and
        // the second check under the lock keeps two threads from each building one.
        if (WatcherEditableFactory.instance == null) {
            obj = WatcherEditableFactory.lock;
            synchronized (obj) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        // The class is looked up without being initialized. If the lookup fails,
                        // the factory is still published, just without watcherClass set.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                        // the watcher class is optional; the factory works without it
                    }
                    // Assigned last, inside the lock, after the class lookup has been tried.
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        // Every adapter built this way shares the one factory instance.
        view.setEditableFactory(WatcherEditableFactory.instance);
        this.target = editTextCursorHandleController;
    }
    public TaggedAdapter(ContentInfo inputContentInfo) {
        this.tag = 5;
        // Rejects null at once with a NullPointerException, rather than failing later in the
        // getters.
        inputContentInfo.getClass();
        this.target = inputContentInfo;
    }

    @Override
    public boolean onMenuItemSelected(ActionMenu menu, MenuItem menuItem) {
        // E must be a TaggedAdapter whose target is a Toolbar, or the casts below throw; a null
        // listener means the item is reported as not handled.
        MenuClickListener listener = (MenuClickListener) ((ActionMenuView) target).E;
        if (listener != null) {
            for (androidx.fragment.app.u_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.u_2>) ((Toolbar) ((TaggedAdapter) listener).target).L.h) {
                // Stops at the first entry whose check returns true, so later entries are never
                // asked.
                if (provider.a.o()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }

    /**
     * Always yields null, whatever list is passed.
     */
    @Override
    public Map queryMap(List windows) {
        return null;
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory's raw result is handed, together with the interface type, to
        // s6.b_2.a, and the object that comes back is cast to that interface;
        // getStatics and getWebkitToCompatConverter follow the same pattern.
        return (WebViewProviderBoundaryInterface) s6.b_2.a(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).createWebView(webView));
    }

    @Override
    public void e(Object output) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) output;
        androidx.fragment.app.b0_2 fm = (androidx.fragment.app.b0_2) target;
        // The oldest pending record is taken first, so results are matched in the order the
        // records were queued. An empty queue only logs a warning, and the result is dropped.
        androidx.fragment.app.y_2 rec = (androidx.fragment.app.y_2) fm.C.pollFirst();
        if (rec == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = rec.f;
        int rc = rec.g;
        // Looked up by the record's f string; if nothing matches, the result is logged and
        // dropped.
        androidx.fragment.app.n_2 f = fm.c_2.d(who);
        if (f == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
        } else f.o(rc, result.f, result.g);
    }

    @Override
    public void requestDict(String name, ArrayList dicts, Function1 onReady) {
        ((PlayerActivity) target).showChoiceList(name, dicts, -1, onReady);
    }

    @Override
    public void onResult(Object result) {
        // The result carries nothing; its arrival alone completes the task source held by the
        // wrapped DocumentScript's callback.
        Void unusedResult = (Void) result;
        ((TaskCompletion) ((DocumentScript) target).payload).source.complete();
    }

    @Override
    public Object get() {
        switch (this.tag) {
            case 16:
                // Tag 16 builds an OcrCache from the context in the TrackInfo, a wall clock and a
                // monotonic clock. Any other tag opens EventsOpenHelper with the supplier's
                // context and a fixed database name.
                return new OcrCache((Context) ((TrackInfo) this.target).value, new WallTimeSource(12), new MonotonicTimeSource(12), 8);
            default:
                List rateInfo = EventsOpenHelper.upgrades;
                return new EventsOpenHelper(4, (Context) ((Supplier) this.target).get(), "com.google.android.datatransport.events");
        }
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) s6.b_2.a(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) s6.b_2.a(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
    }

    @Override
    public Object h() {
        // Returns the adapter itself, not the target.
        return this;
    }

    @Override
    public Map queryMapRaw(List windows) {
        return null;
    }

    @Override
    public int getVersion() {
        // Reads the activity's loadGeneration counter on every call, so callers see its current
        // value rather than a copy taken earlier.
        return ((PlayerActivity) target).loadGeneration.get();
    }

    @Override
    public void onMenuModeChange(ActionMenu menu) {
        // A null z means mode changes are ignored.
        DocumentScript helper = (DocumentScript) ((ActionMenuView) this.target).z;
        if (helper != null) {
            helper.onMenuModeChange(menu);
        }
    }

    public void stopFragmentHost() {
        ((androidx.fragment.app.p_2) target).i.L();
    }

    /**
     * Returns a TransportResponse instead of throwing for the usual failures. An unreachable host
     * or refused connection gives 500, and encoding or write errors give 400. Redirects give the
     * status code plus the Location URL, other non-200 codes give just the code, and 200 gives the
     * delay parsed from the body. Only failures while reading the status or a 200 body propagate
     * as IOException.
     */
    public TransportResponse sendRequest(OcrCache request) throws IOException {
        CctBackend backend = (CctBackend) target;
        URL url = (URL) request.url;
        Logging.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 000 ms; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s %s/", "2.3.3", "android"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // The JSON text is compressed as it is written, which matches the gzip
                // Content-Encoding header set above.
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    JsonEncoderConfig config = backend.encoder;
                    JsonObjectWriter objectWriter = new JsonObjectWriter(new BufferedWriter(new OutputStreamWriter(gzipStream)), config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    objectWriter.write((BatchedRequest) request.body);
                    objectWriter.finish();
                    // The flush is needed because closing gzipStream does not drain the writer's
                    // buffer; without it, the tail of the JSON would be lost.
                    objectWriter.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gzipStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer, and the body is incomplete until
                // then.
                gzipStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // This catch must come before the next one: both exceptions are IOException subclasses
            // and would otherwise be reported as 400.
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, 0L, null);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, 0L, null);
        }
        // Blocks until the server replies, bounded by the read timeout.
        int responseCode = connection.getResponseCode();
        Log.i("TransportRuntime." + "CctTransportBackend", androidx.media3.decoder.ffmpeg.i_2.j(responseCode, "Status Code: "));
        Log.i("TransportRuntime." + "CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime." + "CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        // redirects are handed back to the caller instead of being followed
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, 0L, new URL(connection.getHeaderField("Location")));
        }
        // Any other non-200 code, such as 404 or 503, is passed back with a zero delay and no URL.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, 0L, null);
        }
        InputStream inputStream = connection.getInputStream();
        TransportResponse response;
        try {
            // The body is unzipped only when the server labels it gzip, even though gzip was
            // requested.
            InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only delayMillis is kept from the parsed body; for example, a parsed delay of
                // 60000 yields TransportResponse(200, 60000, null).
                long delayMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).delayMillis;
                response = new TransportResponse(responseCode, delayMillis, null);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                throw th;
            }
            // The wrapping stream is closed before the raw one, on both the success path and the
            // failure path.
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public void cancelRequest(String message) {
        ((PlayerActivity) target).toast(message);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void storeDict(String name, List dicts) {
        ((PlayerActivity) target).applySubtitleFiles(name, dicts);
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public boolean p(CharSequence charSequence, int start, int end, androidx.emoji2.text.z_2 metadata) {
        // When the text in [start, end) equals the target string, the metadata's c keeps its low
        // two bits and gains bit value 4, and the method returns false. For example, c = 9 becomes
        // (9 & 3) | 4 = 5. Any other text returns true and leaves c unchanged.
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.target)) {
            metadata.c = (metadata.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public androidx.activity.n_2 queryFuture(List sources) throws InterruptedException {
        return ((OcrCache) target).queryFuture(sources);
    }

    @Override
    public Object execute() {
        EventStore store = (EventStore) target;
        // The cutoff is the current time minus the maximum age. For example, a clock at 100 000
        // and maxAgeMillis of 30 000 give 70 000: a row stamped 69 999 is deleted, and one stamped
        // 70 000 stays because the comparison is strict.
        long cutoff = store.clock.getTime() - store.config.maxAgeMillis;
        SQLiteDatabase database = store.getDatabase();
        // If the delete throws, endTransaction in the finally block rolls it back, because
        // setTransactionSuccessful was never reached.
        database.beginTransaction();
        try {
            int deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
            // Returns the number of rows removed, boxed.
            return Integer.valueOf(deleted);
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public String toString() {
        // Only tag 5 wraps a ContentInfo, so only that tag prints it; other tags use Object's
        // default form.
        switch (this.tag) {
            case 5:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void putString(String path, String src) {
        ((PlayerActivity) target).showMessageSheet(path, src);
    }

    @Override
    public void requestLens(int version, Function0 onProgress, Function1 onComplete) {
        // Loading runs off the calling thread, with the target activity, the version and both
        // callbacks handed to BackgroundLoader.
        Thread thread = new Thread(new BackgroundLoader(onProgress, (PlayerActivity) target, version, onComplete, 4));
        // As a daemon, this thread does not keep the runtime from exiting.
        thread.setDaemon(true);
        thread.setName("nmn-jimaku");
        thread.start();
    }
}
