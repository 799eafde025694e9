/*
 * Receives a book file that another app shares or opens, checks it, shows its name, format and
 * size, and hands it to a background import whose outcome decides the next screen. onCreate builds
 * the importer and the whole view tree in code, then either resumes a waiting inbox entry after
 * recreation or passes the launch intent to handleIntent. handleIntent resolves a content URI,
 * reads its metadata, and calls showBookInfo and then startImport. The worker's result comes back
 * through showImportState, which opens MainActivity, asks for sign-in, or offers retry or close.
 * importTask marks a started import: onNewIntent turns away new files while it is set, and
 * onDestroy cancels it.
 */
package fun.garvevia.app;

import app.bridge.AppController;
import app.bridge.BridgeDispatcher;
import app.bridge.TaggedAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.u_2;
import androidx.emoji2.text.n_2;
import kotlin.NoWhenBranchMatchedException;

import b0.e0_2;
import app.flow.g1_2;
import app.flow.h1_2;
import app.flow.i1_2;
import b0.m0_2;

import androidx.appcompat.app.AppCompatActivity;
import app.core.BaseActivity;

import app.util.w_2;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.ui.AppUtilsKt;
import app.ui.BookUploader;
import app.ui.CardLayouts;
import app.ui.ConnectionHandle;
import app.ui.ContinuationRouter;
import app.ui.DefaultHolder;
import app.ui.DispatchLambda;
import app.ui.DownloadCache;
import app.ui.Failure;
import app.ui.FileInfo;
import app.ui.ImportClickListener;
import app.ui.ImportResult;
import app.ui.ImportState;
import app.ui.LoadingBar;
import app.ui.LocalState;
import app.ui.LocaleResources;
import app.ui.LogFunction;
import app.ui.NeedLogin;
import app.ui.OpenBook;
import app.ui.PdfToArchive;
import app.ui.PendingDownload;
import app.ui.ReadingImportTask;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.ui.PdfMessages;
import app.ui.SleepController;
import app.ui.StatusChip;
import app.ui.TextStyle;
import app.ui.TextStyles;
import app.ui.ThemeColors;
import app.ui.ThemeRoles;
import app.ui.TimerHelper;
import app.ui.Variant;

public final class ReadingImportActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    /** The same companion constant as DEFAULT_MODE, under the name the import callbacks read. */
    public static final int INITIAL_STATE_FLAG = 0;
    /**
     * Handle of the import begun by startImport. It stays non-null from then on, because only
     * onDestroy sets it back to null. While it is set, onNewIntent refuses new files. onDestroy
     * sets its cancelled flag and disconnects its connection.
     */
    public ConnectionHandle importTask;
    /**
     * Theme roles currently in use. onCreate resolves them from the intent and prefs,
     * onConfigurationChanged may replace them, and applySkin reads every color from them. They
     * must exist before the LoadingBar and the StatusChips are built, since those take them in
     * their constructors.
     */
    public ThemeRoles skin;
    /**
     * Preference access built in onCreate. onConfigurationChanged asks it isPalSystem to decide
     * whether the skin must be rebuilt.
     */
    public AppController prefs;
    /**
     * Inbox stored under the no-backup directory. Its peek tells onCreate and resumePendingImport
     * whether an import is waiting, and cancelAndFinish clears it.
     */
    public DownloadCache inbox;
    public BookUploader importer;
    public String formatName;
    /**
     * Set by showImportState on NeedLogin and reset at the start of handleIntent and
     * resumePendingImport. While it is true, cancelAndFinish leaves the inbox untouched, so the
     * waiting file survives until the user signs in and resumes.
     */
    public boolean needsLogin;
    /**
     * Display name last passed to showBookInfo. onNewIntent puts it in its please-wait toast and
     * uses the ri_fayl string instead when j6.i_2.t reports it.
     */
    public String importName = "";
    /**
     * Registered for back handling in onCreate through BackNavigation.attach.
     */
    public final u_2 backCallback = new u_2(5, this);
    /**
     * Outer vertical layout around the scroll view. It is the content view, gets the bg color, and
     * is wrapped in the TaggedAdapter given to the insets helper in applySkin.
     */
    public LinearLayout rootLayout;
    public ImageView signIcon;
    public FrameLayout signContainer;
    public TextView titleView;
    public TextView nameView;
    public TextView metaView;
    public TextView stateView;
    public TextView privacyView;
    public LoadingBar progressBar;
    /**
     * Primary and secondary action buttons. showImportState and handleIntent reassign their text,
     * visibility and ImportClickListener action each time the screen changes state.
     */
    public StatusChip primaryButton;
    public StatusChip secondaryButton;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Adds view as a full-width row of linearLayout, with a top gap of topMarginDp converted by
     * TimerHelper.dpToPixels for this activity. If the view already has layout params, its own
     * height setting is kept, so a LoadingBar or a nested layout keeps any height it set for
     * itself. Otherwise -2 is used.
     */
    public static void addRowWithTopMargin(LinearLayout linearLayout, ReadingImportActivity activity, View view, float topMarginDp) {
        int height;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            height = layoutParams.height;
        } else {
            height = -2;
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, height);
        rowParams.topMargin = TimerHelper.dpToPixels(activity, topMarginDp);
        linearLayout.addView(view, rowParams);
    }

    /**
     * Closes the screen, clearing the inbox first unless a sign-in is pending. After NeedLogin the
     * file must remain for the resume path, so that is the only case where the clear is skipped. A
     * null inbox ends in throw null, as every unset view or field in this class does.
     */
    public final void cancelAndFinish() {
        if (!this.needsLogin) {
            DownloadCache readingInbox = this.inbox;
            if (readingInbox != null) {
                readingInbox.clearDirectory();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("inbox");
                throw null;
            }
        }
        finish();
    }

    /**
     * Starts one import run. A fresh ConnectionHandle becomes importTask before anything else, so
     * onDestroy can cancel it and onNewIntent sees the activity as busy. The screen then switches
     * to the working layout, and the task, the handle and this activity go to an n_2 runnable on a
     * new thread. Every view access ends in throw null if onCreate never built that view, so this
     * must only be called after the layout step.
     */
    public final void startImport(Function1 task) {
        ConnectionHandle connectionHandle = new ConnectionHandle();
        this.importTask = connectionHandle;
        getWindow().addFlags(128);
        LoadingBar loadingBar = this.progressBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(0);
            LoadingBar loadingBar2 = this.progressBar;
            if (loadingBar2 != null) {
                // Null resets the bar. setProgressPercent later feeds it fractions, or null again.
                loadingBar2.set(null);
                TextView textView = this.privacyView;
                if (textView != null) {
                    textView.setVisibility(0);
                    // While the run lasts, the primary button is hidden. The secondary button
                    // becomes the ri_otmena button, wired to ImportClickListener action 4.
                    StatusChip statusChip = this.primaryButton;
                    if (statusChip != null) {
                        statusChip.setVisibility(8);
                        StatusChip statusChip2 = this.secondaryButton;
                        if (statusChip2 != null) {
                            statusChip2.setVisibility(0);
                            StatusChip statusChip3 = this.secondaryButton;
                            if (statusChip3 != null) {
                                statusChip3.setText(getString(R.string.ri_otmena));
                                StatusChip statusChip4 = this.secondaryButton;
                                if (statusChip4 != null) {
                                    statusChip4.setOnClickListener(new ImportClickListener(this, 4));
                                    n_2 importRunnable = new n_2(task, connectionHandle, this, 8);
                                    // The thread is a daemon and is not kept in a field.
                                    // Cancelling therefore goes only through the shared
                                    // ConnectionHandle, never through the Thread object.
                                    Thread thread = new Thread(importRunnable, "nmn-reading-import");
                                    thread.setDaemon(true);
                                    thread.start();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("вторая");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("вторая");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("приватность");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("полоса");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("полоса");
        throw null;
    }

    /**
     * Turns the worker's final ImportState into the next screen. OpenBook and LocalState hand off
     * to MainActivity and finish, and DefaultHolder just finishes. NeedLogin and Failure rewrite
     * the texts and buttons and stay open. The progress bar is hidden first in every case. Any
     * other ImportState type reaches the closing throw of NoWhenBranchMatchedException, so a new state subtype needs its
     * own branch here.
     */
    public final void showImportState(ImportState importState) {
        String formattedString;
        LoadingBar loadingBar = this.progressBar;
        if (loadingBar != null) {
            loadingBar.setVisibility(8);
            if (importState instanceof OpenBook) {
                ImportResult importResult = ((OpenBook) importState).book;
                boolean duplicate = importResult.duplicate;
                TextView textView = this.titleView;
                if (textView != null) {
                    String notice = importResult.notice;
                    String title = importResult.title;
                    // The title picks ri_uzhe_na_polke when the result is a duplicate, otherwise
                    // ri_gotovo.
                    int i = R.string.ri_gotovo;
                    if (duplicate) {
                        i = R.string.ri_uzhe_na_polke;
                    }
                    textView.setText(getString(i));
                    // The name row is replaced only when j6.i_2.t(title) is false. Otherwise it
                    // keeps what showBookInfo put there.
                    if (!StringsKt.isBlank(title)) {
                        TextView textView2 = this.nameView;
                        if (textView2 != null) {
                            textView2.setText(title);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("имя");
                            throw null;
                        }
                    }
                    TextView textView3 = this.stateView;
                    if (textView3 != null) {
                        textView3.setText(getString(R.string.ri_otkryvayu));
                        StatusChip statusChip = this.secondaryButton;
                        if (statusChip != null) {
                            statusChip.setVisibility(8);
                            StatusChip statusChip2 = this.primaryButton;
                            if (statusChip2 != null) {
                                statusChip2.setVisibility(8);
                                // Choice of toast text: a notice for which j6.i_2.t is false wins.
                                // A duplicate without such a notice gets the
                                // ri_eta_kniga_uzhe_na_polke_otkryvayu_ee string. In every other
                                // case no toast is shown.
                                String message = null;
                                if (notice != null && !StringsKt.isBlank(notice)) {
                                    message = notice;
                                } else if (duplicate) {
                                    message = getString(R.string.ri_eta_kniga_uzhe_na_polke_otkryvayu_ee);
                                }
                                if (message != null) {
                                    Toast.makeText(getApplicationContext(), message, 1).show();
                                }
                                // MainActivity receives the book id, title and format under the
                                // openBook extras. This activity then finishes, so back navigation
                                // does not return to the import screen.
                                Intent intent = new Intent(this, MainActivity.class).addFlags(335544320)
                                        .putExtra("fun.garvevia.app.openBook", importResult.bookId)
                                        .putExtra("fun.garvevia.app.openBookTitle", title)
                                        .putExtra("fun.garvevia.app.openBookFormat", importResult.format);
                                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                                startActivity(intent);
                                finish();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("вторая");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("состояние");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("шапка");
                throw null;
            }
            // DefaultHolder closes the screen with no message and no handoff.
            if (Intrinsics.areEqual(importState, DefaultHolder.INSTANCE)) {
                finish();
                return;
            }
            // LocalState shows a toast, then opens MainActivity with the ownFile extra set to true
            // instead of any book extras.
            if (importState instanceof LocalState) {
                Toast.makeText(getApplicationContext(), getString(R.string.ri_net_interneta_kniga_sohranena_na_telefone), 1).show();
                Intent intent2 = new Intent(this, MainActivity.class).addFlags(335544320).putExtra("fun.garvevia.app.ownFile", true);
                Intrinsics.checkNotNullExpressionValue(intent2, "putExtra(...)");
                startActivity(intent2);
                finish();
                return;
            }
            if (importState instanceof NeedLogin) {
                // needsLogin is set before anything else, so a cancel from this screen keeps the
                // inbox entry for a later resume.
                this.needsLogin = true;
                TextView textView4 = this.titleView;
                if (textView4 != null) {
                    textView4.setText(getString(R.string.ri_nuzhen_vhod));
                    TextView textView5 = this.stateView;
                    if (textView5 != null) {
                        NeedLogin needLogin = (NeedLogin) importState;
                        // When again is true, the ri_kniga_nikuda_ne_delas_voydite_zanovo_i_ona
                        // template embeds needLogin.message. If j6.i_2.t(message) holds,
                        // ri_ne_vypolnen_vhod_v_garvevia is embedded instead. A first request uses
                        // a fixed string with no reason in it.
                        if (needLogin.again) {
                            String reason = needLogin.message;
                            if (StringsKt.isBlank(reason)) {
                                reason = getString(R.string.ri_ne_vypolnen_vhod_v_garvevia);
                                Intrinsics.checkNotNullExpressionValue(reason, "getString(...)");
                            }
                            formattedString = getString(R.string.ri_kniga_nikuda_ne_delas_voydite_zanovo_i_ona, reason);
                        } else {
                            formattedString = getString(R.string.ri_voydite_v_garvevia_kniga_dozhdetsya_i);
                        }
                        textView5.setText(formattedString);
                        StatusChip statusChip3 = this.primaryButton;
                        if (statusChip3 != null) {
                            statusChip3.setVisibility(0);
                            StatusChip statusChip4 = this.primaryButton;
                            if (statusChip4 != null) {
                                statusChip4.setText(getString(R.string.ri_voyti_v_garvevia));
                                StatusChip statusChip5 = this.primaryButton;
                                if (statusChip5 != null) {
                                    // The primary button uses ImportClickListener action 5 and the
                                    // secondary uses action 0. What each action does is decided
                                    // inside ImportClickListener.
                                    statusChip5.setOnClickListener(new ImportClickListener(this, 5));
                                    StatusChip statusChip6 = this.secondaryButton;
                                    if (statusChip6 != null) {
                                        statusChip6.setVisibility(0);
                                        StatusChip statusChip7 = this.secondaryButton;
                                        if (statusChip7 != null) {
                                            statusChip7.setText(getString(R.string.ri_otmena));
                                            StatusChip statusChip8 = this.secondaryButton;
                                            if (statusChip8 != null) {
                                                statusChip8.setOnClickListener(new ImportClickListener(this, 0));
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("состояние");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("шапка");
                throw null;
            }
            // Failure has two layouts. With retry true, the message is wrapped in the
            // ri_fayl_nikuda_ne_delsya_mozhno_poprobovat_esche template and the privacy note keeps
            // its visibility. The retry button (action 1) and the close button (action 2) both
            // appear. With retry false, the raw message is shown, the privacy note is hidden, and
            // only the close button remains.
            if (importState instanceof Failure) {
                TextView textView6 = this.titleView;
                if (textView6 != null) {
                    textView6.setText(getString(R.string.ri_ne_poluchilos));
                    TextView textView7 = this.stateView;
                    if (textView7 != null) {
                        Failure failure = (Failure) importState;
                        String failureMessage = failure.message;
                        boolean retry = failure.retry;
                        if (retry) {
                            failureMessage = getString(R.string.ri_fayl_nikuda_ne_delsya_mozhno_poprobovat_esche, failureMessage);
                        }
                        textView7.setText(failureMessage);
                        if (!retry) {
                            TextView textView8 = this.privacyView;
                            if (textView8 != null) {
                                textView8.setVisibility(8);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("приватность");
                                throw null;
                            }
                        }
                        if (retry) {
                            StatusChip statusChip9 = this.primaryButton;
                            if (statusChip9 != null) {
                                statusChip9.setVisibility(0);
                                StatusChip statusChip10 = this.primaryButton;
                                if (statusChip10 != null) {
                                    statusChip10.setText(getString(R.string.ri_poprobovat_esche_raz));
                                    StatusChip statusChip11 = this.primaryButton;
                                    if (statusChip11 != null) {
                                        statusChip11.setOnClickListener(new ImportClickListener(this, 1));
                                        StatusChip statusChip12 = this.secondaryButton;
                                        if (statusChip12 != null) {
                                            statusChip12.setVisibility(0);
                                            StatusChip statusChip13 = this.secondaryButton;
                                            if (statusChip13 != null) {
                                                statusChip13.setText(getString(R.string.ri_zakryt));
                                                StatusChip statusChip14 = this.secondaryButton;
                                                if (statusChip14 != null) {
                                                    statusChip14.setOnClickListener(new ImportClickListener(this, 2));
                                                    return;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                            throw null;
                        }
                        // Non-retry failure: the primary button is hidden, so the close button
                        // with action 2 is the only way out.
                        StatusChip statusChip15 = this.primaryButton;
                        if (statusChip15 != null) {
                            statusChip15.setVisibility(8);
                            StatusChip statusChip16 = this.secondaryButton;
                            if (statusChip16 != null) {
                                statusChip16.setVisibility(0);
                                StatusChip statusChip17 = this.secondaryButton;
                                if (statusChip17 != null) {
                                    statusChip17.setText(getString(R.string.ri_zakryt));
                                    StatusChip statusChip18 = this.secondaryButton;
                                    if (statusChip18 != null) {
                                        statusChip18.setOnClickListener(new ImportClickListener(this, 2));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("вторая");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("состояние");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("шапка");
                throw null;
            }
            throw new NoWhenBranchMatchedException();
        }
        Intrinsics.throwUninitializedPropertyAccessException("полоса");
        throw null;
    }

    /**
     * Fills the header rows for a file about to be imported and remembers its name and format in
     * importName and formatName. The title uses the manga string only for format "manga". The meta
     * row joins a format label and AppUtilsKt.formatFileSize(size) with a middle dot; for example,
     * format "epub" gives the rup_kniga_epub label, the dot, then the formatted size. Callers may
     * pass size -1 when the size could not be read.
     */
    public final void showBookInfo(long size, String name, String format) {
        this.formatName = format;
        this.importName = name;
        TextView textView = this.titleView;
        if (textView != null) {
            int i = R.string.ri_dobavlyayu_knigu;
            if (Intrinsics.areEqual(format, "manga")) {
                i = R.string.ri_dobavlyayu_mangu;
            }
            textView.setText(getString(i));
            TextView textView2 = this.nameView;
            if (textView2 != null) {
                textView2.setText(name);
                TextView textView3 = this.nameView;
                if (textView3 != null) {
                    textView3.setVisibility(0);
                    String formatLabel = null;
                    if (format != null) {
                        // The null check must come first, because a switch on a null String throws
                        // a NullPointerException. A null or unlisted format falls to the
                        // rup_neizvestnyy_format label below.
                        switch (format) {
                            case "pdf":
                                formatLabel = LocaleResources.getFormattedString(R.string.rup_kniga_pdf);
                                break;
                            case "txt":
                                formatLabel = LocaleResources.getFormattedString(R.string.rup_tekst_txt);
                                break;
                            case "epub":
                                formatLabel = LocaleResources.getFormattedString(R.string.rup_kniga_epub);
                                break;
                            case "manga":
                                formatLabel = LocaleResources.getFormattedString(R.string.rup_manga_cbz);
                                break;
                        }
                    }
                    if (formatLabel == null) {
                        formatLabel = LocaleResources.getFormattedString(R.string.rup_neizvestnyy_format);
                    }
                    TextView textView4 = this.metaView;
                    if (textView4 != null) {
                        textView4.setText(formatLabel + " \u00b7 " + AppUtilsKt.formatFileSize(size));
                        TextView textView5 = this.metaView;
                        if (textView5 != null) {
                            textView5.setVisibility(0);
                            TextView textView6 = this.stateView;
                            if (textView6 != null) {
                                // The state row is reset to ri_chitayu_fayl here. showImportState
                                // overwrites it when the run ends.
                                textView6.setText(getString(R.string.ri_chitayu_fayl));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("состояние");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("подпись");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("подпись");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("имя");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("имя");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("шапка");
        throw null;
    }

    /**
     * Paints every view from the current skin's named roles. It must run after onCreate has built
     * all views, and again after any change of skin. The root layout and the window's decor view
     * both get the bg role, so areas outside the layout match. At the end, an insets helper is
     * picked by API level (35 and up, 30 and up, or older) on a TaggedAdapter over the root, and
     * its c and b calls both get !skin.dark.
     */
    public final void applySkin() {
        LinearLayout linearLayout = this.rootLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("корень");
            throw null;
        }
        ThemeRoles skin = this.skin;
        if (skin == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skin");
            throw null;
        }
        linearLayout.setBackgroundColor(skin.color("bg"));
        getWindow().getDecorView().setBackgroundColor(skin.color("bg"));
        FrameLayout frameLayout = this.signContainer;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("знак");
            throw null;
        }
        // The sign container's background is a rounded drawable in the accent.tone role with
        // radius 9999f, while the icon inside it is tinted with accent.text.
        frameLayout.setBackground(AppUtilsKt.makeRoundedDrawable(this, skin.color("accent.tone"), 9999.0f));
        ImageView imageView = this.signIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("рисунокЗнака");
            throw null;
        }
        imageView.setImageTintList(ColorStateList.valueOf(skin.color("accent.text")));
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(skin.color("text.1"));
            TextView textView2 = this.nameView;
            if (textView2 != null) {
                textView2.setTextColor(skin.color("text.1"));
                TextView textView3 = this.metaView;
                if (textView3 != null) {
                    textView3.setTextColor(skin.color("text.3"));
                    TextView textView4 = this.stateView;
                    if (textView4 != null) {
                        textView4.setTextColor(skin.color("text.2"));
                        TextView textView5 = this.privacyView;
                        if (textView5 != null) {
                            textView5.setTextColor(skin.color("text.3"));
                            LoadingBar loadingBar = this.progressBar;
                            if (loadingBar != null) {
                                // The LoadingBar and both StatusChips recolor themselves from the
                                // whole skin through applyRoles, rather than receiving single
                                // colors here.
                                loadingBar.applyRoles(skin);
                                StatusChip statusChip = this.primaryButton;
                                if (statusChip != null) {
                                    statusChip.applyRoles(skin);
                                    StatusChip statusChip2 = this.secondaryButton;
                                    if (statusChip2 != null) {
                                        statusChip2.applyRoles(skin);
                                        Window window = getWindow();
                                        LinearLayout linearLayout2 = this.rootLayout;
                                        if (linearLayout2 != null) {
                                            TaggedAdapter taggedAdapter = new TaggedAdapter(linearLayout2);
                                            w_2 insetsController = Build.VERSION.SDK_INT >= 35 ? new i1_2(window, taggedAdapter) : Build.VERSION.SDK_INT >= 30 ? new h1_2(window, taggedAdapter) : new g1_2(window, taggedAdapter);
                                            insetsController.c(!skin.dark);
                                            insetsController.b(!skin.dark);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("корень");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("полоса");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("приватность");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("состояние");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("подпись");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("имя");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("шапка");
        throw null;
    }

    /**
     * Converts a whole percent into the fraction the bar takes: 45 becomes 0.45f and 100 becomes
     * 1.0f. Any negative value becomes null, the same value startImport sets when a run begins.
     */
    public final void setProgressPercent(int i) {
        Float valueOf;
        LoadingBar loadingBar = this.progressBar;
        if (loadingBar != null) {
            if (i >= 0) {
                valueOf = Float.valueOf(i / 100.0f);
            } else {
                valueOf = null;
            }
            loadingBar.set(valueOf);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("полоса");
        throw null;
    }

    /**
     * Works out what the intent carries. The resume action goes straight to resumePendingImport.
     * Anything else must yield a content URI from another app's provider. For such a URI the
     * method gathers display name, size and MIME type, each with fallbacks, shows them, and then
     * either fails early on an unknown format or starts the import. Every other case ends on the
     * ri_fayl_ne_prishel screen.
     */
    public final void handleIntent(Intent intent) {
        String trimmedType;
        boolean foreignProvider;
        Uri uri;
        // needsLogin is cleared before any branch, so an earlier login prompt cannot stop
        // cancelAndFinish from clearing the inbox for this new file.
        this.needsLogin = false;
        String resolveType = null;
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "fun.garvevia.app.action.READING_IMPORT_RESUME")) {
            resumePendingImport();
            return;
        }
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // Only SEND reads the stream extra, and only if that extra is a Uri, so a SEND
                // with a missing or non-Uri stream yields null. VIEW, any other action and a
                // missing action all use getData.
                int hashCode = action.hashCode();
                if (hashCode != -1173264947) {
                    if (hashCode == -1173171990 && action.equals("android.intent.action.VIEW")) {
                        uri = intent.getData();
                    } else {
                        uri = intent.getData();
                    }
                } else if (action.equals("android.intent.action.SEND")) {
                    Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
                    uri = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
                } else {
                    uri = intent.getData();
                }
            } else {
                uri = intent.getData();
            }
        } else {
            uri = null;
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String packageName = getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            boolean equalsIgnoreCase = "content".equalsIgnoreCase(scheme);
            // Only content URIs served by another app's provider are accepted
            if (equalsIgnoreCase) {
                // The host comes from the authority through j6.i_2.B on '@' and then j6.i_2.G. A
                // null authority becomes an empty host, which counts as not foreign, as does any
                // scheme other than content.
                String host;
                if (authority != null) {
                    host = StringsKt.trim(StringsKt.substringAfterLast(authority, '@', authority)).toString();
                } else {
                    host = null;
                }
                if (host == null) {
                    host = "";
                }
                if (host.length() != 0) {
                    // q_2.k compares the host with this app's package name, with the flag true. A
                    // match means the URI points at this app's own provider, and the URI is
                    // refused.
                    foreignProvider = !StringsKt.startsWith(host, packageName, true);
                } else {
                    foreignProvider = false;
                }
            } else {
                foreignProvider = false;
            }
            if (foreignProvider) {
                String type = intent != null ? intent.getType() : null;
                // Defaults: size -1 means unknown, and displayName starts empty. Both survive if
                // the provider returns no cursor, no row or no matching columns, or if it throws.
                long size = -1;
                String displayName = "";
                try {
                    // Metadata comes from the first row only: _display_name and _size, each read
                    // only when its column exists. A null name becomes empty, and a null size
                    // leaves -1.
                    Cursor query = getContentResolver().query(uri, null, null, null, null);
                    if (query != null) {
                        try {
                            int columnIndex = query.getColumnIndex("_display_name");
                            int columnIndex2 = query.getColumnIndex("_size");
                            if (query.moveToFirst()) {
                                if (columnIndex >= 0) {
                                    String string = query.getString(columnIndex);
                                    displayName = string == null ? "" : string;
                                } else {
                                    displayName = "";
                                }
                                if (columnIndex2 >= 0 && !query.isNull(columnIndex2)) {
                                    size = query.getLong(columnIndex2);
                                }
                            }
                        } catch (Throwable th) {
                            // If anything goes wrong while reading, the cursor and the error are
                            // handed to t_2.a and the error propagates. The outer catch then logs
                            // it under NmnReading and keeps the defaults. close is called here
                            // only on the normal path.
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(query, th);
                                throw th2;
                            }
                        }
                        query.close();
                    }
                } catch (Exception e) {
                    Log.w("NmnReading", "не прочитать сведения о файле", e);
                }
                // Name fallback: the URI's last path segment, passed through j6.i_2.B on '/'. When
                // the URI has no path segment, the rup_kniga string is used.
                if (StringsKt.isBlank(displayName)) {
                    String lastPathSegment = uri.getLastPathSegment();
                    displayName = lastPathSegment != null ? StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment) : LocaleResources.getFormattedString(R.string.rup_kniga);
                }
                // Size fallback: the file is opened read-only and the descriptor's length is
                // taken. Any exception keeps -1, and getLength itself returns -1 when the length
                // is unknown, so size can still be -1 afterwards.
                if (size < 0) {
                    long descriptorSize = -1;
                    try {
                        AssetFileDescriptor openAssetFileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                        if (openAssetFileDescriptor != null) {
                            long length;
                            try {
                                length = openAssetFileDescriptor.getLength();
                            } catch (Throwable th4) {
                                try {
                                    throw th4;
                                } catch (Throwable th5) {
                                    CloseableKt.closeFinally(openAssetFileDescriptor, th4);
                                    throw th5;
                                }
                            }
                            openAssetFileDescriptor.close();
                            descriptorSize = length;
                        }
                    } catch (Exception unused) {
                    }
                    size = descriptorSize;
                }
                // The intent's trimmed type is used when it is non-empty and j6.i_2.l(type, "*",
                // false) is false. Otherwise the resolver's getType is asked, and a failure or a
                // null answer turns into an empty string.
                if (type != null) {
                    trimmedType = StringsKt.trim(type).toString();
                } else {
                    trimmedType = null;
                }
                if (trimmedType == null) {
                    trimmedType = "";
                }
                if (trimmedType.length() > 0 && !StringsKt.contains(trimmedType, "*", false)) {
                    resolveType = trimmedType;
                }
                if (resolveType == null) {
                    try {
                        resolveType = getContentResolver().getType(uri);
                    } catch (Exception unused2) {
                        resolveType = null;
                    }
                    if (resolveType == null) {
                        resolveType = "";
                    }
                }
                String mime = StringsKt.trim(StringsKt.substringBefore(resolveType, ";", resolveType)).toString();
                // FileInfo gets the same size, name and MIME type that detectBookFormat and
                // showBookInfo use, so the worker and the screen describe the same file.
                FileInfo fileInfo = new FileInfo(size, displayName, mime);
                String format = AppUtilsKt.detectBookFormat(displayName, mime);
                showBookInfo(size, displayName, format);
                // A null format stops here with a Failure whose retry is false. No thread is
                // started, so importTask stays null and later intents are still accepted.
                if (format == null) {
                    Set set = BookUploader.supportedExtensions;
                    String message = LocaleResources.getFormattedString(R.string.rif_garvevia_chitaet_epub_pdf_txt_i_cbz_etot);
                    showImportState(new Failure(message, false));
                    return;
                }
                // DispatchLambda with tag 12 carries this activity, the FileInfo and the URI into
                // the worker thread started by startImport.
                startImport(new DispatchLambda(this, fileInfo, uri, 12));
                return;
            }
        }
        // Reached for a missing intent, a missing or non-content URI, or a URI from this app's own
        // provider. Name, meta, bar and privacy note are all hidden, and only the close button
        // with action 3 stays.
        String string2 = getString(R.string.ri_fayl_ne_prishel);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String string3 = getString(R.string.ri_otkroyte_epub_pdf_txt_ili_cbz_v_faylovom);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(string2);
            TextView textView2 = this.nameView;
            if (textView2 != null) {
                textView2.setVisibility(8);
                TextView textView3 = this.metaView;
                if (textView3 != null) {
                    textView3.setVisibility(8);
                    LoadingBar loadingBar = this.progressBar;
                    if (loadingBar != null) {
                        loadingBar.setVisibility(8);
                        TextView textView4 = this.privacyView;
                        if (textView4 != null) {
                            textView4.setVisibility(8);
                            TextView textView5 = this.stateView;
                            if (textView5 != null) {
                                textView5.setText(string3);
                                StatusChip statusChip = this.primaryButton;
                                if (statusChip != null) {
                                    statusChip.setVisibility(8);
                                    StatusChip statusChip2 = this.secondaryButton;
                                    if (statusChip2 != null) {
                                        statusChip2.setVisibility(0);
                                        StatusChip statusChip3 = this.secondaryButton;
                                        if (statusChip3 != null) {
                                            statusChip3.setText(getString(R.string.ri_zakryt));
                                            StatusChip statusChip4 = this.secondaryButton;
                                            if (statusChip4 != null) {
                                                statusChip4.setOnClickListener(new ImportClickListener(this, 3));
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("вторая");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("состояние");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("приватность");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("полоса");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("подпись");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("имя");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("шапка");
        throw null;
    }

    /**
     * Continues the file already in the inbox instead of reading an intent. When peek returns a
     * PendingDownload, the header is filled from its size, name and kind. The import starts with
     * ContinuationRouter(8, this) even when peek returned null.
     */
    public final void resumePendingImport() {
        this.needsLogin = false;
        DownloadCache readingInbox = this.inbox;
        if (readingInbox != null) {
            PendingDownload pending = readingInbox.loadPending();
            if (pending != null) {
                String pendingName = pending.name;
                showBookInfo(pending.size, pendingName, pending.kind);
            }
            startImport(new ContinuationRouter(8, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inbox");
        throw null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        ThemeRoles themeRoles;
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        AppController appController = this.prefs;
        if (appController != null) {
            ThemeRoles themeRoles2 = this.skin;
            if (themeRoles2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skin");
                throw null;
            }
            if (appController.isPalSystem() && themeRoles2.dark != TimerHelper.isNightMode(this)) {
                AppController appController2 = new AppController(this, 26);
                SharedPreferences preferences = (SharedPreferences) appController2.primary;
                if (!appController2.isPalSystem()) {
                    appController2.hasPalette();
                }
                // dark starts from the stored pal_dark preference, which defaults to true. It
                // takes the TimerHelper.isLightMode value whenever the system palette is followed
                // or no palette is stored.
                boolean isLightMode = TimerHelper.isNightMode(this);
                Object obj = ThemeColors.ROLE_ALIASES;
                boolean palSystem = appController2.isPalSystem();
                boolean hasPalette = appController2.hasPalette();
                boolean dark = preferences.getBoolean("pal_dark", true);
                if (palSystem || !hasPalette) {
                    dark = isLightMode;
                }
                boolean storedDark = preferences.getBoolean("pal_dark", true);
                boolean palSystem2 = appController2.isPalSystem();
                boolean hasPalette2 = appController2.hasPalette();
                boolean storedDark2 = preferences.getBoolean("pal_dark", true);
                // Choosing the stored palette: if the stored pal_dark equals the effective dark
                // value, pal_v2 is parsed. Otherwise pal_v2_night is parsed when isLightMode is
                // true, else pal_v2_day. Example: system palette on, isLightMode true and stored
                // pal_dark false give dark true, a mismatch, and the key pal_v2_night.
                Pair parsed = ThemeColors.parseRoles(storedDark == (palSystem2 || !hasPalette2 ? isLightMode : storedDark2)
                        ? preferences.getString("pal_v2", null)
                        : preferences.getString(isLightMode ? "pal_v2_night" : "pal_v2_day", null));
                Pair matching = null;
                Map roles;
                // The parsed result is used only when its g flag equals dark and its f map is
                // non-null. Every other case, including a null parse, falls back to
                // ThemeColors.paletteFor(dark).
                if (parsed != null) {
                    if (((Boolean) parsed.getSecond()).booleanValue() == dark) {
                        matching = parsed;
                    }
                    if (matching != null) {
                        roles = (Map) matching.getFirst();
                        if (roles == null) {
                            roles = ThemeColors.paletteFor(dark);
                        }
                    } else {
                        roles = ThemeColors.paletteFor(dark);
                    }
                } else {
                    roles = ThemeColors.paletteFor(dark);
                }
                // The roles are copied into a new LinkedHashMap, so the new ThemeRoles does not
                // share the parsed or default map.
                themeRoles = new ThemeRoles(new LinkedHashMap<>(roles), dark);
            } else {
                themeRoles = null;
            }
            if (themeRoles != null) {
                this.skin = themeRoles;
                themeRoles.applyTheme(this);
                applySkin();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppController appController = new AppController(this, 26);
        this.prefs = appController;
        Intent intent = getIntent();
        this.skin = AppUtilsKt.resolveSkin(this, intent, appController);
        this.skin.applyTheme(this);
        super.onCreate(savedInstanceState);
        Object obj = DownloadCache.activeFiles;
        File noBackupFilesDir = getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "reading-inbox");
        this.inbox = new DownloadCache(file);
        Object obj2 = BookUploader.supportedExtensions;
        DownloadCache readingInbox = this.inbox;
        if (readingInbox != null) {
            ReadingImportTask progressStart = new ReadingImportTask(this, 0);
            ReadingImportTask progressCurrent = new ReadingImportTask(this, 1);
            LogFunction logFunction = new LogFunction(0);
            PdfMessages pdfToArchive = PdfMessages.INSTANCE;
            PdfToArchive renderFunctionRef = new PdfToArchive(4, pdfToArchive, PdfMessages.class, "render",
                    "render(Ljava/io/File;Ljava/io/File;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function2;)Lfun/garvevia/app/PdfToManga$Result;",
                    0, 0);
            File noBackupFilesDir2 = getNoBackupFilesDir();
            SleepController cacheFile = new SleepController(new File(noBackupFilesDir2, "reading-pdf-manga.json"));
            this.importer = new BookUploader(readingInbox, progressStart, progressCurrent, logFunction, renderFunctionRef, cacheFile);
            i4.u_2.a(getWindow());
            // Layout: 16dp side padding and 24dp at top and bottom. Below the sign come the title
            // (20dp gap), name (8dp), meta (2dp), bar (20dp), state (12dp), privacy note (8dp) and
            // the button column (24dp).
            int dpToPixels = TimerHelper.dpToPixels(this, 16.0f);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(1);
            linearLayout.setPadding(dpToPixels, TimerHelper.dpToPixels(this, 24.0f), dpToPixels, TimerHelper.dpToPixels(this, 24.0f));
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(getDrawable(R.drawable.nm_ic_tab_book_open));
            imageView.setImportantForAccessibility(2);
            AppUtilsKt.setAnchorTag(imageView, "import.sign.glyph");
            this.signIcon = imageView;
            FrameLayout frameLayout = new FrameLayout(this);
            ImageView imageView2 = this.signIcon;
            if (imageView2 != null) {
                // The 28dp icon sits in a 64dp square container. Both the icon and the container
                // are given setImportantForAccessibility(2) and anchor tags.
                frameLayout.addView(imageView2, new FrameLayout.LayoutParams(TimerHelper.dpToPixels(this, 28.0f), TimerHelper.dpToPixels(this, 28.0f), 17));
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(TimerHelper.dpToPixels(this, 64.0f), TimerHelper.dpToPixels(this, 64.0f)));
                frameLayout.setImportantForAccessibility(2);
                AppUtilsKt.setAnchorTag(frameLayout, "import.sign");
                this.signContainer = frameLayout;
                linearLayout.addView(frameLayout);
                TextView textView = new TextView(this);
                AppUtilsKt.setStyle(textView, TextStyles.uiHeadlineBold);
                AppUtilsKt.setAnchorTag(textView, "import.title");
                this.titleView = textView;
                addRowWithTopMargin(linearLayout, this, textView, 20.0f);
                TextView textView2 = new TextView(this);
                AppUtilsKt.setStyle(textView2, TextStyles.uiLabelMedium);
                AppUtilsKt.setAnchorTag(textView2, "import.name");
                this.nameView = textView2;
                addRowWithTopMargin(linearLayout, this, textView2, 8.0f);
                TextView textView3 = new TextView(this);
                TextStyle textStyle = TextStyles.uiSmallRegular;
                AppUtilsKt.setStyle(textView3, textStyle);
                AppUtilsKt.setAnchorTag(textView3, "import.meta");
                this.metaView = textView3;
                addRowWithTopMargin(linearLayout, this, textView3, 2.0f);
                ThemeRoles themeRoles = this.skin;
                if (themeRoles == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                // The bar, the privacy note and both buttons start hidden. startImport,
                // showImportState or handleIntent reveal them depending on the state.
                LoadingBar loadingBar = new LoadingBar(this, themeRoles);
                loadingBar.setVisibility(8);
                AppUtilsKt.setAnchorTag(loadingBar, "import.bar");
                this.progressBar = loadingBar;
                addRowWithTopMargin(linearLayout, this, loadingBar, 20.0f);
                TextView textView4 = new TextView(this);
                AppUtilsKt.setStyle(textView4, CardLayouts.defaultTextStyle);
                AppUtilsKt.setAnchorTag(textView4, "import.state");
                this.stateView = textView4;
                addRowWithTopMargin(linearLayout, this, textView4, 12.0f);
                TextView textView5 = new TextView(this);
                textView5.setText(getString(R.string.ri_fayl_uhodit_tolko_na_server_garvevia_v_vashu));
                AppUtilsKt.setTextStyleWithSize(textView5, textStyle, textStyle.color);
                textView5.setVisibility(8);
                AppUtilsKt.setAnchorTag(textView5, "import.privacy");
                this.privacyView = textView5;
                addRowWithTopMargin(linearLayout, this, textView5, 8.0f);
                ThemeRoles themeRoles2 = this.skin;
                if (themeRoles2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                StatusChip statusChip = new StatusChip(this, "", Variant.PRIMARY, themeRoles2, 55.0f);
                statusChip.setVisibility(8);
                AppUtilsKt.setAnchorTag(statusChip, "import.primary");
                this.primaryButton = statusChip;
                ThemeRoles themeRoles3 = this.skin;
                if (themeRoles3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("skin");
                    throw null;
                }
                StatusChip statusChip2 = new StatusChip(this, "", Variant.SECONDARY, themeRoles3, 55.0f);
                statusChip2.setVisibility(8);
                AppUtilsKt.setAnchorTag(statusChip2, "import.secondary");
                this.secondaryButton = statusChip2;
                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setOrientation(1);
                // A transparent ShapeDrawable, 10dp tall, serves as the divider of the button
                // column, leaving 10dp of empty space where dividers are shown.
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                shapeDrawable.setIntrinsicHeight(TimerHelper.dpToPixels(this, 10.0f));
                shapeDrawable.getPaint().setColor(0);
                linearLayout2.setDividerDrawable(shapeDrawable);
                linearLayout2.setShowDividers(2);
                StatusChip statusChip3 = this.primaryButton;
                if (statusChip3 != null) {
                    linearLayout2.addView(statusChip3, new LinearLayout.LayoutParams(-1, -2));
                    StatusChip statusChip4 = this.secondaryButton;
                    if (statusChip4 != null) {
                        linearLayout2.addView(statusChip4, new LinearLayout.LayoutParams(-1, -2));
                        addRowWithTopMargin(linearLayout, this, linearLayout2, 24.0f);
                        ScrollView scrollView = new ScrollView(this);
                        scrollView.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
                        // The scroll view has height 0 with weight 1, so it fills the outer
                        // layout's remaining height, and long texts scroll inside it.
                        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                        LinearLayout linearLayout3 = new LinearLayout(this);
                        linearLayout3.setOrientation(1);
                        linearLayout3.addView(scrollView);
                        this.rootLayout = linearLayout3;
                        BridgeDispatcher bridgeDispatcher = new BridgeDispatcher(10, this);
                        WeakHashMap weakHashMap = m0_2.a;
                        e0_2.h(linearLayout3, bridgeDispatcher);
                        LinearLayout linearLayout4 = this.rootLayout;
                        if (linearLayout4 != null) {
                            setContentView(linearLayout4);
                            // applySkin reads rootLayout and every view, so it runs only after the
                            // tree is complete and set as content.
                            applySkin();
                            getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                            // After recreation, continue a pending import unless this launch is already a resume
                            if (savedInstanceState != null) {
                                Intent intent2 = getIntent();
                                if (!Intrinsics.areEqual(intent2 != null ? intent2.getAction() : null, "fun.garvevia.app.action.READING_IMPORT_RESUME")) {
                                    DownloadCache readingInbox2 = this.inbox;
                                    if (readingInbox2 != null) {
                                        if (readingInbox2.loadPending() != null) {
                                            resumePendingImport();
                                            return;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("inbox");
                                        throw null;
                                    }
                                }
                            }
                            // Fresh starts, resume-action launches and restores with an empty
                            // inbox all go through handleIntent. For the resume action, that also
                            // leads to resumePendingImport.
                            handleIntent(getIntent());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("корень");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("вторая");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("кнопка");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("рисунокЗнака");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inbox");
        throw null;
    }

    @Override
    public final void onDestroy() {
        ConnectionHandle connectionHandle = this.importTask;
        if (connectionHandle != null) {
            connectionHandle.cancelled = true;
            try {
                HttpURLConnection httpURLConnection = connectionHandle.connection;
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception unused) {
            }
        }
        this.importTask = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        if (this.importTask != null) {
            String importName = this.importName;
            if (StringsKt.isBlank(importName)) {
                importName = getString(R.string.ri_fayl);
                Intrinsics.checkNotNullExpressionValue(importName, "getString(...)");
            }
            Toast.makeText(this, getString(R.string.ri_dozhdites_poka_uydet, importName), 1).show();
            return;
        }
        setIntent(intent);
        handleIntent(intent);
    }
}
