/*
 * Routes single-argument callbacks through one class: the constructor stores a branch number and a
 * captured payload, and invoke casts both the payload and its argument to the types that branch
 * expects. Some branches act on the outside world: page bridge replies, a saved preference, back
 * presses, a WebView permission, an import start or an image share. Others are pure and return a
 * value, such as a copied OtaState or RevisionState, a lookup result or a sort key. Branches that
 * only act return Unit.INSTANCE, and any throwable from a branch leaves invoke unchanged.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;

import app.bridge.OcrCache;

import fun.garvevia.app.LensService;
import fun.garvevia.app.MainActivity;
import fun.garvevia.app.R;
import fun.garvevia.app.ReadingImportActivity;
import fun.garvevia.app.SiteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import org.json.JSONObject;

public final class ContinuationRouter implements Function1 {
    public final int kind;
    /**
     * The payload's runtime type must match the cast in the branch for kind, for example a Context
     * for kind 3 or a PermissionRequest for kind 18. A mismatch fails with ClassCastException at
     * that cast.
     */
    public final Object payload;

    public ContinuationRouter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /** Tells the branch that a container (its label, or null) has no seek index. */
    public final void onNoIndex(String container) {
        invoke(container);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // Kind 0 answers a page request: the payload must be an ApiAsk whose rid tags
                    // the reply, and the argument decides the status and body.
                    BatchResult bridgeCall = (BatchResult) this.payload;
                    OtaResult otaResult = (OtaResult) obj;
                    Handler handler = OfflineDictionary.mainHandler;
                    Intrinsics.checkNotNullParameter(otaResult, "r");
                    if (otaResult instanceof Ok) {
                        OfflineDictionary.replyToPage(((ApiAsk) bridgeCall).rid, 200, ((Ok) otaResult).json);
                    } else {
                        // Only Ok and OtaFailure are handled; any other OtaResult subtype reaches
                        // this throw and no reply is sent.
                        if (!(otaResult instanceof OtaFailure)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        // A failure forwards its own status and wraps its message in a new JSON
                        // object under the key message.
                        OfflineDictionary.replyToPage(((ApiAsk) bridgeCall).rid, ((OtaFailure) otaResult).status, new JSONObject().put("message", ((OtaFailure) otaResult).message));
                    }
                    return Unit.INSTANCE;
                case 1:
                    // Kind 1 wraps another router and narrows its result: anything that is not an
                    // ImmutableCollection, null included, becomes an ImmutableCollection built
                    // with null, so the caller always gets that type.
                    ContinuationRouter router = (ContinuationRouter) this.payload;
                    String word = (String) obj;
                    Intrinsics.checkNotNullParameter(word, "w");
                    Object invoke = router.invoke(word);
                    return invoke instanceof ImmutableCollection ? (ImmutableCollection) invoke : new ImmutableCollection(null);
                case 2:
                    Function1 function1 = (Function1) this.payload;
                    Boolean flag = (Boolean) obj;
                    // getClass throws NullPointerException on a null Boolean, so a null never
                    // reaches the wrapped function.
                    flag.getClass();
                    boolean z = LensService.running;
                    function1.invoke(flag);
                    return Unit.INSTANCE;
                case 3:
                    Context context = (Context) this.payload;
                    OtaResult otaResult2 = (OtaResult) obj;
                    Intrinsics.checkNotNullParameter(otaResult2, "r");
                    Intrinsics.checkNotNull(context);
                    // Kind 3 looks only at successful results; a failure, a null body or a body
                    // without the counted key leaves the saved preference untouched.
                    Ok ok = otaResult2 instanceof Ok ? (Ok) otaResult2 : null;
                    Boolean counted = null;
                    if (ok != null) {
                        JSONObject jSONObject = ok.json;
                        if (jSONObject != null && jSONObject.has("counted")) {
                            // optBoolean falls back to true when the counted value cannot be read
                            // as a boolean, so a value such as 0 stores true.
                            counted = Boolean.valueOf(jSONObject.optBoolean("counted", true));
                        }
                    }
                    if (counted != null) {
                        // apply writes to disk asynchronously, but a read through these
                        // preferences in the same process sees the new value at once.
                        context.getSharedPreferences("nmn_player", 0).edit().putBoolean("auto_counted", counted.booleanValue()).apply();
                    }
                    return Unit.INSTANCE;
                case 4:
                    BackPressHandler backPressHandler = (BackPressHandler) this.payload;
                    MainActivity mainActivity = backPressHandler.activity;
                    // Kind 4 acts only when the argument is false; a true argument changes
                    // nothing.
                    if (!((Boolean) obj).booleanValue()) {
                        // The loaded page is not one of the current tab's keys, so the shell view
                        // is sent back to the tab's main key instead of switching tabs.
                        if (!mainActivity.currentTab.keys.contains(mainActivity.currentTabKey)) {
                            String str = mainActivity.currentTab.key;
                            mainActivity.currentTabKey = str;
                            ShellView shellView = mainActivity.webView;
                            if (shellView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("web");
                                throw null;
                            }
                            Lazy sharedState = ShellView.SHELL_ROLES;
                            FunctionTable shellAction = new FunctionTable(18);
                            Intrinsics.checkNotNullParameter(str, "key");
                            // The key, action 18 and a zeroed attempt counter are stored together
                            // as the pending request; deliverTab runs now only if the page is
                            // ready, otherwise onPageFinished delivers it.
                            shellView.pendingTab = str;
                            shellView.tabCallback = shellAction;
                            shellView.tabAttempts = 0;
                            if (shellView.ready) {
                                shellView.deliverTab();
                            }
                            mainActivity.updateBackCallback();
                        } else if (mainActivity.currentTab == MainTab.HOME) {
                            // Hand the back press on to the system
                            backPressHandler.setEnabled(false);
                            mainActivity.getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            // On any tab other than HOME, back returns to HOME, opened at HOME's
                            // own key.
                            mainActivity.selectTab(MainTab.HOME, true, MainTab.HOME.key);
                            mainActivity.updateBackCallback();
                        }
                    }
                    return Unit.INSTANCE;
                case 5:
                    LensOverlay lensOverlay = (LensOverlay) this.payload;
                    String str2 = (String) obj;
                    Intrinsics.checkNotNullParameter(str2, "it");
                    OcrCache ocrCache = LensEngine.cache;
                    HashMap hashMap = lensOverlay.cache;
                    Intrinsics.checkNotNullParameter(ocrCache, "cache");
                    Intrinsics.checkNotNullParameter(hashMap, "local");
                    CacheEntry emptyState = ocrCache.lookup(str2);
                    EmptyState missingEntry = EmptyState.INSTANCE;
                    // Kind 5 resolves a word: a cache answer other than EmptyState wins, a miss
                    // falls back to the overlay's local hit wrapped in an ImmutableCollection, and
                    // a word in neither returns EmptyState. For example, a word the cache
                    // reports as missing but localHits holds returns its local WordHit.
                    if (emptyState.equals(missingEntry)) {
                        if (hashMap.containsKey(str2)) {
                            emptyState = new ImmutableCollection((WordHit) hashMap.get(str2));
                        } else {
                            emptyState = missingEntry;
                        }
                    }
                    return emptyState;
                case 6:
                    Function2 function2 = (Function2) this.payload;
                    Pair pair = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair, "<destruct>");
                    OtaResult first = (OtaResult) pair.getFirst();
                    Boolean second = (Boolean) pair.getSecond();
                    // The unboxing makes a null second value fail with NullPointerException before
                    // the wrapped two-argument function runs.
                    second.booleanValue();
                    function2.invoke(first, second);
                    return Unit.INSTANCE;
                case 7:
                    PlaybackEngine playbackEngine = (PlaybackEngine) this.payload;
                    playbackEngine.label = (String) obj;
                    return Unit.INSTANCE;
                case 8:
                    ReadingImportActivity readingImportActivity = (ReadingImportActivity) this.payload;
                    ConnectionHandle connectionHandle = (ConnectionHandle) obj;
                    int i = ReadingImportActivity.INITIAL_STATE_FLAG;
                    Intrinsics.checkNotNullParameter(connectionHandle, "o");
                    BookUploader bookUploader = readingImportActivity.importer;
                    if (bookUploader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("flow");
                        throw null;
                    }
                    ReadingImportStepListener stepListener = new ReadingImportStepListener(readingImportActivity, connectionHandle, 1);
                    // Kind 8 returns an ImportState rather than Unit: a Failure carrying a
                    // localized message and false when the source holds no current download,
                    // otherwise whatever start returns for the download, the connection and a step
                    // listener tied to this activity.
                    PendingDownload pendingDownload = bookUploader.source.current();
                    ImportState importState;
                    if (pendingDownload == null) {
                        importState = new Failure(LocaleResources.get(R.string.rif_fayl_bolshe_nedostupen_otkroyte_ego), false);
                    } else {
                        importState = bookUploader.start(pendingDownload, connectionHandle, stepListener);
                    }
                    return importState;
                case 9:
                    Activity activity = (Activity) this.payload;
                    Pair pair22 = (Pair) obj;
                    Intrinsics.checkNotNullParameter(pair22, "<destruct>");
                    int iIntValue = ((Number) pair22.getFirst()).intValue();
                    byte[] bArr = (byte[]) pair22.getSecond();
                    // Kind 9 shares an image: the argument carries an int status and a byte array
                    // that may be null, and nothing happens once the activity is finishing.
                    if (!activity.isFinishing()) {
                        boolean pngHeader;
                        // A null array, or one of at most eight bytes, counts as not PNG, so the
                        // signature loop below never reads past the end of the array.
                        if (bArr == null || bArr.length <= 8) {
                            pngHeader = false;
                        } else {
                            // Compare the first eight bytes with the PNG signature
                            pngHeader = true;
                            IntProgression range = new IntRange(0, 7);
                            if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                                Iterator iterator = range.iterator();
                                while (true) {
                                    IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
                                    if (!rangeIterator.hasNext()) {
                                        break;
                                    }
                                    int iNextInt = rangeIterator.nextInt();
                                    if (bArr[iNextInt] != ReplyUtils.PNG_HEADER[iNextInt]) {
                                        pngHeader = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!pngHeader) {
                            // The status shown in the toast is the given one when it lies outside
                            // 200 to 299, and 500 for a 2xx status whose bytes are not PNG. For
                            // example, 404 stays 404 and 200 becomes 500.
                            Toast.makeText(activity, ReplyUtils.errorText((200 > iIntValue || iIntValue >= 300) ? iIntValue : 500), 0).show();
                        } else {
                            try {
                                File shareDir = new File(activity.getCacheDir(), "share");
                                shareDir.mkdirs();
                                // The file name is fixed, so each share overwrites the previous
                                // image in the cache share folder.
                                File file3 = new File(shareDir, "garvevia-garden.png");
                                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                                try {
                                    fileOutputStream.write(bArr);
                                } catch (Throwable writeError) {
                                    CloseableKt.closeFinally(fileOutputStream, writeError);
                                    throw writeError;
                                }
                                fileOutputStream.close();
                                // The authority is the package name plus .files; getUriForFile
                                // throws if no matching FileProvider is declared, and that
                                // exception lands in the catch below as a 500 toast.
                                Uri uriD = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file3);
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.setType("image/png");
                                intent.putExtra("android.intent.extra.STREAM", uriD);
                                // The ClipData copy of the URI, together with flag 1 (the read-URI
                                // grant), lets the read permission reach whichever app is picked
                                // in the chooser.
                                intent.setClipData(ClipData.newRawUri("", uriD));
                                intent.addFlags(1);
                                activity.startActivity(Intent.createChooser(intent, LocaleResources.get(R.string.sg_podelitsya_sadom)));
                            } catch (Exception unused) {
                                // Any failure, from creating the folder through starting the
                                // chooser, ends in the same 500 toast with no retry.
                                Toast.makeText(activity, ReplyUtils.errorText(500), 0).show();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                case 10:
                    SiteActivity siteActivity = (SiteActivity) this.payload;
                    OnBackPressedCallback backCallback = (OnBackPressedCallback) obj;
                    Intrinsics.checkNotNullParameter(backCallback, "$this$addCallback");
                    // Kind 10 is the site screen's back action: with an overlay open it sends an
                    // Escape keydown to the page and marks the overlay closed, otherwise it
                    // navigates back.
                    if (siteActivity.inFullscreen) {
                        WebView webView = siteActivity.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("web");
                            throw null;
                        }
                        webView.evaluateJavascript("window.dispatchEvent(new KeyboardEvent('keydown',{key:'Escape'}))", null);
                        // The flag is cleared at once, without waiting for the page, so the next
                        // back press navigates even if the page ignored the Escape event.
                        siteActivity.setImmersiveMode(false);
                    } else {
                        siteActivity.goBackOrFinish();
                    }
                    return Unit.INSTANCE;
                case 11:
                    ApkBlock apkBlock = (ApkBlock) this.payload;
                    OtaState otaState = (OtaState) obj;
                    Intrinsics.checkNotNullParameter(otaState, "it");
                    // Kind 11 changes the state only while its apk equals this block; any other
                    // apk, null included, returns the same state object.
                    if (!Intrinsics.areEqual(otaState.apkRelease, apkBlock)) {
                        return otaState;
                    }
                    // The copy uses the same arguments as kind 13, except null where kind 13
                    // passes a new ApkBlock.
                    return OtaState.copy(otaState, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 58720255);
                case 12:
                    Endpoint endpoint = (Endpoint) this.payload;
                    OtaState otaState2 = (OtaState) obj;
                    Intrinsics.checkNotNullParameter(otaState2, "it");
                    return OtaState.copy(otaState2, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, endpoint.minVersion, null, false, 62914559);
                case 13:
                    ReleaseInfo releaseInfo = (ReleaseInfo) this.payload;
                    OtaState otaState3 = (OtaState) obj;
                    Intrinsics.checkNotNullParameter(otaState3, "it");
                    // Kind 13 builds a fresh ApkBlock from the release's version, urls, size,
                    // sha256 and verified flag, with null as its fifth argument, and passes it
                    // into the copy.
                    return OtaState.copy(otaState3, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, new ApkBlock(releaseInfo.version, releaseInfo.urls, releaseInfo.size, releaseInfo.sha256, null, releaseInfo.verified), false, 58720255);
                case 14:
                    RawResponse rawResponse = (RawResponse) this.payload;
                    RevisionState revisionState = (RevisionState) obj;
                    NameCache nameCache = NameCache.INSTANCE;
                    JSONObject jSONObject3 = rawResponse.json;
                    // Kind 14 merges the name parsed from the response's name object into the
                    // revision state. When parsing yields null, the incoming state is returned
                    // unchanged, null included.
                    UserName userNameParseEntry = NameCache.parseEntry(jSONObject3 != null ? jSONObject3.optJSONObject("name") : null);
                    if (userNameParseEntry != null) {
                        List names = revisionState != null ? revisionState.names : null;
                        if (names == null) {
                            names = EmptyList.INSTANCE;
                        }
                        boolean present = false;
                        for (Object name : names) {
                            if (NameCache.isSameEntry(userNameParseEntry, (UserName) name)) {
                                present = true;
                                break;
                            }
                        }
                        List merged;
                        if (present) {
                            // Replace the matching entries with the parsed one
                            ArrayList replaced = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
                            for (Object name : names) {
                                UserName entry = (UserName) name;
                                // Order is kept and every match is replaced: for names [A, B] and
                                // a parsed B2 that sameEntry matches to B, the result is [A, B2].
                                if (NameCache.isSameEntry(userNameParseEntry, entry)) {
                                    entry = userNameParseEntry;
                                }
                                replaced.add(entry);
                            }
                            merged = CollectionsKt.distinct(replaced);
                        } else {
                            merged = CollectionsKt.plus(names, userNameParseEntry);
                        }
                        String rev = jSONObject3 != null ? NameCache.optStringOrEmpty(jSONObject3, "rev") : null;
                        // A missing rev becomes an empty string, and the new state's second field
                        // is always empty, so any earlier value there is dropped.
                        if (rev == null) {
                            rev = "";
                        }
                        revisionState = new RevisionState(rev, "", merged);
                    }
                    return revisionState;
                case 15:
                    List list = (List) this.payload;
                    IndexedValue indexedValue = (IndexedValue) obj;
                    Intrinsics.checkNotNullParameter(indexedValue, "iv");
                    Object hostKey = null;
                    try {
                        // Kind 15 gives a sort key for an indexed URL: the position of its
                        // lowercased host in the payload list.
                        String host = new URI((String) indexedValue.getValue()).getHost();
                        if (host != null) {
                            // Locale.ROOT keeps the lowercasing the same whatever the device
                            // locale is.
                            String lowerCase = host.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            hostKey = lowerCase;
                        }
                    } catch (Exception unused2) {
                    }
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    int iIndexOf = list.indexOf(hostKey);
                    // A URL that cannot be parsed, has no host or has an unlisted host gets
                    // list.size(), so it sorts after every listed host. With three listed hosts,
                    // the second scores 1 and an unknown host scores 3.
                    return Integer.valueOf(iIndexOf < 0 ? list.size() : iIndexOf);
                case 16:
                    OtaEnv otaEnv = (OtaEnv) this.payload;
                    LookupKey lookupKey = (LookupKey) obj;
                    Intrinsics.checkNotNullParameter(lookupKey, "it");
                    // Kind 16 returns the version of the key stored under this id, or 0 when there
                    // is none.
                    PackedData packedData = (PackedData) otaEnv.keys.get(lookupKey.id);
                    return packedData != null ? Integer.valueOf(packedData.version) : Integer.valueOf(0);
                case 17:
                    Cell cell = (Cell) this.payload;
                    OtaState otaState4 = (OtaState) obj;
                    Intrinsics.checkNotNullParameter(otaState4, "it");
                    Regex idPattern = OtaConfigs.idPattern;
                    Cell cell2 = otaState4.previous;
                    // Kind 17 passes the new cell and the state's previous cell into the copy; the
                    // previous cell becomes null when it is missing or shares the new cell's id.
                    if (cell2 == null || Intrinsics.areEqual(cell2.slot, cell.slot)) {
                        cell2 = null;
                    }
                    return OtaState.copy(otaState4, null, cell2, cell, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 65142777);
                case 18:
                    PermissionRequest permissionRequest = (PermissionRequest) this.payload;
                    if (((Boolean) obj).booleanValue()) {
                        // Kind 18 grants only audio capture, whatever resources the page asked
                        // for, and otherwise denies the whole request.
                        permissionRequest.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                    } else {
                        permissionRequest.deny();
                    }
                    return Unit.INSTANCE;
                case 19:
                    Function0 action = (Function0) this.payload;
                    ((Boolean) obj).booleanValue();
                    // Kind 19 runs its action whatever the boolean is; the unboxing just before it
                    // only makes a null argument fail first.
                    action.invoke();
                    return Unit.INSTANCE;
                default:
                    // The default branch renders one element: the identity check against the
                    // payload prints a collection that contains itself as (this Collection)
                    // instead of recursing into its own rendering.
                    return obj == ((kotlin.collections.AbstractList) this.payload) ? "(this Collection)" : String.valueOf(obj);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(...) as a
        // statement.
        throw (T) thrown;
    }
}
