/*
 * Screen that takes an image from a share or view intent, or from the system picker when none
 * came, and runs text recognition on it inside a LensOverlay. onCreate applies the skin before
 * super.onCreate, builds the overlay and then handles the launch intent; onNewIntent handles later
 * intents the same way after closing any open dialog or popup. Each load takes a ticket from
 * requestCounter, and that ticket is passed to OcrCallback. onConfigurationChanged rebuilds the
 * skin only when auto theme is on and the system night mode no longer matches it.
 */
package fun.garvevia.app;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.bridge.TaggedAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.u_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.PickContentContract;

import app.flow.h1_2;
import app.flow.i1_2;
import app.flow.g1_2;

import app.core.BaseActivity;

import app.util.w_2;


import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.AppUtilsKt;
import app.ui.ImageTextScanner;
import app.ui.LensActionTask;
import app.ui.LensManager;
import app.ui.LensOverlay;
import app.ui.LocaleResources;
import app.ui.OcrCallback;
import app.ui.OfflineDictionary;
import app.ui.OfflinePageTask;
import app.ui.ReplyUtils;
import app.ui.Source;
import app.ui.ThemeColors;
import app.ui.ThemeRoles;
import app.ui.TimerHelper;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * «Распознать картинку»: открывает присланную или выбранную картинку на обычном
 * экране словаря ({@link LensOverlay}).
 */
public final class OcrActivity extends BaseActivity implements Source {
    public static final int DEFAULT_MODE = 0;
    /**
     * Created in onCreate and read by the auto-theme check in onConfigurationChanged.
     */
    public AppController prefs;
    public ThemeRoles skin;
    /**
     * Created in onCreate; every later method assumes it is non-null.
     */
    public LensOverlay screen;
    /**
     * A null or blank label gives the plain screenshot title in getSourceTitle.
     */
    public String sourceLabel;
    /**
     * Incremented by each loadImage; the new value becomes that load's ticket for OcrCallback.
     */
    public int requestCounter;

    public final ActivityResultLauncher pickImage =
            registerForResult(new BridgeDispatcher(9, this), new PickContentContract(1));

    public final void loadImage(Uri uri) {
        // The ticket advances even when the address is rejected below.
        int ticket = ++requestCounter;
        // The overlay's picture, results, pending lookup, selection and region buttons are cleared
        // before the address check, so the old picture is gone both while the new one loads and
        // after a rejection.
        screen.requestId++;
        screen.bitmap = null;
        screen.ocrResult = null;
        screen.userWords = null;
        screen.wordList = EmptyList.INSTANCE;
        screen.cancelPendingLookup();
        screen.selectionMode = null;
        screen.lensView.setOnRegion(null);
        screen.lensView.clearSelection();
        screen.allTextButton.setVisibility(View.GONE);
        View regionBtn = screen.regionButton;
        if (regionBtn != null) {
            regionBtn.setVisibility(View.GONE);
        }
        // In spot mode the hint text is left as it is.
        if (!screen.spotMode) {
            screen.hintView.setText(screen.context
                    .getString(R.string.ocr_words_from_image));
        }
        // Безопасность: принимаем только content-адреса чужих приложений, не собственного пакета.
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        boolean trusted =
                "content".equalsIgnoreCase(scheme)
                        && authority != null
                        && !StringsKt.trim(
                        StringsKt.substringAfterLast(authority, '@',
                                authority)).toString().isEmpty()
                        && !StringsKt.startsWith(
                        StringsKt.trim(
                                StringsKt.substringAfterLast(authority, '@',
                                        authority)).toString(),
                        getPackageName(), true);
        if (!trusted) {
            Log.w("NmnOcr",
                    "адрес отклонён: " + uri.getScheme() + "://"
                            + uri.getAuthority());
            screen.showStatus(LocaleResources.getFormattedString(
                    R.string.oa_ne_poluchilos_otkryt_kartinku_podelites));
            return;
        }
        screen.showStatus(LocaleResources.getFormattedString(
                R.string.oa_otkryvayu_kartinku));
        // Recognition runs asynchronously: DispatchCallable carries the URI, and OcrCallback
        // receives this load's ticket together with the activity.
        ImageTextScanner.recognizeAsync(
                new j6.e_2(this, 20,
                        uri), new OcrCallback(ticket, this));
    }

    /**
     * Paints the window background from the skin's bg color and asks for light system-bar
     * appearance exactly when the skin is not dark. The insets controller is chosen by API level:
     * 35 and up, 30 to 34, or older.
     */
    public final void applyWindowStyle() {
        View decor = getWindow().getDecorView();
        decor.setBackgroundColor(skin.color("bg"));
        Window window = getWindow();
        FrameLayout rootView =
                screen.root;
        TaggedAdapter adapter = new TaggedAdapter(rootView);
        Boolean bool;
        w_2 controller =
                (Build.VERSION.SDK_INT >= 35)
                        ? new i1_2(window, adapter)
                        : (Build.VERSION.SDK_INT >= 30)
                                ? new h1_2(window, adapter)
                                : new g1_2(window, adapter);
        bool = !skin.dark;
        controller.c(((Boolean) bool).
                booleanValue());
        bool = !skin.dark;
        controller.b(bool.booleanValue());
    }

    public final void handleIntent(Intent i) {
        // SEND carries the image in EXTRA_STREAM, and any other action uses the data URI; a null
        // intent or a non-Uri stream counts as no image.
        String action = (i != null) ? i.getAction() : null;
        Uri uri;
        if (i == null) {
            uri = null;
        } else if ("android.intent.action.SEND".equals(action)) {
            Parcelable stream = i.getParcelableExtra("android.intent.extra.STREAM");
            uri = (stream instanceof Uri) ? (Uri) stream : null;
        } else {
            uri = i.getData();
        }
        if (uri != null) {
            loadImage(uri);
        }
        else if (screen.bitmap == null) {
            pickImage.launch("image/*");
        }
    }

    @Override
    public final String getSourceTitle() {
        String label = sourceLabel;
        String trimmed = (label != null) ? StringsKt.trim(label).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() == 0) {
            return LocaleResources.getFormattedString(R.string.ocr_snimok_ekrana);
        }
        return StringsKt.take(LocaleResources.getFormattedString(R.string.ocr_snimok_ekrana_2, trimmed), 200);
    }

    @Override
    public final String getBlackImageHint() {
        return LocaleResources.getFormattedString(R.string.oa_kartinka_chernaya_pohozhe_prilozhenie);
    }

    /** Closing the overlay of this screen closes the screen. */
    @Override
    public final void close() {
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The open dialog's action runs with dismissing reset before and after it, even if it
        // throws. Then all LensManager callbacks are cleared and any pending popup task runs.
        LensManager.dismissing = false;
        try {
            Function0 dialog = LensManager.activeDialog;
            if (dialog != null) {
                dialog.invoke();
            }
        } finally {
            LensManager.dismissing = false;
        }
        LensManager.activeDialog = null;
        LensManager.dismissCallback = null;
        LensManager.lifecycleCallback = null;
        LensActionTask t = ReplyUtils.activeTask;
        if (t != null) {
            t.invoke();
        }
        ThemeRoles s;
        // A skin is built only when auto theme is on and the current skin's darkness differs from
        // the system night mode; otherwise s stays null and nothing is reapplied.
        if (prefs.isAutoTheme() && skin.dark != TimerHelper.isNightMode(this)) {
            AppController fresh = new AppController(this, 26);
            SharedPreferences sp = (SharedPreferences) fresh.primary;
            if (!fresh.isAutoTheme()) {
                fresh.hasManualTheme();
            }
            boolean night = TimerHelper.isNightMode(this);
            boolean auto = fresh.isAutoTheme();
            boolean manual = fresh.hasManualTheme();
            boolean dark = sp.getBoolean("pal_dark", true);
            // The effective darkness is the system night mode when auto theme is on or no manual
            // choice exists; otherwise it is the stored pal_dark, which defaults to true.
            if (auto || !manual) {
                dark = night;
            }
            boolean storedDark = sp.getBoolean("pal_dark", true);
            boolean autoAgain = fresh.isAutoTheme();
            boolean manualAgain = fresh.hasManualTheme();
            boolean storedDarkAgain = sp.getBoolean("pal_dark", true);
            // Общая палитра, если действующая тёмность совпадает с сохранённой; иначе — дневная или ночная.
            Pair saved = ThemeColors.parseRoles(storedDark == (autoAgain || !manualAgain ? night : storedDarkAgain)
                    ? sp.getString("pal_v2", null)
                    : sp.getString(night ? "pal_v2_night" : "pal_v2_day", null));
            Map palette;
            // The saved palette is used only when its darkness flag equals dark and its map is
            // present; otherwise the default palette for that darkness is used. Example: with auto
            // on, night true and pal_dark false, the stored value differs from the effective one,
            // so pal_v2_night is read.
            if (saved != null && ((Boolean) saved.getSecond()).booleanValue() == dark && saved.getFirst() != null) {
                palette = (Map) saved.getFirst();
            } else {
                palette = ThemeColors.paletteFor(dark);
            }
            // The palette is copied into a new LinkedHashMap, so the skin does not share the
            // parsed or default map.
            s = new ThemeRoles(new LinkedHashMap<>(palette), dark);
        } else {
            s = null;
        }
        // The new skin goes to the activity, the overlay and the window bars, and the lens view is
        // redrawn with it.
        if (s != null) {
            skin = s;
            s.applyTheme(this);
            screen.skin = skin;
            screen.applySkin();
            screen.lensView.invalidate();
            applyWindowStyle();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        prefs = new AppController(this, 26);
        skin = AppUtilsKt.resolveSkin(this,
                getIntent(),
                prefs);
        // The theme is applied before super.onCreate and setContentView so that it reaches the
        // views created next.
        skin.applyTheme(this);
        super.onCreate(savedInstanceState);
        i4.u_2.a(getWindow());
        // The "picture" mark and the OfflinePageTask(1) set up here are undone in onDestroy only
        // when the activity is finishing.
        ImageTextScanner.markPending("picture");
        OfflineDictionary.runOnMain(
                new OfflinePageTask(1, "picture"));
        screen = new LensOverlay(this, skin, false, this);
        setContentView(screen.root);
        applyWindowStyle();
        getOnBackPressedDispatcher().addCallback(this, new u_2(3,
                this));
        handleIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        // The overlay is released on every destroy, including destroys for recreation.
        screen.full();
        if (isFinishing()) {
            ImageTextScanner.unmarkPending("picture");
            OfflineDictionary.runOnMain(
                    new OfflinePageTask(0, "picture"));
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, getIntent returns this newer intent.
        setIntent(intent);
        LensManager.dismissing = false;
        try {
            Function0 dialog = LensManager.activeDialog;
            if (dialog != null) {
                dialog.invoke();
            }
        } finally {
            LensManager.dismissing = false;
        }
        LensManager.activeDialog = null;
        LensManager.dismissCallback = null;
        LensManager.lifecycleCallback = null;
        LensActionTask t = ReplyUtils.activeTask;
        if (t != null) {
            t.invoke();
        }
        handleIntent(intent);
    }
}
