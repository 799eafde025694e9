package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fun.garvevia.app.R;

import app.bridge.AppController;
import app.bridge.OcrCache;
import app.text.ThemeFactory;
import app.util.RangeCoercionKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * OCR-экран: снимок с полем слов (оверлей) или рамка поверх игры (спот).
 */
public final class LensOverlay {

    /**
     * Used for every string resource, dp conversion and toast in this class.
     */
    public final Context context;
    public ThemeRoles skin;
    /**
     * Fixed at construction; it decides which layout the constructor builds, so regionButton,
     * menuButton, closeMenuItem and menuLayout are non-null only in spot mode and topEdge only
     * outside it.
     */
    public final boolean spotMode;
    /**
     * The Source passed to the constructor, stored as a ContextWrapper; every use casts it back to
     * Source for state(), position(), onHidden(), onReset(), close() and blackFrameMessage().
     */
    public final ContextWrapper host;
    public final FrameLayout root;
    public final LensOverlayView lensView;
    /**
     * Supplies the spot-mode close-button size and alpha, and the SharedPreferences read by
     * restoreMenuPosition.
     */
    public final AppController settings;

    public final IconButton closeButton;
    public final TextView hintView;
    public final OptionRow allTextButton;
    /**
     * Null outside spot mode; shown again by recognize when a new bitmap arrives and by
     * releaseColumn when region selection ends, hidden by startRegionSelect.
     */
    public OptionRow regionButton;
    public IconButton menuButton;
    public OptionRow closeMenuItem;

    public final LinearLayout topBar;
    public LinearLayout menuLayout;
    /**
     * Extra insets merged into computePadding; set to Bars.ZERO at the end of the constructor, and
     * computePadding keeps the larger of this and the system-bar value on each side.
     */
    public Bars padding;
    public final TextView statusView;
    /**
     * Installed as the lens view's region handler by startRegionSelect; releaseColumn removes it,
     * and that null check is how releaseColumn knows region selection is on.
     */
    public final LensInsetsListener regionListener;
    public View topEdge;
    /**
     * Cleared on release and teardown; while it is true, recognize hides the status instead of
     * showing the searching message, and lookupAtCursor only works while it is true.
     */
    public boolean active;
    /**
     * The snapshot currently shown; recognize replaces it, and drops ocrResult, only when a
     * different Bitmap object arrives.
     */
    public Bitmap bitmap;
    /**
     * Null while recognition runs for a new bitmap or after startRegionSelect; touch and tap
     * handling all return early while it is null.
     */
    public WrappedText ocrResult;
    /**
     * Reset to null by recognize; showTouchResult searches it before wordList, and selectWordAt
     * puts it in front of wordList.
     */
    public ArrayList userWords;
    /**
     * Kind of the last OCR result; null means no result yet and shows the searching callout, and
     * only ScanResult.TEXT allows word lookups.
     */
    public ScanResult selectionMode;
    /**
     * Raw screen coordinates of the finger; showTouchResult needs it, onTouchRelease falls back to
     * it when pendingTouch is null.
     */
    public float[] touchPoint;
    /**
     * While set, lookupAtCursor does nothing; onTouchRelease uses it in preference to touchPoint
     * and then clears both.
     */
    public float[] pendingTouch;

    /**
     * Words resolved so far for this snapshot; recognize resets it and lookupAtCursor appends a
     * found word only when no stored word already covers the cursor.
     */
    public Object wordList;
    /**
     * Cleared, together with noLocalDict, when LensEngine.sessionToken changes or when it holds
     * more than 2000 entries.
     */
    public final HashMap cache;
    /**
     * The session token that cache and noLocalDict currently belong to.
     */
    public String lastText;
    /**
     * Passed unchanged into every LensCard callout the lens view draws.
     */
    public boolean compact;
    /**
     * Incremented by recognize, startRegionSelect and full, and captured by the OCR callback and
     * SelectionMenuAction, so work started for an older snapshot carries a number that no longer
     * matches.
     */
    public volatile int requestId;
    /**
     * When true, PHONE-mode lookups stop in lookupAtCursor and the callout shows the NO_LOCAL_DICT
     * message instead of the release hint.
     */
    public boolean noLocalDict;
    /**
     * Block index and character position of the word under the finger, built in showTouchResult;
     * lookupAtCursor reads them back as f and g, and cancelPendingLookup drops it.
     */
    public Pair anchor;

    /**
     * Set once by full; lookupAtCursor returns at once when it is true.
     */
    public volatile boolean destroyed;
    /**
     * Incremented whenever the anchor changes or is dropped; lookupAtCursor hands the current
     * value to StateCheck and OcrResultHandler with each request it sends.
     */
    public volatile int generation;
    /**
     * While true, restoreMenuPosition leaves the draggable bar where it is.
     */
    public boolean selectMenuPositioned;
    /**
     * Posted on the main handler 300 ms after the anchor changes and removed by
     * cancelPendingLookup.
     */
    public final ViewRunnable clearSelectionRunnable;

    /**
     * Set when lookupAtCursor wants a request while one is loading; reset by cancelPendingLookup
     * and by an anchor change.
     */
    public boolean queued;
    /**
     * Set just before a window request goes to the upload executor; while true, further requests
     * only set queued.
     */
    public boolean loading;
    /**
     * Number of window requests for the current anchor; at 3 or more lookupAtCursor stops sending
     * and settles on the local result, and an anchor change resets it to zero.
     */
    public int retryCount;
    /**
     * Main-looper handler, so the delayed runnable runs on the UI thread with the views.
     */
    public final Handler handler;

    /**
     * In SERVER mode, a match with requestId makes lookupAtCursor set pendingRetry instead of
     * sending; it starts at -1 so nothing matches until it is assigned.
     */
    public int lastRequest;

    /**
     * Removed by showStatus, startRegionSelect and full before they change or drop the status
     * label.
     */
    public final ViewRunnable hideStatusRunnable;
    /**
     * Set when a SERVER lookup is held back for the same snapshot; cleared by cancelPendingLookup
     * and anchor changes.
     */
    public boolean pendingRetry;
    /**
     * Switches the miss messages to their circle variants and makes adjustTouchPoint lift the
     * point above the finger.
     */
    public boolean circleMode;

    /**
     * The order of construction matters: the close button, title and all-text row are built first
     * because both layouts use them, topBar must exist before either branch adds children, and
     * root gets its children in z order with lensView at the bottom and the status label on top.
     * applySkin runs only after every view it colours exists.
     */
    public LensOverlay(Context context, ThemeRoles skin, boolean spotMode, Source host) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(skin, "skin");
        this.context = context;
        this.skin = skin;
        this.spotMode = spotMode;
        // Stored as a ContextWrapper; later calls cast it back to Source.
        this.host = (ContextWrapper) host;
        root = new FrameLayout(context);
        lensView = new LensOverlayView(context);
        settings = new AppController(context, 26);
        compact = true;
        // wordList starts from the same value that recognize resets it to.
        wordList = EmptyList.INSTANCE;
        cache = new HashMap();
        lastText = "";
        // -1 keeps lastRequest different from requestId, which only counts up from zero, until a
        // request number is stored.
        lastRequest = -1;

        this.handler = new Handler(Looper.getMainLooper());
        this.clearSelectionRunnable = new ViewRunnable(this, 0);
        this.hideStatusRunnable = new ViewRunnable(this, 2);

        // Tap and viewport handlers are always set; the swipe handler is installed only in spot
        // mode.
        lensView.setOnTap(new ThemeFactory(3, this));
        lensView.setOnViewport(new Factory(8));
        if (spotMode) lensView.setOnSwipe(new CloseOrStopTask(this, 0));

        // MATCH_PARENT on both axes, so the lens view fills root beneath the bar and status.
        lensView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        {
            String closeLabel;
            // In spot mode the close label says it returns to the game; the overlay uses the plain
            // close label.
            if (spotMode) {
                closeLabel = context.getString(R.string.ocr_close_back_to_game);
            } else {
                closeLabel = context.getString(R.string.lens_close);
            }
            Intrinsics.checkNotNull(closeLabel);

            ThemeRoles roles = this.skin;
            float size;
            // Spot mode takes the close-button size from settings; the full-screen overlay uses a
            // fixed 36.
            if (spotMode) {
                size = settings.getLensSize();
            } else {
                size = 36.0F;
            }

            IconButton closeIcon = new IconButton(context, R.drawable.nm_ic_x, closeLabel, roles,
                    size, 0.0F, 32);
            closeIcon.setOnClickListener(new ActionClick(this, 0));
            // The two modes get different anchor tags, so the spot close button and the overlay
            // close button can be found separately.
            AppUtilsKt.setAnchorTag(closeIcon, spotMode ? "ocr.close.spot" : "ocr.close");
            closeButton = closeIcon;
        }

        {   // в спот-режиме заголовок скрыт
            TextView titleView = new TextView(context);
            titleView.setText(titleView.getContext()
                    .getString(R.string.ocr_words_from_image));
            AppUtilsKt.applyTextStyleWithSize(titleView, TextStyles.uiLabelMedium, 600);
            TextStyle defaultStyle = CardLayouts.defaultTextStyle;
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            AppUtilsKt.setAnchorTag(titleView, "ocr.title");
            // The title is still built in spot mode because applySkin always colours hintView; it
            // is only hidden.
            if (spotMode) titleView.setVisibility(View.GONE);
            hintView = titleView;
        }
        {   // весь текст: оверлей — МЯГКИЙ, спот — ПРОСТОЙ
            String allTextLabel = context.getString(R.string.ocr_all_text);
            Intrinsics.checkNotNullExpressionValue(allTextLabel, "getString(...)");
            // Spot mode uses the plain style for all three menu rows; the overlay bar uses the
            // soft style for the all-text button.
            ButtonStyle simple = ButtonStyle.ПРОСТОЙ;
            ButtonStyle allTextStyle;
            if (spotMode) {
                allTextStyle = simple;
            } else {
                allTextStyle = ButtonStyle.МЯГКИЙ;
            }
            OptionRow allText = new OptionRow(context, R.drawable.nm_ic_list_details, allTextLabel, allTextStyle, true, spotMode);
            // 8 is View.GONE; the all-text row starts hidden and startRegionSelect hides it again.
            allText.setVisibility(8);
            allText.setContentDescription(allText.getContext()
                    .getString(R.string.ocr_all_text_desc));
            allText.setOnClickListener(new ActionClick(this, 1));
            AppUtilsKt.setAnchorTag(allText, "ocr.all");
            allTextButton = allText;
        }
        // не спот — полоса на всю ширину: [закрыть] [подсказка] [весь текст]
        topBar = new LinearLayout(context);
        // спот — перетаскиваемая кнопка с подменю
        if (spotMode) {
            {
                // Spot branch: the region, all-text and close rows go into a vertical dropdown,
                // and topBar holds only a draggable menu button.
                String regionLabel = context.getString(R.string.ocr_region);
                Intrinsics.checkNotNullExpressionValue(regionLabel, "getString(...)");
                ButtonStyle simple = ButtonStyle.ПРОСТОЙ;
                // Starts GONE; recognize shows it once a new bitmap arrives.
                OptionRow region = new OptionRow(context, R.drawable.nm_ic_crop, regionLabel, simple, true, true);
                region.setVisibility(8);
                region.setContentDescription(region.getContext()
                        .getString(R.string.ocr_region_desc));
                region.setOnClickListener(new ActionClick(this, 2));
                AppUtilsKt.setAnchorTag(region, "ocr.region");
                regionButton = region;
            }

            {
                String closeMenuLabel = context.getString(R.string.lens_close);
                Intrinsics.checkNotNullExpressionValue(closeMenuLabel, "getString(...)");
                ButtonStyle simple = ButtonStyle.ПРОСТОЙ;
                OptionRow closeItem = new OptionRow(context, R.drawable.nm_ic_x, closeMenuLabel, simple, true, true);
                closeItem.setContentDescription(closeItem.getContext()
                        .getString(R.string.ocr_close_back_to_game));
                closeItem.setOnClickListener(new ActionClick(this, 3));
                AppUtilsKt.setAnchorTag(closeItem, "ocr.close");
                closeMenuItem = closeItem;
            }
            OptionRow regionItem;
            // The same 6 dp is used below each menu row and by positionMenu as the gap between the
            // button and the dropdown.
            int gap = TimerHelper.dpToPixels(context, 6.0F);

            {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                // The dropdown starts hidden; hideMenu and positionMenu act only while it is
                // VISIBLE.
                layout.setVisibility(8);

                regionItem = regionButton;
                OptionRow allTextItem = allTextButton;
                if (allTextItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("весьТекст");
                    throw null;
                }

                // Rows are added in the order region, all text, close, each with the 6 dp bottom
                // margin.
                Iterator<OptionRow> iterator = ((List<OptionRow>) ArraysKt.asList(new OptionRow[]{regionItem, allTextItem, closeMenuItem})).iterator();
                while (iterator.hasNext()) {
                    OptionRow item = iterator.next();

                    LinearLayout.LayoutParams params = TimerHelper.weightedLayoutParams(-2, -2);
                    params.bottomMargin = gap;
                    layout.addView(item, params);
                }

                // 8388659 is Gravity.START | Gravity.TOP, so the X and Y set in positionMenu are
                // offsets from root's top-left corner.
                layout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 8388659));

                layout.addOnLayoutChangeListener(new LayoutChangeListener3(this, 0));
                AppUtilsKt.setAnchorTag(layout, "ocr.menu");
                menuLayout = layout;

            }

            {
                Context ctx = this.context;
                String menuDesc = ctx.getString(R.string.ocr_menu_desc);
                Intrinsics.checkNotNullExpressionValue(menuDesc, "getString(...)");

                ThemeRoles menuRoles = this.skin;
                IconButton menuIcon = new IconButton(ctx, R.drawable.nm_ic_dots, menuDesc, menuRoles, 0.0F, 0.0F, 48);
                // The menu button is drawn at 60 % opacity over the game.
                menuIcon.setAlpha(0.6F);
                menuIcon.setOnClickListener(new ActionClick(this, 4));

                // The platform touch slop and four fresh holders are passed to DragTouchListener
                // together with the button, which is the only place they are used.
                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                Ref.FloatRef startXRef = new Ref.FloatRef();
                Ref.FloatRef startYRef = new Ref.FloatRef();
                Ref.FloatRef startViewXRef = new Ref.FloatRef();
                Ref.FloatRef startViewYRef = new Ref.FloatRef();

                // This listener is added only on API 29 and later, the same threshold
                // setGestureExclusion checks.
                if (Build.VERSION.SDK_INT >= 29) {
                    menuIcon.addOnLayoutChangeListener(new LayoutChangeListener(2, menuIcon));
                }

                menuIcon.setOnTouchListener(new DragTouchListener(this, startXRef, startYRef, startViewXRef, startViewYRef, menuIcon, touchSlop));
                AppUtilsKt.setAnchorTag(menuIcon, "ocr.menu.button");

                {
                    ViewGroup topBarGroup = this.topBar;
                    if (topBarGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("шапка");
                        throw null;
                    }
                    // The button keeps the width and height from its own layout params inside the
                    // bar.
                    topBarGroup.addView(menuIcon, TimerHelper.weightedLayoutParams(menuIcon.getLayoutParams().width, menuIcon.getLayoutParams().height));
                    menuButton = menuIcon;
                }


                {
                    View topBarView = this.topBar;
                    if (topBarView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("шапка");
                        throw null;
                    }
                    // Wrap-content with START | TOP gravity, so restoreMenuPosition can place the
                    // bar anywhere through setX and setY.
                    topBarView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 8388659));

                    // Root layout changes reach this instance through LayoutChangeListener3 with
                    // index 1; the dropdown's listener uses index 0.
                    root.addOnLayoutChangeListener(new LayoutChangeListener3(this, 1));

                }
            }

        } else {
            // Overlay branch: a vertical topBar stacks a horizontal row of close, title and
            // all-text over a 1 dp edge line.
            topBar.setOrientation(LinearLayout.VERTICAL);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            Context layoutContext = layout.getContext();
            Intrinsics.checkNotNullExpressionValue(layoutContext, "getContext(...)");
            int minHeight = TimerHelper.dpToPixels(layoutContext, 56.0F);
            Context minHeightContext = layout.getContext();
            Intrinsics.checkNotNullExpressionValue(minHeightContext, "getContext(...)");
            // The row's minimum is 56 dp minus 1 dp, so the row and the 1 dp edge line below it
            // come to about 56 dp; at 3 px per dp that is 165 px plus 3 px.
            layout.setMinimumHeight(minHeight - TimerHelper.dpToPixels(minHeightContext, 1.0F));
            Context paddingContext = layout.getContext();
            Intrinsics.checkNotNullExpressionValue(paddingContext, "getContext(...)");
            int sidePadding = TimerHelper.dpToPixels(paddingContext, 16.0F);
            layout.setPadding(sidePadding, 0, sidePadding, 0);

            {
                LinearLayout topBarLayout = this.topBar;
                if (topBarLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("шапка");
                    throw null;
                }
                AppUtilsKt.setAnchorTag(topBarLayout, "ocr.top");
                // An 8 dp left margin separates the title and the all-text button from the item
                // before each.
                int itemGap = TimerHelper.dpToPixels(context, 8.0F);

                {
                    View closeView = closeButton;
                    if (closeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                        throw null;
                    }
                    int closeWidth = closeView.getLayoutParams().width;
                    View closeView2 = closeButton;
                    if (closeView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                        throw null;
                    }
                    layout.addView(closeView, TimerHelper.weightedLayoutParams(closeWidth, closeView2.getLayoutParams().height));

                    {
                        TextView hint = hintView;
                        if (hint == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("подсказка");
                            throw null;
                        }
                        // Width 0 with weight 1 gives the title all space left between the close
                        // and all-text buttons; it is single-line and ellipsized.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        params.leftMargin = itemGap;
                        layout.addView(hint, params);

                        {
                            OptionRow allTextRow = allTextButton;
                            if (allTextRow == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("весьТекст");
                                throw null;
                            }

                            LinearLayout.LayoutParams params2 = TimerHelper.weightedLayoutParams(-2, -2);
                            params2.leftMargin = itemGap;
                            layout.addView(allTextRow, params2);

                            {
                                View topEdgeView = new View(context);
                                AppUtilsKt.setAnchorTag(topEdgeView, "ocr.top.edge");
                                {
                                    ViewGroup topBarGroup = this.topBar;
                                    if (topBarGroup == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("шапка");
                                        throw null;
                                    }

                                    topBarGroup.addView(layout, TimerHelper.weightedLayoutParams(-1, -2));

                                    {
                                        ViewGroup topBarGroup2 = this.topBar;
                                        if (topBarGroup2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("шапка");
                                            throw null;
                                        }

                                        topBarGroup2.addView(topEdgeView, TimerHelper.weightedLayoutParams(-1, TimerHelper.dpToPixels(context, 1.0F)));
                                        topEdge = topEdgeView;

                                        {
                                            View topBarView2 = this.topBar;
                                            if (topBarView2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("шапка");
                                                throw null;
                                            }
                                            // MATCH_PARENT width, wrap-content height,
                                            // Gravity.TOP: the overlay bar spans the top edge.
                                            topBarView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 48));

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        IconButton closeBtn2 = closeButton;
        if (closeBtn2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("закрыть");
            throw null;
        }
        AppUtilsKt.postToParent(closeBtn2);

        ThemeRoles statusRoles = this.skin;
        Intrinsics.checkNotNullParameter(statusRoles, "roles");
        // The status label gets 18 dp horizontal padding and 10 dp added to its existing top and
        // bottom padding.
        TextView statusLabel = new TextView(context);
        AppUtilsKt.applyTextStyle(statusLabel, TextStyles.uiTextRegular);
        statusLabel.setGravity(17);
        int statusPadLeft = TimerHelper.dpToPixels(context, 18.0F);
        int statusPadTop = TimerHelper.dpToPixels(context, 10.0F) + statusLabel.getPaddingTop();
        int statusPadRight = TimerHelper.dpToPixels(context, 18.0F);
        int statusPaddingBottom = statusLabel.getPaddingBottom();
        statusLabel.setPadding(statusPadLeft, statusPadTop, statusPadRight, TimerHelper.dpToPixels(context, 10.0F) + statusPaddingBottom);
        CardLayouts.styleDropdownText(statusLabel, statusRoles);
        AppUtilsKt.setAnchorTag(statusLabel, "n6.status");
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; with 16 dp side margins and a 20 dp
        // bottom margin the label floats above the bottom edge.
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(-2, -2, 81);
        Context statusContext = statusLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(statusContext, "getContext(...)");
        statusParams.leftMargin = TimerHelper.dpToPixels(statusContext, 16.0F);
        Context statusContext2 = statusLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(statusContext2, "getContext(...)");
        statusParams.rightMargin = TimerHelper.dpToPixels(statusContext2, 16.0F);
        Context statusContext3 = statusLabel.getContext();
        Intrinsics.checkNotNullExpressionValue(statusContext3, "getContext(...)");
        statusParams.bottomMargin = TimerHelper.dpToPixels(statusContext3, 20.0F);
        statusLabel.setLayoutParams(statusParams);
        // Hidden until showStatus makes it visible.
        statusLabel.setVisibility(View.GONE);
        statusView = statusLabel;

        // Children are added in drawing order: lens view, top bar, dropdown, spot close button,
        // status label last so it stays on top.
        root.addView(lensView);
        LinearLayout topBarMain = this.topBar;
        if (topBarMain == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
        }
        root.addView(topBarMain);

        LinearLayout menuMain = this.menuLayout;
        // Only the spot branch creates the dropdown.
        if (menuMain != null) {
            root.addView(menuMain);
        }
        if (spotMode) {
            // In spot mode the close button is not inside the bar; it goes straight into root with
            // the settings alpha.
            closeButton.setAlpha(settings.getLensAlpha());

            IconButton closeLayout;
            View closeWidthView;
            {
                IconButton closeView = closeButton;
                if (closeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                    throw null;
                }
                closeLayout = closeView;
            }

            {
                closeWidthView = closeButton;
                if (closeWidthView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                    throw null;
                }

                int width = closeWidthView.getLayoutParams().width;
                View closeHeightView = closeButton;
                if (closeHeightView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                    throw null;
                }

                int height = closeHeightView.getLayoutParams().height;
                // START | TOP gravity again, so positionCloseButton can convert the host's screen
                // point into root-local X and Y.
                root.addView(closeLayout, new FrameLayout.LayoutParams(width, height, 8388659));

            }
        }

        TextView status = statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        root.addView(status);

        LensInsetsListener insetsListener = new LensInsetsListener(this);
        WeakHashMap tags = b0.m0_2.a;
        b0.e0_2.h(root, insetsListener);

        // Colours are applied once everything exists; padding and regionListener are assigned
        // after this call, and applySkin reads neither.
        applySkin();
        padding = Bars.ZERO;
        regionListener = new LensInsetsListener(this);
    }

    /** почти весь снимок чёрный, или в нём высокая полоса полностью тёмных строк */
    public static boolean isDarkImage(Bitmap bmp) {
        // First pass: a grid of samples, each reduced to luma with 299, 587 and 114 per thousand
        // for red, green and blue taken from the ARGB int. A pixel counts as dark at luma 8 or
        // less. The frame is black when at least 99.5 % are dark and no pixel exceeds 40: with
        // 9216 samples that needs 9170 dark ones, leaving at most 46 pixels, all at 40 or less. An
        // empty sample skips this test.
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        ImageTextScanner runner = ImageTextScanner.INSTANCE;
        int[] pixels = ImageTextScanner.samplePixels(bmp, 96, 96);
        if (pixels.length != 0) {
            int darkCount = 0;
            int maxLuma = 0;
            for (int pixel : pixels) {
                int luma = ((pixel & 0xff) * 114 + ((pixel >> 8 & 0xff) * 587 + (pixel >> 16 & 0xff) * 299)) / 1000;
                if (luma <= 8) {
                    darkCount++;
                }
                if (luma > maxLuma) {
                    maxLuma = luma;
                }
            }
            if (darkCount >= pixels.length * 0.995 && maxLuma <= 40) {
                return true;
            }
        }
        ImageTextScanner runner2 = ImageTextScanner.INSTANCE;
        // Second pass reads the result as 160 rows of 48 columns; the length check keeps row * 48
        // + col inside the array.
        int[] rows = ImageTextScanner.samplePixels(bmp, 48, 160);
        if (rows.length >= 7680) {
            int row = 0;
            int longestRun = 0;
            int run = 0;
            // A row counts only if all 48 samples are dark; a bright sample resets run to zero, so
            // longestRun is the longest stretch of consecutive all-dark rows.
            while (row < 160) {
                int col = 0;
                while (true) {
                    if (col < 48) {
                        int pixel = rows[row * 48 + col];
                        if (((pixel & 0xff) * 114 + ((pixel >> 8 & 0xff) * 587 + (pixel >> 16 & 0xff) * 299)) / 1000 <= 8) {
                            col++;
                            continue;
                        }
                        run = 0;
                    } else if (++run > longestRun) {
                        longestRun = run;
                    }
                    row++;
                    break;
                }
            }
            // 160 × 0.75 = 120: a frame with 120 or more consecutive all-dark sample rows counts
            // as black even when the rest is bright.
            if (longestRun >= 160 * 0.75F) {
                return true;
            }
        }
        return false;
    }

    public final void full() {
        // destroyed is set before anything else so a lookupAtCursor reaching the handler later
        // returns at once; the requestId bump leaves any OCR callback or selection menu action in
        // flight holding a stale number.
        this.destroyed = true;
        cancelPendingLookup();
        this.active = false;
        this.requestId++;

        View statusView = this.statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        statusView.removeCallbacks(hideStatusRunnable);
        // Shared teardown of the static dialog state: dismissing is cleared before and, in the
        // finally block, after activeDialog.b(), so it ends false even when b() throws; the
        // references are then nulled and the pending ReplyUtils.activeTask runs.
        LensManager.dismissing = false;

        try {
            Function0 activeDialog = LensManager.activeDialog;
            if (activeDialog != null) {
                activeDialog.invoke();
            }
        } finally {
            LensManager.dismissing = false;
        }
        LensManager.activeDialog = null;
        LensManager.lifecycleCallback = null;
        LensManager.dismissCallback = null;

        LensActionTask activeTask = ReplyUtils.activeTask;
        if (activeTask != null) {
            activeTask.invoke();
        }
    }

    /**
     * Back handling that returns whether it consumed the event, in this order: an open dialog,
     * then the dropdown menu, then region selection, then the current selection. Only the last
     * step can return false, when clearSelection has nothing to clear.
     */
    public final boolean releaseColumn() {
        if (LensManager.activeDialog != null) {
            Function0 action = LensManager.lifecycleCallback;
            // The dialog's lifecycle callback may claim the event first; only when it returns
            // false is the dialog dismissed here.
            if (action != null && ((Boolean) action.invoke()).booleanValue()) {
                return true;
            }

            LensManager.dismissing = false;
            try {
                Function0 activeDialog = LensManager.activeDialog;
                if (activeDialog != null) {
                    activeDialog.invoke();
                }
            } finally {
                LensManager.dismissing = false;
            }
            LensManager.activeDialog = null;
            LensManager.lifecycleCallback = null;
            LensManager.dismissCallback = null;

            LensActionTask activeTask = ReplyUtils.activeTask;
            if (activeTask != null) {
                activeTask.invoke();
                // With a dialog open the method returns true whether or not an activeTask exists,
                // falling through to the final return.
                return true;
            }
        } else if (!hideMenu()) {
            // Without a region handler nothing is being selected, so the result of clearing the
            // selection decides the return value.
            if (lensView.getOnRegion() == null) {
                return lensView.clearSelection();
            }
            // Leaving region selection undoes what startRegionSelect set: handler removed, gesture
            // exclusion off, close button back, status hidden, region row visible.
            lensView.setOnRegion(null);
            setGestureExclusion(false);
            setCloseVisible(true);
            View status = this.statusView;
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("статус");
                throw null;
            }
            status.setVisibility(8);
            View region = regionButton;
            if (region != null) {
                region.setVisibility(0);
            }
        }
        return true;
    }

    /** режим выделения области на текущем снимке */
    public final void startRegionSelect() {
        // Needs a bitmap; the host is told to hide before anything else, and a black frame only
        // shows the host's message without entering region mode.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }
        ((Source) host).onHidden();
        if (isDarkImage(bitmap)) {
            showStatus(((Source) host).getBlackImageHint());
            return;
        }
        // Bumping requestId leaves any OCR result still arriving for this snapshot holding an
        // outdated number, since ocrResult is dropped below.
        requestId++;
        LensManager.dismissing = false;
        try {
            Function0 activeDialog = LensManager.activeDialog;
            if (activeDialog != null) {
                activeDialog.invoke();
            }
        } finally {
            LensManager.dismissing = false;
        }
        LensManager.activeDialog = null;
        LensManager.lifecycleCallback = null;
        LensManager.dismissCallback = null;
        LensActionTask activeTask = ReplyUtils.activeTask;
        if (activeTask != null) {
            activeTask.invoke();
        }
        // The page and OCR result are cleared and the all-text and region rows hidden, so the user
        // works on the bare image while the hint is shown.
        lensView.clearSelection();
        lensView.setPage(null);
        ocrResult = null;
        View allText = this.allTextButton;
        if (allText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("весьТекст");
            throw null;
        }
        allText.setVisibility(8);
        View region = regionButton;
        if (region != null) {
            region.setVisibility(8);
        }
        View status = this.statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        status.removeCallbacks(hideStatusRunnable);
        String hint = context.getString(R.string.ocr_region_hint);
        Intrinsics.checkNotNullExpressionValue(hint, "getString(...)");
        showStatus(hint);
        // Setting the region handler is what releaseColumn later checks to leave this mode;
        // gesture exclusion keeps system edge gestures from taking the drag.
        lensView.setOnRegion(regionListener);
        setGestureExclusion(true);
        setCloseVisible(false);
    }

    /** новый снимок: сброс состояния и распознавание в фоне */
    public final void recognize(Bitmap bmp, OcrBox info) {
        Intrinsics.checkNotNullParameter(bmp, "bmp");
        // requestId is incremented first and then captured, so the callback gets the number of
        // this run and any earlier run is left holding an older one.
        requestId++;
        int request = requestId;
        // Reference comparison: the same Bitmap object keeps its ocrResult and image, a different
        // one clears the result and shows the region row.
        if (bitmap != bmp) {
            bitmap = bmp;
            ocrResult = null;
            lensView.setBitmap(bmp);
            View region = regionButton;
            if (region != null) {
                region.setVisibility(0);
            }
        }
        // User words and the word list are always reset, even for the same bitmap, and any pending
        // lookup and its anchor are cancelled.
        userWords = null;
        wordList = EmptyList.INSTANCE;
        cancelPendingLookup();
        selectionMode = null;
        // When active is true the status is hidden; otherwise the searching message is shown.
        if (active) {
            View status = this.statusView;
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("статус");
                throw null;
            }
            status.setVisibility(8);
        } else {
            String searching = context.getString(R.string.ocr_searching_jp);
            Intrinsics.checkNotNullExpressionValue(searching, "getString(...)");
            showStatus(searching);
        }
        // Only spot mode passes the host's bar insets to the OCR task; the overlay uses Bars.ZERO.
        Bars insets = spotMode ? ((Source) host).state() : Bars.ZERO;
        Handler mainHandler = ImageTextScanner.mainHandler;
        ImageTextScanner.markPending("lens");
        ImageTextScanner runner = ImageTextScanner.INSTANCE;
        // The task gets the bitmap, capture info and insets; the callback gets the same bitmap and
        // info plus the request number captured above.
        ImageTextScanner.recognizeAsync(new SnapshotTask(this, info, bmp, insets, 2), new CallbackDispatcher2(request, this, bmp, info, 8));
    }

    public final void showStatus(String текст) {
        Intrinsics.checkNotNullParameter(текст, "текст");
        View status = this.statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        // Any pending hideStatusRunnable is removed before the new text is set and the label made
        // visible.
        status.removeCallbacks(hideStatusRunnable);
        TextView status1 = this.statusView;
        if (status1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        status1.setText(текст);
        View status2 = this.statusView;
        if (status2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        status2.setVisibility(0);
    }

    /** системные жесты не перехватывают касания по полю */
    public final void setGestureExclusion(boolean exclude) {
        // setSystemGestureExclusionRects exists from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        View view = this.lensView;
        // The rectangle covers the whole lens view at its size at call time; passing false hands
        // over s5.r_2.f.
        view.setSystemGestureExclusionRects(exclude ? CollectionsKt.listOf(new Rect(0, 0, view.getWidth(), view.getHeight())) : EmptyList.INSTANCE);
    }

    public final void cancelPendingLookup() {
        // Removes the delayed runnable and clears the queue and retry flags; generation only moves
        // when there was an anchor, so repeated calls do not keep bumping it.
        handler.removeCallbacks(clearSelectionRunnable);
        queued = false;
        pendingRetry = false;
        if (anchor == null) {
            return;
        }
        anchor = null;
        generation++;
    }

    public final void onTouchRelease() {
        // The release point is read before the fields are cleared below: pendingTouch first,
        // touchPoint when it is null.
        float[] pendingTouch = this.pendingTouch;
        if (pendingTouch == null) {
            pendingTouch = this.touchPoint;
        }
        cancelPendingLookup();
        active = false;
        this.pendingTouch = null;
        this.touchPoint = null;

        // Clearing the callout, the selection and restoring the top bar happen on every release,
        // even when no word lookup follows.
        LensCard callout = lensView.lensCard;
        if (callout != null) {
            lensView.lensCard = null;
            lensView.invalidate();
        }
        lensView.clearSelection();

        setTopBarVisible(true);

        WrappedText okResult = ocrResult;
        // A word is opened only when an OCR result exists, it is of kind TEXT and there is a
        // release point.
        if (okResult == null || selectionMode != ScanResult.TEXT || pendingTouch == null) {
            return;
        }

        int[] location = new int[2];
        lensView.getLocationOnScreen(location);
        // Screen coordinates become view-local by subtracting the view's screen position, then the
        // inverse matrix maps them into image space: a release at (500, 900) on a view at (0, 100)
        // gives (500, 800) before mapping.
        float[] fl = new float[]{pendingTouch[0] - (float) location[0], pendingTouch[1] - (float) location[1]};
        float[] arr = new float[]{fl[0], fl[1]};
        lensView.inverseMatrix.mapPoints(arr);

        OcrHit line = LensManager.findNearestLine(okResult, arr[0], arr[1]);
        // No line near the release: a short toast (circle or finger wording) and the host is
        // closed.
        if (line == null) {
            int hintRes;
            if (circleMode) {
                hintRes = R.string.ocr_no_word_in_circle;
            } else {
                hintRes = R.string.ocr_no_word_under_finger;
            }
            Context ctx = context;
            String hintText = ctx.getString(hintRes);
            Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
            Toast.makeText(ctx, hintText, 0).show();
            ((Source) host).close();
            return;
        }
        // selectWordAt receives image-space coordinates, the same space findNearestLine used here.
        selectWordAt(arr[0], arr[1]);
    }

    public final boolean hideMenu() {
        // Returns true only when it actually hid a visible menu, which is how releaseColumn knows
        // the back event was used.
        View menuLayout = this.menuLayout;
        if (menuLayout == null) return false;
        if (menuLayout.getVisibility() != View.VISIBLE) return false;
        menuLayout.setVisibility(View.GONE);
        return true;
    }

    /** поиск слова под якорем: локальный словарь, иначе запрос по окнам текста */
    public final void lookupAtCursor() {
        // Runs only while a finger is down, before teardown, and while no release point is
        // pending.
        if (!active || destroyed) {
            return;
        }
        if (pendingTouch != null) {
            return;
        }
        Pair anchor = this.anchor;
        if (anchor == null) return;

        // The anchor's f holds the block index and g the character position, as built in
        // showTouchResult.
        int blockNumber = ((Number) anchor.getFirst()).intValue();
        int charPosition = ((Number) anchor.getSecond()).intValue();

        WrappedText okResult = ocrResult;
        if (okResult == null) return;
        if (selectionMode != ScanResult.TEXT) return;

        TextLayout textLayout = (TextLayout) CollectionsKt.getOrNull(okResult.lines, blockNumber);
        if (textLayout == null) return;

        OcrCache ocrCache = LensEngine.cache;
        Destination ocrMode = LensEngine.currentMode(context);
        String token = LensEngine.sessionToken(context);
        // The cache belongs to one session token; a new token, or more than 2000 entries, empties
        // it and clears noLocalDict.
        if (!Intrinsics.areEqual(token, lastText) || cache.size() > 2000) {
            lastText = token;
            cache.clear();
            noLocalDict = false;
        }

        LensEngine.cache.setSessionToken(token);
        // NONE never looks up; PHONE stops once noLocalDict is known to be true.
        if (ocrMode == Destination.NONE || (ocrMode == Destination.PHONE && noLocalDict)) {
            return;
        }

        String str = textLayout.text;
        ContinuationRouter router = new ContinuationRouter(5, this);
        // From the third request for the same anchor on, the local result is taken as final and
        // the tokenizer gets a wrapped router.
        boolean sameSnapshot = retryCount >= 3;

        ReplyUtils word;

        Intrinsics.checkNotNullParameter(str, "text");
        Integer startIndex = null;
        // The slice start is found only when the cursor is inside the line and on hiragana, a
        // character isCjkChar accepts, or katakana; any other character yields FoundWord(null),
        // which changes nothing.
        if (charPosition >= 0 && charPosition < str.length()) {
            char c = str.charAt(charPosition);
            DictionaryLookup dictionaryLookup2 = DictionaryLookup.INSTANCE;

            // начало среза: назад по хирагане, затем по иероглифам, не дальше 6 знаков
            if (DictionaryLookup.isHiragana(c)) {
                // With the cursor at 10 on hiragana, hiragana at 8–9 and CJK at 5–7, the walk
                // stops at 5; max(5, 10 − 6 = 4) keeps 5. Had the CJK run reached 2, the cap would
                // lift the start to 4.
                int startIndex2 = charPosition;
                while (startIndex2 > 0) {
                    DictionaryLookup dictionaryLookup3 = DictionaryLookup.INSTANCE;
                    if (!DictionaryLookup.isHiragana(str.charAt(startIndex2 - 1))) {
                        break;
                    }
                    startIndex2--;
                }
                if (startIndex2 > 0 && ReplyUtils.isCjkChar(str.charAt(startIndex2 - 1))) {
                    do {
                        startIndex2--;
                    } while (startIndex2 > 0 && ReplyUtils.isCjkChar(str.charAt(startIndex2 - 1)));
                }
                startIndex = Integer.valueOf(Math.max(startIndex2, charPosition - 6));
            } else if (ReplyUtils.isCjkChar(c)) {
                int startIndex2 = charPosition;
                while (startIndex2 > 0 && ReplyUtils.isCjkChar(str.charAt(startIndex2 - 1))) {
                    startIndex2--;
                }

                startIndex = Integer.valueOf(Math.max(startIndex2, charPosition - 6));
            } else if (('\u30a1' <= c && c < '\u30fb') || c == '\u30fc' || ('\uff66' <= c && c < '\uffa0')) {
                // катакана
                int startIndex2 = charPosition;
                // Katakana here means U+30A1 to U+30FA, the prolonged sound mark U+30FC and
                // half-width U+FF66 to U+FF9F; the same six-character cap applies.
                while (startIndex2 > 0) {
                    char c2 = str.charAt(startIndex2 - 1);
                    if (('\u30a1' <= c2 && c2 < '\u30fb') || c2 == '\u30fc' || ('\uff66' <= c2 && c2 < '\uffa0')) {
                        startIndex2--;
                    } else {
                        break;
                    }
                }

                startIndex = Integer.valueOf(Math.max(startIndex2, charPosition - 6));
            }
        }

        if (startIndex == null) {
            word = new FoundWord(null);
        } else {
            int from = startIndex.intValue();
            // The slice runs from the start to the end of the line; localOffset is the cursor's
            // index inside it.
            String substring = str.substring(from);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");

            int localOffset = charPosition - from;
            DictionaryLookup dictionaryLookup4 = DictionaryLookup.INSTANCE;
            NamesAndSet namesResult = DictionaryLookup.tokenize(substring, sameSnapshot ? new ContinuationRouter(1, router) : router);
            LinkedHashSet names = namesResult.uniqueNames;
            ArrayList segments = namesResult.names;
            ArrayList words = new ArrayList(CollectionsKt.collectionSizeOrDefault(segments, 10));
            int size = segments.size();
            for (int i = 0; i < size; i++) {
                WordSegment it = (WordSegment) segments.get(i);
                // Segment starts are shifted by from, so the words carry positions in the whole
                // line, the same space charPosition uses.
                words.add(new OcrWord(blockNumber, it.start + from, it.length, it.hit, null));
            }

            DictionaryLookup dictionaryLookup5 = DictionaryLookup.INSTANCE;
            OcrWord word2 = DictionaryLookup.findWordAt(blockNumber, charPosition, words);

            boolean isEmpty;
            // When retries are used up, or the tokenizer reported no names, the word found locally
            // is final.
            if (sameSnapshot) {
                isEmpty = true;
            } else {
                isEmpty = names.isEmpty();
            }

            if (isEmpty) {
                word = new FoundWord(word2);
            } else {
                // When no word covers the cursor, or the covering word starts at or after it, one
                // more start position is scanned: localOffset 2 scans starts 0 to 3, capped at the
                // slice's last index.
                int queryOffset = word2 == null || word2.start >= charPosition ? localOffset + 1 : localOffset;

                LinkedHashSet queries = new LinkedHashSet();
                int last = Math.min(queryOffset, substring.length() - 1);
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        // Low surrogates are skipped so no query begins in the middle of a
                        // surrogate pair.
                        if (!Character.isLowSurrogate(substring.charAt(i))) {
                            DictionaryLookup dictionaryLookup6 = DictionaryLookup.INSTANCE;
                            // Two slices per start position, built by sliceJapanese with 18 and
                            // with 1; only those among the tokenizer's names are kept, and the
                            // LinkedHashSet drops duplicates while keeping the order found.
                            for (String query : (List<String>) ArraysKt.asList(new String[]{DictionaryLookup.sliceJapanese(i, 18, substring),
                                    DictionaryLookup.sliceJapanese(i, 1, substring)})) {
                                if (query.length() > 0 && names.contains(query)) {
                                    queries.add(query);
                                }
                            }
                        }
                        if (i == last) break;
                        i++;
                    }
                }

                // No kept query means the local word stands; otherwise the queries go into
                // NeedWindows in insertion order.
                if (queries.isEmpty()) {
                    word = new FoundWord(word2);
                } else {
                    word = new NeedWindows(CollectionsKt.toList(queries));
                }
            }
        }

        if (word instanceof FoundWord) {
            OcrWord foundWord = ((FoundWord) word).word;
            if (foundWord != null) {
                DictionaryLookup dictionaryLookup7 = DictionaryLookup.INSTANCE;
                Object words = this.wordList;
                // The found word is appended only when no word in wordList already covers the
                // cursor in that block, so holding a finger still adds nothing twice.
                if (DictionaryLookup.findWordAt(foundWord.block, charPosition, (List) words) == null) {
                    this.wordList = CollectionsKt.plus((Collection) this.wordList, foundWord);
                }
                // A null local word leaves the callout as it was.
                showTouchResult();
            }
            return;
        }

        if (!(word instanceof NeedWindows)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }

        // In SERVER mode a request for the snapshot whose number is in lastRequest is held back
        // with pendingRetry instead of being sent again.
        boolean isSameSnapshot = lastRequest == requestId;
        if (ocrMode == Destination.SERVER && isSameSnapshot) {
            pendingRetry = true;
            return;
        }

        List queries = ((NeedWindows) word).windows;
        // One request at a time: a second one while loading only sets queued.
        if (loading) {
            queued = true;
            return;
        }
        // retryCount is counted before sending, so the third request here makes the next call
        // settle locally; StateCheck and OcrResultHandler both carry the generation captured now,
        // and the handler also gets the start time and mode.
        loading = true;
        retryCount++;
        int currentGen = generation;
        long startedAt = SystemClock.elapsedRealtime();
        OcrCache ocrCache2 = LensEngine.cache;
        Context context = this.context;
        StateCheck stateCheck = new StateCheck(currentGen, this, 0);
        OcrResultHandler resultHandler = new OcrResultHandler(this, queries, ocrMode, startedAt, currentGen);
        Intrinsics.checkNotNullParameter(context, "context");

        LensEngine.backgroundExecutor.execute(new UpdateDownloadTask(stateCheck, context, queries, ocrMode, resultHandler, 0));
    }

    /** подсказка у пальца: найденное слово, причина отказа или ожидание */
    public final void showTouchResult() {
        // Nothing to show without a finger position.
        float[] touchPoint = this.touchPoint;
        if (touchPoint == null) return;

        int[] location = new int[2];
        lensView.getLocationOnScreen(location);
        float[] fl = new float[]{touchPoint[0] - (float) location[0], touchPoint[1] - (float) location[1]};
        float localX = fl[0];
        float localY = fl[1];

        WrappedText okResult = ocrResult;
        ScanResult selectionKind = selectionMode;
        // No result or kind yet: a searching callout at the finger, the only one built with true
        // as its fifth argument.
        if (okResult == null || selectionKind == null) {
            lensView.lensCard = new LensCard(localX, localY, null, context.getString(R.string.ocr_searching), true, compact);
            lensView.invalidate();
            return;
        }

        if (selectionKind != ScanResult.TEXT) {
            lensView.clearSelection();

            // Ordinal 0 shows the black-frame reason, 2 the not-Japanese reason, and any other
            // non-TEXT kind the no-text reason; the selection is cleared first.
            int ordinal = selectionKind.ordinal();
            String reason = ordinal != 0
                    ? ordinal != 2 ? context.getString(R.string.ocr_no_text)
                    : context.getString(R.string.ocr_not_japanese)
                    : context.getString(R.string.ocr_black);
            Intrinsics.checkNotNull(reason);
            lensView.lensCard = new LensCard(localX, localY, null, reason, false, compact);
            lensView.invalidate();
            return;
        }

        float[] arr = new float[]{fl[0], fl[1]};
        // The finger point is taken from view space to image space with the inverse matrix before
        // findNearestLine, matching onTouchRelease.
        lensView.inverseMatrix.mapPoints(arr);
        OcrHit best = LensManager.findNearestLine(okResult, arr[0], arr[1]);
        // Away from any line, the pending lookup is cancelled so a stale anchor does not resolve,
        // and the user is told to move or circle onto a word.
        if (best == null) {
            cancelPendingLookup();
            lensView.clearSelection();
            String miss;
            if (circleMode) {
                miss = context.getString(R.string.ocr_circle_to_word);
            } else {
                miss = context.getString(R.string.ocr_move_to_word);
            }
            Intrinsics.checkNotNullExpressionValue(miss, "getString(...)");
            lensView.lensCard = new LensCard(localX, localY, null, miss, false, compact);
            lensView.invalidate();
            return;
        }

        TextLayout textLayout = (TextLayout) okResult.lines.get(best.block);
        // best.pos indexes the layout's symbols; lineOffset turns it into the character position
        // that the word lists use.
        int charPosition = textLayout.lineOffset(best.pos);
        ArrayList userWords = this.userWords;
        OcrWord match;
        // Words from userWords win over wordList for the same position.
        if (userWords != null) {
            DictionaryLookup dictionaryLookup = DictionaryLookup.INSTANCE;
            match = DictionaryLookup.findWordAt(best.block, charPosition, userWords);
            if (match == null) {
                DictionaryLookup dictionaryLookup2 = DictionaryLookup.INSTANCE;
                Object vocabulary = wordList;
                match = DictionaryLookup.findWordAt(best.block, charPosition, (List) vocabulary);
            }
        } else {
            DictionaryLookup dictionaryLookup3 = DictionaryLookup.INSTANCE;
            Object vocabulary2 = wordList;
            match = DictionaryLookup.findWordAt(best.block, charPosition, (List) vocabulary2);
        }

        Caption query = null;
        if (match != null) {
            WordHit d1 = match.hit;
            // A hit marked skip gives no caption and falls through to the unresolved path.
            if (!d1.skip) {
                String reading = d1.lemmaKana;
                String cardTitle = d1.lemma;

                String meaning;
                // The title shows the reading only when it is non-empty and differs from the
                // lemma: lemma 食べる with reading たべる gives "食べる · たべる".
                if (reading.length() > 0 && !reading.equals(cardTitle)) {
                    meaning = androidx.media3.decoder.ffmpeg.i_2.l(cardTitle, " \u00b7 ", reading);
                } else {
                    meaning = cardTitle;
                }
                query = new Caption(meaning, d1.gloss);
            }
        }

        // A known word needs no dictionary request, so the pending lookup is cancelled, the whole
        // word highlighted and the gloss shown, or the release hint when the gloss is empty.
        if (match != null && query != null) {
            ((Source) host).onReset();
            cancelPendingLookup();

            lensView.setSelection(best.block, match.start, match.adjustedLength());
            String title = query.title;
            String description = query.gloss;
            if (description.length() == 0) {
                description = context.getString(R.string.ocr_release_opens);
                Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
            }
            lensView.lensCard = new LensCard(localX, localY, title, description, false, compact);
            lensView.invalidate();
            return;
        }

        // Unresolved: only the single symbol under the finger is highlighted, with the release
        // hint or the no-local-dictionary message.
        lensView.setSelection(best.block, charPosition, ((OcrChar) textLayout.lines.get(best.pos)).ch.length());

        String status;
        if (noLocalDict) {
            status = (String) ReplyUtils.messageFor(DictionaryStatus.NO_LOCAL_DICT).getFirst();
        } else {
            status = context.getString(R.string.ocr_release_opens);
            Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
        }
        lensView.lensCard = new LensCard(localX, localY, null, status, false, compact);
        lensView.invalidate();

        // новое слово под пальцем — поиск с задержкой
        Pair newAnchor = new Pair(best.block, charPosition);
        // Only a change of block or character restarts the 300 ms wait, so small moves within one
        // character do not reschedule; each restart resets retries and bumps generation.
        if (!newAnchor.equals(anchor)) {
            anchor = newAnchor;
            retryCount = 0;
            generation++;
            queued = false;
            pendingRetry = false;
            handler.removeCallbacks(clearSelectionRunnable);
            handler.postDelayed(clearSelectionRunnable, 300L);
        }
    }

    public final void setCloseVisible(boolean visible) {
        // Only spot mode has a free-standing close button.
        if (!spotMode) return;
        int visibility;
        if (visible) {
            // Showing it also needs a position from the host; without one it stays GONE.
            Point position = ((Source) this.host).position();
            if (position == null) visibility = View.GONE;
            else visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        View closeView = this.closeButton;
        if (closeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("закрыть");
            throw null;
        }
        closeView.setVisibility(visibility);
        if (visible) {
            // The button is repositioned every time it becomes visible.
            positionCloseButton();
        }
    }

    public final void setTopBarVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        View topBarView = this.topBar;
        if (topBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
        }
        // The spot close button follows the bar, hidden while a finger is down and shown again on
        // release.
        topBarView.setVisibility(visibility);

        setCloseVisible(visible);
    }


    public final void applySkin() {
        root.setBackgroundColor(this.skin.color("bg"));
        boolean spot = spotMode;
        int fieldColor;
        if (spot) {
            // -16777216 is opaque black (0xFF000000); spot mode uses it as the field colour, the
            // overlay uses the theme background.
            fieldColor = -16777216;
        } else {
            fieldColor = skin.color("bg");
        }
        lensView.setFieldColor(fieldColor);

        lensView.setAccent(skin.color("accent"));

        LensOverlayView lensOverlayView = lensView;
        // The panel keeps surface.control's RGB but forces alpha 0xF5: 0xFF202020 becomes
        // 0xF5202020.
        lensOverlayView.setLensPanel(skin.color("surface.control") & 0xffffff | 0xf5000000);
        lensOverlayView.setLensFg(skin.color("text.1"));
        lensOverlayView.setLensMuted(skin.color("text.3"));
        IconButton closeBtn = closeButton;
        if (closeBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("закрыть");
            throw null;
        }
        closeBtn.applyRoles(skin);

        if (spot) {
            IconButton closeBtn2 = closeButton;
            if (closeBtn2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                throw null;
            }

            int surf = skin.color("surface.control");
            int highlight = skin.color("surface.off");
            // Spot controls sit over the game, so the close and menu buttons get a rounded
            // background built from surface.control, surface.off and line.strong.
            closeBtn2.setBackground(ReplyUtils.roundedBackground(context, surf, highlight, 9999.0F, 1.0F, skin.color("line.strong")));

            IconButton menuBtn = menuButton;
            if (menuBtn != null) {
                menuBtn.applyRoles(skin);

                int surf2 = skin.color("surface.control");
                int highlight2 = skin.color("surface.off");
                menuBtn.setBackground(ReplyUtils.roundedBackground(context, surf2, highlight2, 9999.0F, 1.0F, skin.color("line.strong")));
            }

            OptionRow closeMenuBtn = closeMenuItem;
            if (closeMenuBtn != null) {
                // Rows are re-coloured with their current selected state so a restyle keeps it.
                closeMenuBtn.applyRoles(skin, closeMenuBtn.selected);
            }
        }

        TextView hintView = this.hintView;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("подсказка");
            throw null;
        }
        hintView.setTextColor(skin.color("text.1"));

        OptionRow allTextBtn = allTextButton;
        if (allTextBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("весьТекст");
            throw null;
        }
        allTextBtn.applyRoles(skin, allTextBtn.selected);

        OptionRow regionBtn = regionButton;
        if (regionBtn != null) {
            regionBtn.applyRoles(skin, regionBtn.selected);
        }

        // Only the full-width overlay bar gets a background and a coloured edge line; the spot bar
        // holds just the menu button.
        if (!spot) {
            View topBarView = this.topBar;
            if (topBarView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("шапка");
                throw null;
            }
            topBarView.setBackgroundColor(skin.color("bg"));

            View topEdgeView = this.topEdge;
            if (topEdgeView != null) {
                topEdgeView.setBackgroundColor(skin.color("line.subtle"));
            }
        }

        TextView statusView2 = this.statusView;
        if (statusView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        CardLayouts.styleDropdownText(statusView2, skin);
    }

    /**
     * Field metrics use root's current size, so values are only meaningful after layout; the 10 dp
     * goes in between the vertical and horizontal padding.
     */
    public final FieldMetrics createLayoutBounds() {
        Bars adjustedPadding = computePadding();
        return new FieldMetrics(root.getWidth(), root.getHeight(),
                adjustedPadding.top, adjustedPadding.bottom,
                TimerHelper.dpToPixels(context, 10.0F),
                adjustedPadding.left, adjustedPadding.right);
    }

    public final Bars computePadding() {
        // The host reports bars from the screen edges; the top and left values are reduced by the
        // lens view's screen offset, so a status bar of 80 px over a view at y = 80 leaves 0.
        // Bottom and right are used as given.
        Bars systemBars = ((Source) host).state();
        int[] location = new int[2];
        lensView.getLocationOnScreen(location);
        int lensTop = location[1];
        int lensLeft = location[0];
        int topPad = Math.max(0, systemBars.top - lensTop);
        int bottomPad = systemBars.bottom;
        int leftPad = Math.max(0, systemBars.left - lensLeft);
        int rightPad = systemBars.right;
        Bars padding = this.padding;
        Intrinsics.checkNotNullParameter(padding, "padding");
        // Each side keeps the larger of the computed bar and the stored padding.
        return new Bars(
                Math.max(padding.top, topPad),
                Math.max(padding.bottom, bottomPad),
                Math.max(padding.left, leftPad),
                Math.max(padding.right, rightPad)
        );
    }


    public final void restoreMenuPosition() {
        View topBarView = this.topBar;
        if (topBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
        }
        // Runs only in spot mode, only before selectMenuPositioned is true, and only once both
        // root and bar have a width.
        if (!spotMode || selectMenuPositioned || root.getWidth() == 0 || topBarView.getWidth() == 0) {
            return;
        }
        SharedPreferences prefs = (SharedPreferences) settings.primary;
        // Saved positions are fractions of the free span; defaults 1 and 0 put the bar at the
        // right of the top.
        float savedX = prefs.getFloat("lens_menu_x", 1.0F);
        float savedY = prefs.getFloat("lens_menu_y", 0.0F);
        int childWidth = topBarView.getWidth();
        FieldMetrics bounds = createLayoutBounds();
        int leftMin = bounds.getLeftEdge();
        float spanX = bounds.computeLeft(childWidth) - bounds.getLeftEdge();
        // With leftMin 0, computeLeft giving 900 and a saved 0.5, x = round(0.5 × 900) + 0 = 450;
        // out-of-range saved values are coerced into 0–1 and x never goes below zero.
        int x = Math.max(0, Math.round(RangeCoercionKt.coerceIn(savedX, 0.0F, 1.0F) * spanX) + leftMin);
        int topMin = bounds.getTopEdge();
        float spanY = bounds.computeTop(topBarView.getHeight()) - bounds.getTopEdge();
        int y = Math.round(RangeCoercionKt.coerceIn(savedY, 0.0F, 1.0F) * spanY) + topMin;
        topBarView.setX((float) x);
        topBarView.setY((float) y);
        // The dropdown follows the bar's new place.
        positionMenu();
    }


    public final void positionCloseButton() {
        // Waits for root to be laid out; without a host position the button is hidden.
        if (!spotMode || root.getWidth() == 0) return;
        Point pos = ((Source) host).position();
        if (pos == null) {
            View closeBtn = this.closeButton;
            if (closeBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("закрыть");
                throw null;
            }
            closeBtn.setVisibility(View.GONE);
            return;
        }
        int[] buf = new int[2];
        root.getLocationOnScreen(buf);
        View closeBtn2 = this.closeButton;
        if (closeBtn2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("закрыть");
            throw null;
        }
        // Host positions are on screen; subtracting root's screen origin gives root-local X: host
        // x 600 with root at x 0 stays 600.
        closeBtn2.setX((float) (pos.x - buf[0]));

        View closeBtn3 = this.closeButton;
        if (closeBtn3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("закрыть");
            throw null;
        }
        closeBtn3.setY((float) (pos.y - buf[1]));
    }

    /** подменю под кнопкой (или над ней, если не влезает), к той стороне, где кнопка */
    public final void positionMenu() {
        // Only a visible dropdown in a laid-out root is moved.
        LinearLayout menuLayout = this.menuLayout;
        if (menuLayout == null || menuLayout.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
            return;
        }
        View topBarView = this.topBar;
        if (topBarView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
        }
        float barLeft = topBarView.getX();
        // The dropdown opens toward the side where the bar's centre is: a 120 px bar at x 900 in a
        // 1080 px root has its centre at 960, past 540, so it aligns END.
        boolean onRight = (float) topBarView.getWidth() / 2.0F + barLeft > (float) root.getWidth() / 2.0F;
        int gravity = onRight ? Gravity.END : Gravity.START;
        if (menuLayout.getGravity() != gravity) {
            menuLayout.setGravity(gravity);
        }
        // measure(0, 0) passes UNSPECIFIED on both axes, giving a size before the first layout; a
        // laid-out size is preferred when there is one.
        if (menuLayout.getWidth() == 0) {
            menuLayout.measure(0, 0);
        }
        int menuWidth;
        if (menuLayout.getWidth() > 0) {
            menuWidth = menuLayout.getWidth();
        } else {
            menuWidth = menuLayout.getMeasuredWidth();
        }
        int menuWidth2 = menuWidth;
        int menuHeight;
        if (menuLayout.getHeight() > 0) {
            menuHeight = menuLayout.getHeight();
        } else {
            menuHeight = menuLayout.getMeasuredHeight();
        }
        Bars pad = computePadding();
        int bottomLimit = pad.bottom;
        int gap = TimerHelper.dpToPixels(context, 6.0F);
        // On the right the dropdown's right edge lines up with the bar's: bar at 900, width 120,
        // menu 300 gives x = 720.
        float x = onRight ? topBarView.getX() + (float) topBarView.getWidth() - (float) menuWidth2 : topBarView.getX();
        float y = topBarView.getY() + (float) topBarView.getHeight() + (float) gap;
        // Placed 6 dp below the bar unless it would pass the bottom inset, then 6 dp above.
        if (!(y + (float) menuHeight <= (float) (root.getHeight() - bottomLimit))) {
            y = topBarView.getY() - (float) gap - (float) menuHeight;
        }
        int leftLimit = pad.left;
        int rightLimit = pad.right;
        // Clamped between the left inset and root width minus right inset minus menu width; the
        // max keeps the upper bound from falling below the lower when the menu is wider than the
        // space.
        x = RangeCoercionKt.coerceIn(x, leftLimit, Math.max(leftLimit, root.getWidth() - rightLimit - menuWidth2));
        int topLimit = pad.top;
        menuLayout.setX(x);
        menuLayout.setY(RangeCoercionKt.coerceIn(y, topLimit, Math.max(topLimit, root.getHeight() - bottomLimit - menuHeight)));
    }



    /**
     * Takes image-space coordinates; the host is told to hide first, and nothing happens until an
     * OCR result exists.
     */
    public final void selectWordAt(float screenX, float screenY) {
        ((Source) host).onHidden();
        WrappedText okResult = ocrResult;
        if (okResult == null) return;

        OcrHit hit = LensManager.findNearestLine(okResult, screenX, screenY);
        if (hit == null) {
            // A tap away from text closes an open dialog and clears the selection, and stops
            // there.
            Function0 activeDialog = LensManager.activeDialog;
            if (activeDialog != null) {
                LensManager.dismissing = false;
                try {
                    activeDialog.invoke();
                } finally {
                    LensManager.dismissing = false;
                }
                LensManager.activeDialog = null;
                LensManager.lifecycleCallback = null;
                LensManager.dismissCallback = null;

                LensActionTask activeTask = ReplyUtils.activeTask;
                if (activeTask != null) {
                    activeTask.invoke();
                }
                lensView.clearSelection();
                return;
            }

            // With no dialog, a toast appears only when nothing was cleared and the page has text;
            // a tap that just removed a selection stays silent.
            boolean consumed = lensView.clearSelection();
            if (consumed || okResult.lines.isEmpty()) {
                return;
            }
            String message = context.getString(R.string.ocr_no_text_here);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            Toast.makeText(context, message, 0).show();
            return;
        }

        TextLayout textLayout = (TextLayout) okResult.lines.get(hit.block);
        DictionaryLookup dictionaryLookup = DictionaryLookup.INSTANCE;
        int blockIndex = hit.block;
        int charPosition = hit.pos;
        Collection userList = userWords;
        // User words come first, then wordList; an empty combined list is passed to locateMatch as
        // null.
        ArrayList words = (ArrayList) CollectionsKt.plus(userList == null ? EmptyList.INSTANCE : userList, (Iterable) wordList);
        TapAsk tapResult = DictionaryLookup.locateMatch(textLayout, blockIndex, charPosition, words.isEmpty() ? null : words);
        // No match means the tap hit only punctuation, shown as a toast.
        if (tapResult == null) {
            Context context = this.context;

            String message = context.getString(R.string.ocr_only_punct);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            Toast.makeText(context, message, 0).show();
            return;
        }
        OcrTail tail = tapResult.tail;
        // The text after the tap point must contain Japanese, or a toast explains and nothing is
        // selected.
        if (!SubtitleUtilsKt.containsJapanese(tail.text)) {
            String message = context.getString(R.string.ocr_not_jp_here);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            Toast.makeText(context, message, 0).show();
            return;
        }
        String excerpt = LensManager.excerptAround(tail.offset, textLayout.text);
        LensOverlayView lensOverlayView = lensView;
        int blockIndex2 = hit.block;
        int offset = tail.offset;
        OcrWord szHit = tapResult.word;
        // Highlights the matched word's adjusted length, or one character when locateMatch found
        // no word.
        lensOverlayView.setSelection(blockIndex2, offset, szHit != null ? szHit.adjustedLength() : 1);
        View status = statusView;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("статус");
            throw null;
        }
        status.setVisibility(View.GONE);

        Log.i("NmnOcr",
                new StringBuilder()
                        .append("разбор: блок ")
                        .append(hit.block)
                        .append(", знак ")
                        .append(hit.pos)
                        .append(", знаков в хвосте ")
                        .append(tail.text.length())
                        .toString());
        // SelectionMenuAction captures the request number of this snapshot together with the hit
        // and match.
        int reqId = requestId;
        SelectionMenuAction selectionMenu = new SelectionMenuAction(reqId, this, okResult, hit, tail, tapResult, excerpt);
        View menuAnchor = this.topBar;
        if (menuAnchor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
        }
        // в споте ждём раскладку шапки, но не дольше 150 мс
        if (spotMode && menuAnchor.getVisibility() == View.VISIBLE && (menuAnchor.getWidth() <= 0 || menuAnchor.isLayoutRequested())) {
            // When the spot bar is visible but has no width yet or is awaiting layout, the menu is
            // opened from a layout listener or after 150 ms; both wrap the same DispatchCallable
            // and the same e6.g_2 instance.
            Ref.BooleanRef posted = new Ref.BooleanRef();
            j6.e_2 task = new j6.e_2(posted, 21, selectionMenu);
            menuAnchor.addOnLayoutChangeListener(new PostLayoutListener(task));
            menuAnchor.postDelayed(new DelayedTask(task, 0), 150L);
            return;
        }
        // Otherwise the menu opens immediately.
        selectionMenu.invoke();
    }

    /**
     * В режиме круга точка поднимается на 44 dp над пальцем (не ниже 0), иначе возвращается без изменений.
     */
    public final float[] adjustTouchPoint(float x, float y) {
        // At 3 px per dp the lift is 132 px: y 500 becomes 368, y 90 becomes 0; x is never
        // changed.
        float fingerOffset = (float) TimerHelper.dpToPixels(context, 44.0F);
        float flippedY = circleMode ? Math.max(0.0F, y - fingerOffset) : y;
        return new float[]{x, flippedY};
    }


}
