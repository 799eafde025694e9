/*
 * One WebChromeClient serves three kinds of host, chosen by mode: 0 is a BrowserView, 1 is a
 * SiteActivity, and for file choosing and permissions any other mode is a ShellView. In each
 * branch the owner is cast to the matching type. Some events go to the host's callbacks and fields
 * (fullscreen, file chooser, title, progress), while others are decided here (popup windows,
 * location and media permissions, console errors). A callback with no branch for a mode falls
 * through to the WebChromeClient default.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView.WebViewTransport;
import android.widget.TextView;

import app.library.TaskRunnable;
import fun.garvevia.app.SiteActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class BrowserChromeClient extends android.webkit.WebChromeClient {
    public final int mode;
    public final KeyEvent.Callback owner;

    /**
     * The owner is held as KeyEvent.Callback, a type that both views and activities implement, and
     * is narrowed in each branch.
     */
    public BrowserChromeClient(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.owner = callback;
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean z, boolean z2, android.os.Message message) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                BrowserView webTab = (BrowserView) owner;
                Context context = webTab.getContext();
                // For a BrowserView, a request for a new window gets a fresh WebView. Its
                // GuardedWebViewClient receives the user-gesture flag and a BooleanFlag that is
                // shared with the delayed task below.
                android.webkit.WebView webView = new android.webkit.WebView(context);
                Ref.BooleanRef flag = new Ref.BooleanRef();
                webView.setWebViewClient(new GuardedWebViewClient(webTab, z2, flag, webView));
                WebViewTransport transport = null;
                if (message != null) {
                    Object obj = message.obj;
                    if (obj instanceof WebViewTransport) {
                        transport = (WebViewTransport) obj;
                    }
                }
                // The new view is handed back through the WebViewTransport carried in the message,
                // and the message is sent so WebView loads the popup into it. A task holding the
                // flag and the popup view runs 30000 ms later. Without a transport, returning
                // false declines the window.
                if (transport != null) {
                    transport.setWebView(webView);
                    message.sendToTarget();
                    webTab.postDelayed(new TaskRunnable(flag, 6, webView), 30000);
                    return true;
                }
                return false;
            default:
                return super.onCreateWindow(view, z, z2, message);
        }
    }

    @Override
    public void onHideCustomView() {
        switch (mode) {
            case 0:
                // Leaving fullscreen is signalled by calling the same onFullscreen callback with
                // two nulls.
                Function2 fullscreenCallback = ((BrowserView) owner).getOnFullscreen();
                if (fullscreenCallback != null) {
                    fullscreenCallback.invoke(null, null);
                    return;
                }
                return;
            default:
                super.onHideCustomView();
                return;
        }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String str) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                BrowserView webTab = (BrowserView) owner;
                // When getотказ() returns true or the title is null, the stored title becomes
                // empty. onState is then invoked so listeners can read the new pageTitle.
                if (webTab.getотказ() || str == null) {
                    str = "";
                }
                webTab.title = str;
                Function0 onState = webTab.getOnState();
                if (onState != null) {
                    onState.invoke();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                SiteActivity siteActivity = (SiteActivity) owner;
                TextView textView = siteActivity.titleView;
                if (textView != null) {
                    if (str == null) {
                        str = "";
                    }
                    // Keeps only the text before the first ' — ' and then before the first ' | '.
                    // For example, "A | B — C" becomes "A | B" and then "A".
                    textView.setText(StringsKt.substringBefore(StringsKt.substringBefore(str, " — ", str), " | ", StringsKt.substringBefore(str, " — ", str)));
                    return;
                } else {
                    // titleView must be set before any title arrives; otherwise an
                    // uninitialized-property exception is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("\u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a");
                    throw null;
                }
            default:
                super.onReceivedTitle(view, str);
                return;
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        switch (mode) {
            case 0:
                // Entering fullscreen passes the view and its callback to onFullscreen. When no
                // callback is set, the request is ignored.
                Function2 fullscreenCallback = ((BrowserView) owner).getOnFullscreen();
                if (fullscreenCallback != null) {
                    fullscreenCallback.invoke(view, customViewCallback);
                    return;
                }
                return;
            default:
                super.onShowCustomView(view, customViewCallback);
                return;
        }
    }

    @Override
    public final boolean onShowFileChooser(android.webkit.WebView view, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(valueCallback, "\u043e\u0442\u0432\u0435\u0442");
                Intrinsics.checkNotNullParameter(fileChooserParams, "\u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b");
                BrowserView webTab = (BrowserView) owner;
                Function2 fileChooser = webTab.getOnFileChooser();
                // When no handler is set, or the handler returns false, the callback is answered
                // with null at once. True is returned either way, which tells WebView that this
                // code owns the callback, so it must always be answered here or by the handler.
                if (fileChooser == null || !((Boolean) fileChooser.invoke(valueCallback, fileChooserParams)).booleanValue()) {
                    valueCallback.onReceiveValue(null);
                    return true;
                }
                return true;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(valueCallback, "\u043e\u0442\u0432\u0435\u0442");
                Intrinsics.checkNotNullParameter(fileChooserParams, "\u043f");
                SiteActivity siteActivity = (SiteActivity) owner;
                // Same rule of one outstanding chooser as in the browser: a previous callback gets
                // null before the new one is stored for fileChooserLauncher.
                ValueCallback valueCallback2 = siteActivity.fileChooserCallback;
                if (valueCallback2 != null) {
                    valueCallback2.onReceiveValue(null);
                }
                siteActivity.fileChooserCallback = valueCallback;
                try {
                    siteActivity.fileChooserLauncher.launch(fileChooserParams.createIntent());
                    return true;
                } catch (Exception unused) {
                    // If the launch fails, the callback is dropped and false is returned, so
                    // WebView treats the chooser as not handled.
                    siteActivity.fileChooserCallback = null;
                    return false;
                }
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(valueCallback, "\u043e\u0442\u0432\u0435\u0442");
                Intrinsics.checkNotNullParameter(fileChooserParams, "\u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b");
                ShellView shellView = (ShellView) owner;
                Function2 shellFileChooser = shellView.getOnFileChooser();
                // A ShellView follows the BrowserView rule: no handler, or a false answer, means an
                // immediate null reply.
                if (shellFileChooser == null || !((Boolean) shellFileChooser.invoke(valueCallback, fileChooserParams)).booleanValue()) {
                    valueCallback.onReceiveValue(null);
                    return true;
                }
                return true;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        switch (mode) {
            case 0:
                // BrowserView pages are refused location access, and the decision is not remembered
                // (retain is false).
                if (callback != null) {
                    callback.invoke(str, false, false);
                    return;
                }
                return;
            default:
                super.onGeolocationPermissionsShowPrompt(str, callback);
                return;
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        switch (mode) {
            case 0:
                // Every media permission request from a BrowserView is denied.
                if (permissionRequest != null) {
                    permissionRequest.deny();
                    return;
                }
                return;
            case 1:
                SiteActivity siteActivity = (SiteActivity) owner;
                Intrinsics.checkNotNullParameter(permissionRequest, "request");
                Uri origin = permissionRequest.getOrigin();
                String origin2 = origin != null ? origin.toString() : null;
                // The origin and the requested resources are checked against the host of baseUrl,
                // or an empty host when it has none, before anything is granted.
                String host = Uri.parse(siteActivity.baseUrl).getHost();
                if (host == null) {
                    host = "";
                }
                String[] resources = permissionRequest.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                if (!isOriginAllowed(origin2, host, resources)) {
                    permissionRequest.deny();
                    return;
                } else if (siteActivity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                    // When RECORD_AUDIO is already granted (0 is PERMISSION_GRANTED), only
                    // AUDIO_CAPTURE is granted, whatever else was asked for.
                    permissionRequest.grant(new String[]{"android.webkit.resource.AUDIO_CAPTURE"});
                    return;
                } else {
                    // Otherwise the request waits in pendingPermissionRequest while the runtime
                    // permission is requested through permissionLauncher. An older pending request
                    // is denied first, so only one request waits at a time.
                    PermissionRequest permissionRequest2 = siteActivity.pendingPermissionRequest;
                    if (permissionRequest2 != null) {
                        permissionRequest2.deny();
                    }
                    siteActivity.pendingPermissionRequest = permissionRequest;
                    siteActivity.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(permissionRequest, "request");
                Uri origin3 = permissionRequest.getOrigin();
                String origin4 = origin3 != null ? origin3.toString() : null;
                String[] resources2 = permissionRequest.getResources();
                Intrinsics.checkNotNullExpressionValue(resources2, "getResources(...)");
                // ShellView requests must come from the fixed asset host. Allowed requests are
                // handed to the view's media handler wrapped in a ContinuationRouter.
                if (!isOriginAllowed(origin4, "appassets.reader.example", resources2)) {
                    permissionRequest.deny();
                    return;
                } else {
                    ((ShellView) owner).mediaHandler.invoke(new ContinuationRouter(18, permissionRequest));
                    return;
                }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(consoleMessage, "m");
                // Tab console output is swallowed: only errors containing "nmn" are logged. True
                // is returned for every message, which tells WebView that the message has been
                // handled.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String messege = consoleMessage.message();
                    Intrinsics.checkNotNullExpressionValue(messege, "message(...)");
                    if (StringsKt.contains(messege, "nmn", false)) {
                        Log.w("NmnBrowser", "js: " + consoleMessage.message() + " @" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
                        return true;
                    }
                    return true;
                }
                return true;
            case 2:
                Intrinsics.checkNotNullParameter(consoleMessage, "m");
                // In mode 2 every error is logged. Unless ErrorReporter.disabled is set, message,
                // source and line are also clipped to 200 characters and appended to the shared
                // recentErrors buffer.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String mess = consoleMessage.message();
                    String sourceId = consoleMessage.sourceId();
                    int ln = consoleMessage.lineNumber();
                    Log.w("NmnWeb", "js: " + mess + " @" + sourceId + ":" + ln);
                    String noteMessage = consoleMessage.message();
                    String noteSource = consoleMessage.sourceId();
                    int noteLine = consoleMessage.lineNumber();
                    if (!ErrorReporter.disabled) {
                        String entry = StringsKt.take(
                                (noteMessage == null ? "" : noteMessage) + " @ " + (noteSource == null ? "" : noteSource) + ":" + noteLine, 200);
                        // Keep only the most recent 20 errors
                        synchronized (ErrorReporter.recentErrors) {
                            // The append and the trim run together under the lock on recentErrors.
                            // Adding a 21st entry removes the oldest, leaving 20.
                            ErrorReporter.recentErrors.addLast(entry);
                            while (ErrorReporter.recentErrors.size() > 20) {
                                ErrorReporter.recentErrors.removeFirst();
                            }
                        }
                    }
                    return true;
                }
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int i) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Function1 onProgress = ((BrowserView) owner).getOnProgress();
                if (onProgress != null) {
                    // BrowserView progress goes straight to onProgress when it is set.
                    onProgress.invoke(i);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                SiteActivity siteActivity = (SiteActivity) owner;
                LoadingBar view2 = siteActivity.progressBar;
                if (view2 != null) {
                    // Hides the bar with 8 (View.GONE) at 100 or above and shows it with 0
                    // (View.VISIBLE) below that. It then sets the fill as a fraction, so 45
                    // becomes 0.45.
                    view2.setVisibility(i >= 100 ? 8 : 0);
                    LoadingBar progressBar = siteActivity.progressBar;
                    if (progressBar != null) {
                        progressBar.set(i / 100.0f);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("\u043f\u043e\u043b\u043e\u0441\u0430");
                        throw null;
                    }
                }
                // progressBar must be initialized before progress arrives; otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("\u043f\u043e\u043b\u043e\u0441\u0430");
                throw null;
            default:
                super.onProgressChanged(view, i);
                return;
        }
    }

    /**
     * A page may use the microphone only from an https origin on exactly the given host, and only
     * when the microphone is all it asks for.
     */
    public static boolean isOriginAllowed(String origin, String host, String[] resources) {
        if (origin == null || host.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(origin);
        if (!"https".equals(uri.getScheme()) || !host.equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        for (String resource : resources) {
            if (!"android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                return false;
            }
        }
        return resources.length > 0;
    }
}
