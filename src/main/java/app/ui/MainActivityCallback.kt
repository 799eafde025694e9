/*
 * Routes MainActivity's activity-result, sign-in and window-inset callbacks through one class,
 * with the constructor's kind choosing which branch of onActivityResult or onApplyWindowInsets
 * runs; invoke ignores kind. Results from the file chooser, video picker, folder picker and
 * permission requests update state held on the activity, such as fileChooserCallback,
 * pendingRequest, prefs and the library kept through LibraryStore. Most branches then call
 * pushShellState so the shell sees the change. invoke stores a new session's token, base and name,
 * first wiping per-account data and expiring old auth cookies when the token differs. The inset
 * handler lays out content, tab bar and update bar, and mirrors the resulting offsets into the web
 * view as CSS variables.
 */
package app.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.bridge.AppController
import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.PlayerActivity
import `fun`.garvevia.app.R
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.ui.LocaleResources as Strings

// Колбэки MainActivity: kind выбирает, какой из них обрабатывается.
class MainActivityCallback(val activity: MainActivity, val kind: Int) :
    ActivityResultCallback<Any?>, (String, String, String) -> Unit, OnApplyWindowInsetsListener {

    /**
     * The cast of value depends on kind, so each instance must be registered with a matching
     * result contract: an ActivityResult for 0, a list of Uri for 1, a nullable Uri for 2, and a
     * Boolean for 3 and 4. Other kinds ignore value.
     */
    override fun onActivityResult(value: Any?) {
        when (kind) {

            0 -> with(activity) {
                val result = value as ActivityResult
                val callback = fileChooserCallback
                // The field is cleared before the result is delivered, so a stale callback is
                // never reused. The WebView expects one onReceiveValue per chooser request, and
                // parseResult gives null when the user cancels.
                fileChooserCallback = null
                callback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        result.resultCode, result.data)
                )
            }

            1 -> with(activity) {
            @Suppress("UNCHECKED_CAST")
            val uris = (value as List<Uri>)
            if (uris.isNotEmpty()) {
                val lib = prefs
                // Keeps only picks judged as video by name or MIME type. A missing display name
                // falls back to the last path segment, and a blank name falls back to a localized
                // placeholder. getType is wrapped because a provider may throw.
                val videos = uris.mapNotNull { uri ->
                    val name = LibraryStore.queryDisplayName(activity, uri) ?: uri.lastPathSegment.orEmpty()
                    val mime = runCatching { contentResolver.getType(uri) }.getOrNull()
                    if (LibraryStore.isVideoFile(name, mime)) {
                        uri to name.ifBlank { Strings.get(R.string.ll_video) }
                    } else null
                }
                // firstUri is the first video picked, whether or not its permission could be
                // persisted. Playback therefore still starts even when nothing was added to the
                // library.
                val firstUri = if (videos.isEmpty()) null else {
                    // В библиотеку попадают только файлы, доступ к которым удалось закрепить
                    val files = videos.filter { (uri, _) ->
                        runCatching {
                            contentResolver.takePersistableUriPermission(
                                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }.isSuccess
                    }.map { (uri, name) ->
                        Item(uri.toString(), name)
                    }
                    if (files.isNotEmpty()) {
                        // The picks are merged into the "files" folder, which keeps the first 50;
                        // the items pushed out of it give up their read grant unless a recent
                        // entry still holds them.
                        val dropped = Ref.ObjectRef<List<Item>>()
                        LibraryStore.saveFolders(activity, CallbackDispatcher(dropped, 5, ArrayList(files)))
                        for (file in dropped.element.orEmpty()) {
                            LibraryStore.releaseUriIfUnused(activity, lib, file.uri, true)
                        }
                    }
                    videos.first().first
                }
                if (firstUri == null) {
                    Toast.makeText(activity, Strings.get(R.string.ma_sredi_vybrannyh_faylov_net_video), Toast.LENGTH_LONG).show()
                } else {
                    // Shell state is pushed before switching to the player. The skin's roles are
                    // copied into a LinkedHashMap and passed encoded under nmn.skin2, together
                    // with the URI string.
                    pushShellState()
                    val skin = palette
                    startActivity(
                        Intent(activity, PlayerActivity::class.java).apply {
                            putExtra("nmn.uri", firstUri.toString())
                            putExtra("nmn.skin2", ThemeColors.encodeRoles(LinkedHashMap(skin.palette), skin.isDark))
                        }
                    )
                    refreshLibrary(setOf("files"))
                }
            }
            }

            2 -> with(activity) {
            val treeUri = value as Uri?
            if (treeUri != null) {
                var added: Folder? = null
                // A folder is added only when read permission on the tree persists. Otherwise the
                // failure is logged and nothing changes.
                val granted = try {
                    contentResolver.takePersistableUriPermission(
                        treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    true
                } catch (e: SecurityException) {
                    Log.w("NmnLibrary", "право на папку не закрепилось", e)
                    false
                }
                if (granted) {
                    val treeId = treeUri.toString()
                    // getTreeDocumentId can throw on a URI that is not a tree, hence runCatching.
                    // A null id also means no folder is added.
                    val docTreeId = runCatching { DocumentsContract.getTreeDocumentId(treeUri) }
                        .getOrNull()
                    if (docTreeId != null) {
                        val treeDocUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, docTreeId)
                        // When no display name is found, the tree document id is trimmed instead.
                        // For example, primary:Movies/Anime/ becomes Movies/Anime/, then
                        // Movies/Anime, and finally Anime.
                        val name = LibraryStore.queryDisplayName(activity, treeDocUri)
                            ?: docTreeId.substringAfter(':', docTreeId)
                                .trimEnd('/').substringAfterLast('/')
                                .ifBlank { Strings.get(R.string.ll_papka) }
                        // The folder id is the URI hash cut to its first 12 characters.
                        val id = ThumbnailCache.hashUri(treeId).take(12)
                        // Для внешнего хранилища подписываем том и родительский путь папки
                        var detail = ""
                        val authority = treeUri.authority
                        // For the external storage provider, the part before the colon names the
                        // volume. primary picks R.string.ll_pamyat_telefona and any other volume
                        // picks ll_karta_pamyati, followed by the parent path if there is one. For
                        // example, primary:Movies/Anime gives that label, then " · Movies".
                        if ((authority ?: "") == "com.android.externalstorage.documents" && docTreeId.contains(':')) {
                            val volumeId = docTreeId.substringBefore(':')
                            val parent = docTreeId.substringAfter(':', docTreeId)
                                .trimEnd('/').substringBeforeLast('/', "")
                            detail = if (volumeId == "primary")
                                Strings.get(R.string.ll_pamyat_telefona)
                            else Strings.get(R.string.ll_karta_pamyati)
                            if (parent.isNotEmpty()) {
                                detail = "$detail · $parent"
                            }
                        }
                        var folder = Folder(
                            id, "tree", treeId, name, detail, emptyList<Item>(), System.currentTimeMillis())
                        // If a folder with the same tree URI is already stored, the existing entry
                        // replaces the new one, so its id and data are kept. The lines below then
                        // use that folder's id.
                        LibraryStore.saveFolders(activity) { all ->
                            val state = (all as List<Folder>).toMutableList()
                            val existing = state.firstOrNull { it.tree == folder.tree }
                            if (existing != null) folder = existing else state.add(folder)
                            state
                        }
                        // activeFolderId is set to the folder's id, and the library refresh below
                        // targets the same id.
                        LibraryStore.activeFolderId = folder.id
                        added = folder
                    }
                }
                if (added != null) {
                    pushShellState()
                    refreshLibrary(setOf(added.id))
                }
            }
            }

            3 -> with(activity) {
            // pendingRequest is a one-shot continuation: it receives the grant result and is then
            // cleared. A later result with no new request therefore does nothing.
            val granted = value as Boolean
            pendingRequest?.invoke(granted)
            pendingRequest = null
            }

            4 -> with(activity) {
            val granted = value as Boolean
            // The ask is marked as done whatever the answer. Reminders at the stored hour are
            // enabled only when granted, and a denial also shows a long toast.
            prefs.markNotifyAsked()
            setReminderEnabled(prefs.getNotifyHour(), activity, granted)
            pushShellState()
            if (!granted) Toast.makeText(
                activity, Strings.get(R.string.ma_bez_razresheniya_napomnit_nechem_ego), Toast.LENGTH_LONG
            ).show()
            }

            5 -> with(activity) {
            // Clears the pending overlay flag and cancels its retry before rechecking the overlay
            // permission with true.
            overlayPending = false
            cleanupHook.invoke()
            checkOverlayPermission(true)
            }

            else -> with(activity) {
            // Any other kind only records that notifications were asked about and republishes
            // shell state.
            prefs.markNotifyAsked()
            pushShellState()
            }
        }
    }

    /**
     * Runs on sign-in with the new session's values; kind plays no part here.
     */
    override fun invoke(token: String, base: String, name: String) {
        with(activity) {
            // Смена аккаунта: сбрасываем данные прошлой сессии
            if (prefs.getToken() != token) {
                val local = AppController(activity, 26)
                (local.primary as SharedPreferences).edit().putBoolean("mine_deck_pending", false).apply()
                local.setMineDeck("")
                local.saveDecks("")
            }
            if (prefs.getToken() != token) {
                (AppController(activity, 26).primary as SharedPreferences).edit().putLong("video_lookup_pause_at", 0L).apply()
            }
            if (prefs.getToken() != token) {
                // Cookies are looked up under the old stored base, not the new one, because that
                // is where the previous session lived.
                val baseUrl = prefs.getBaseUrl().trimEnd('/')
                val cookies = CookieManager.getInstance()
                val cookie = cookies.getCookie(baseUrl)
                if (cookie != null) {
                    // Куки better-auth старой сессии гасим истёкшими
                    val authCookies = cookie.split(';')
                        .map { it.substringBefore('=').trim() }
                        .filter { it.contains("better-auth") }
                    // Each better-auth cookie name is rewritten with an empty value and Max-Age=0,
                    // with Secure added on https, then flushed. The server sign-out runs in the
                    // background with the cookie string read before the overwrite.
                    if (authCookies.isNotEmpty()) {
                        for (cookieName in authCookies) {
                            cookies.setCookie(
                                baseUrl,
                                cookieName + "=; Path=/; Max-Age=0" +
                                    (if (baseUrl.startsWith("https:")) "; Secure" else ""))
                        }
                        cookies.flush()
                        ApiClient.runAsync(SignOutTask(baseUrl, 0, cookie), { })
                    }
                }
            }
            // Three separate apply calls write the token, the base with trailing slashes removed,
            // and the name. onSignedIn then continues.
            (prefs.secondary as SharedPreferences).edit().putString("token", token).apply()
            (prefs.secondary as SharedPreferences).edit().putString("base", base.trimEnd('/')).apply()
            (prefs.secondary as SharedPreferences).edit().putString("name", name).apply()
            onSignedIn()
        }
    }

    /**
     * kind 8 handles the main layout. Every other kind just pads v.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = with(activity) {
        when (kind) {
            8 -> {
                val sys = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                val sysBottom = sys.bottom
                val right = sys.right
                val left = sys.left
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                val imeBottom = ime.bottom
                val imeShown = insets.isVisible(WindowInsetsCompat.Type.ime())
                // With the keyboard up, the tab bar's bottom inset is zero. Otherwise it comes
                // from tappable-element insets, which can be smaller than system bar insets under
                // gesture navigation.
                val bottom = if (imeShown) 0 else insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
                // Таббар прячем при открытой клавиатуре и когда он сейчас не нужен
                val hideTabBar = imeShown || !navEnabled || !tabbarOn || !narrowLayout
                // Content gets the side insets and, when the keyboard shows, the keyboard height
                // at the bottom so it sits above the IME. The top is left to the web view.
                content.setPadding(left, 0, right, if (imeShown) imeBottom else 0)
                tabBar.setBottomInset(bottom)
                (tabBar.layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = left
                    rightMargin = right
                }
                MainActivity.setViewHiddenAnimated(tabBar, hideTabBar, pendingTabSwitch)
                MainActivity.setViewHiddenAnimated(
                    updateBar, !updateBar.есть || !narrowLayout && currentTabKey != "settings",
                    pendingTabSwitch)
                // При видимом таббаре плашка обновления стоит над ним
                val updateBarBottom = if (hideTabBar) 0 else TimerHelper.dpToPixels(this, 82f) + bottom
                (updateBar.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    if (!hideTabBar) updateBarBottom else if (imeShown) imeBottom else sysBottom
                rootLayout.requestLayout()
                // The height is read right after requestLayout, so it reflects the last completed
                // layout, not the margins just set.
                val updateBarHeight = if (updateBar.visibility != View.GONE) updateBar.height else 0
                // insetBottom is what the page must keep free at its bottom, and tabbarPx is the
                // strip covered by the native bars. With the tab bar hidden, the update bar height
                // is added to the system inset, or to zero when the keyboard shows. With the tab
                // bar shown, the strip is the update bar margin plus its height.
                val (insetBottom, tabbarPx) = if (hideTabBar) {
                    (if (imeShown) 0 else sysBottom) + updateBarHeight to 0
                } else {
                    sysBottom to updateBarBottom + updateBarHeight
                }
                // Отступы передаём вебвью через CSS-переменные и кэшируем в настройках
                val density = resources.displayMetrics.density
                val webView = this.webView
                // Pixels are divided by density to get CSS px; for example, a 96 px top inset at
                // density 3 becomes 32px.
                val cssTop = sys.top / density
                val cssBottom = insetBottom / density
                val tabbarHeightDp = tabbarPx / density
                val css = "html:root{--nm-inset-top:${ShellView.formatDecimal(cssTop)}px;" +
                    "--nm-inset-bottom:${ShellView.formatDecimal(cssBottom)}px;" +
                    "--nm-tabbar-h:${ShellView.formatDecimal(tabbarHeightDp)}px}"
                // The CSS is applied and stored only when it differs from the last string, so
                // repeated inset passes cause no extra writes. The cached JSON rounds each value
                // to two decimals, so 31.996 is saved as 32.0.
                if (css != webView.lastInsetCss) {
                    webView.lastInsetCss = css
                    val local = AppController(webView.context, 26)
                    val gotJson = JSONObject()
                        .put("top", Math.round(cssTop * 100.0) / 100.0)
                        .put("bottom", Math.round(cssBottom * 100.0) / 100.0)
                        .put("tabbar", Math.round(tabbarHeightDp * 100.0) / 100.0)
                    (local.primary as SharedPreferences).edit().putString("insets", gotJson.toString()).apply()
                    webView.applyInsetsCss(css)
                }
                // Клавиатуру дальше по цепочке не передаём
                WindowInsetsCompat.Builder(insets)
                    .setInsets(WindowInsetsCompat.Type.ime(), Insets.NONE)
                    .build()
            }
            else -> {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Pads all sides by 32 dp, adding the system bar top and bottom insets, and passes
                // the insets on unchanged.
                val padStart = TimerHelper.dpToPixels(this, 32f)
                val padTop = TimerHelper.dpToPixels(this, 32f) + bars.top
                val padEnd = TimerHelper.dpToPixels(this, 32f)
                val padBottom = TimerHelper.dpToPixels(this, 32f) + bars.bottom
                v.setPadding(padStart, padTop, padEnd, padBottom)
                insets
            }
        }
    }
}
