/*
 * The screen lens: a floating bubble over other apps that turns what is on the screen into words
 * to look up. The service keeps the bubble window (BubbleView, its gestures reported through a
 * ServiceBridge), the menu and settings sheet opened from it, and, once the user has given
 * screen-capture consent, a MediaProjection mirrored by ScreenCapture while the service runs in
 * the foreground. A tap or a menu choice captures the screen and freezes it in a spot-mode
 * LensOverlay, where words are tapped and looked up; dragging from the bubble (the lupa) drives
 * that overlay with the finger. With the live preference the drag aims instead: the frame is
 * recognised in the background, the word under the aim is outlined, and on release its lookup card
 * opens over the running app. Started without an action it only shows the bubble; the action
 * SESSION carries the consent (extras code and data) that LensActivity obtained. Results of a
 * capture or an OCR run are dropped when sessionId has moved on since they were asked for.
 */
package fun.garvevia.app;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ServiceCompat;

import app.bridge.AppController;
import app.library.TaskRunnable;
import app.ui.BackAwareLayout;
import app.ui.Bars;
import app.ui.BubbleView;
import app.ui.CaptureMode;
import app.ui.CardAnchor;
import app.ui.CardLayouts;
import app.ui.ClickDispatcher;
import app.ui.ConfigListener;
import app.ui.Counters;
import app.ui.DictionaryLookup;
import app.ui.FieldMetrics;
import app.ui.HideOverlayTask;
import app.ui.ImageTextScanner;
import app.ui.LensActionTask;
import app.ui.LensManager;
import app.ui.LensOcrTask;
import app.ui.LensOverlay;
import app.ui.LensServiceTask;
import app.ui.LensSettingsListener;
import app.ui.LensUpdater;
import app.ui.LineGroup;
import app.ui.LoadTask2;
import app.ui.LocaleResources;
import app.ui.LookupRequest;
import app.ui.MirrorTask;
import app.ui.OcrBox;
import app.ui.OcrChar;
import app.ui.OcrHit;
import app.ui.OcrTail;
import app.ui.OfflineDictionary;
import app.ui.OfflinePageTask;
import app.ui.PaletteSettings;
import app.ui.Place;
import app.ui.ReplyUtils;
import app.ui.ScreenCapture;
import app.ui.ScreenPoint;
import app.ui.ServiceClick;
import app.ui.SettingsRowView;
import app.ui.Source;
import app.ui.TextLayout;
import app.ui.ThemeRoles;
import app.ui.TimerHelper;
import app.ui.ToggleSwitch;
import app.ui.WindowUtils;
import app.ui.WrappedText;

import bridge.ServiceBridge;

import java.util.ArrayList;

import j6.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import p5.BubbleAnimationListener;

public final class LensService extends Service implements Source {
    public static final String ACTION_SESSION = "fun.garvevia.app.lens.SESSION";
    private static final String CHANNEL_ID = "nmn_lens";
    private static final int NOTIF_ID = 7321;

    /** True from onCreate until the service shuts down. */
    public static volatile boolean running;
    /** True while a screen-capture session (a MediaProjection) is held. */
    public static volatile boolean active;
    /** The bubble menu and the settings sheet dim what is behind them. */
    public static final boolean menuDim = true;
    /** The live service, for LensActivity; set in onCreate and cleared on shutdown. */
    public static volatile LensService instance;

    public AppController prefs;
    /** Context of TYPE_APPLICATION_OVERLAY windows (the service itself below API 30). */
    public Context windowContext;
    public WindowManager windowManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BubbleView bubbleView;
    public WindowManager.LayoutParams bubbleParams;
    public ValueAnimator moveAnimator;
    /** Set by updateBubbleFlags: a lens session is in progress, and the bubble is kept off the picture. */
    public boolean toolbarVisible;
    public boolean fadingOut;

    /** The held screen-capture consent and its mirror; both null outside a session. */
    public MediaProjection captureSession;
    public ScreenCapture projectionSession;
    /** What to capture once consent arrives; null when nothing waits for it. */
    public CaptureMode pendingPermission;
    /** The consent screen while it is open. */
    public LensActivity permissionScreen;

    /** Counts capture requests; a result carrying an older number is dropped. */
    public int sessionId;
    /** A capture was asked for and its frame has not come yet. */
    public boolean sessionActive;
    /** A live aim is being dragged from the bubble. */
    public boolean aiming;
    /** A lupa drag is under way (the frozen overlay follows the finger). */
    public boolean dragging;
    /** Finger points of the aim: the latest one, where it grabbed the bubble and where it started. */
    public PointF touchPoint;
    public PointF grabOffset;
    public PointF dragOffset;
    /** Finger points of the lupa: the latest one while down, and the release point. */
    public PointF downPoint;
    public PointF lastPoint;
    /** The bubble's window x and y when the aim started; the bubble goes back there after it. */
    public int frameCount;
    public int captureId;

    /** timestampMillis: uptime of the last lens gesture on the bubble. */
    public final Counters interaction = new Counters();
    /** hits: text offset of the aimed character, or -1 off any text; errors: length of the match there. */
    public final Counters aimState = new Counters();
    /** timestampMillis: uptime of the last card made from a lens word. */
    public final Counters sectionIndex = new Counters();
    /** The recognised live frame, and the hit the aim is on. */
    public WrappedText aimSnapshot;
    public OcrHit aimHit;
    /** Counts aim lookups; a late callback of an older lookup leaves the outline alone. */
    public int shotCount;

    /** The captured screen, and the overlay window that shows it frozen. */
    public Bitmap frozenBitmap;
    public LensOverlay frozenController;
    public View freezeView;
    /** Outline of the aimed word. */
    public View selectionView;
    /** The bubble menu or the settings sheet. */
    public View menuView;
    /** A one-dot window that makes the screen draw a new frame for the mirror. */
    public View flashView;

    public ServiceBridge bubbleListener;
    /** Unregisters the configuration listener from windowContext. */
    public Function0 configCleanup;
    public Toast lastToast;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        running = true;
        ReplyUtils.serviceRunning = true;
        prefs = new AppController(this, 26);
        ((SharedPreferences) prefs.primary).edit().putBoolean("lens_on", true).apply();
        // A window context needs a context tied to a display; a service's own context is not.
        windowContext = Build.VERSION.SDK_INT >= 30 ? WindowUtils.createWindowContext(createDisplayContext(
                ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY))) : this;
        windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
        // Rotation and screen-size changes reach the bubble through the window context.
        ConfigListener listener = new ConfigListener(this);
        windowContext.registerComponentCallbacks(listener);
        configCleanup = new e_2(this, 9, listener);
        // The shell and the tile turn the lens off through this task; popups refresh the bubble
        // through the other when they open or close.
        ReplyUtils.lensTask = new LensActionTask(this, 6);
        ReplyUtils.activeTask = new LensActionTask(this, 8);
        showBubble();
        refreshTile();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SESSION.equals(intent.getAction())) {
            Intent data = intent.getParcelableExtra("data");
            startProjection(intent.getIntExtra("code", 0), data);
        } else {
            showBubble();
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        shutdown(false, true);
        super.onDestroy();
    }

    // ---- session ----------------------------------------------------------------------------

    /**
     * Takes the consent LensActivity got: the service goes to the foreground as a media projection
     * (which Android asks for before the projection is handed out), mirrors the screen through
     * ScreenCapture and then runs the capture that was waiting for the consent.
     */
    public final void startProjection(int code, Intent data) {
        try {
            Notification note = buildNotification();
            if (Build.VERSION.SDK_INT >= 29) {
                ServiceCompat.startForeground(this, NOTIF_ID, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIF_ID, note);
            }
        } catch (Exception e) {
            Log.w("NmnLens", "передний план для записи экрана не дали", e);
            pendingPermission = null;
            showStatus(LocaleResources.getFormattedString(R.string.la_ne_poluchilos_nachat_zapis_ekrana_nazhmite_na));
            return;
        }
        MediaProjection projection = null;
        try {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (data != null && manager != null) {
                projection = manager.getMediaProjection(code, data);
            }
        } catch (RuntimeException e) {
            Log.w("NmnLens", "запись экрана не началась", e);
        }
        if (projection == null) {
            pendingPermission = null;
            endSession();
            stopForeground(STOP_FOREGROUND_REMOVE);
            showStatus(LocaleResources.getFormattedString(R.string.la_ne_poluchilos_nachat_zapis_ekrana_nazhmite_na));
            return;
        }
        // A new consent replaces the session held before it.
        ScreenCapture old = projectionSession;
        projectionSession = null;
        if (old != null) {
            old.applyState(false);
        }
        captureSession = projection;
        projectionSession = new ScreenCapture(this, projection, new LensActionTask(this, 0));
        setCaptureActive(true);
        showBubble();
        CaptureMode pending = pendingPermission;
        pendingPermission = null;
        permissionScreen = null;
        // The consent dialog has to leave the screen before the shot; a live aim is started by the
        // next drag instead.
        if (pending != null && pending != CaptureMode.LIVE) {
            mainHandler.postDelayed(new TaskRunnable(this, 9, pending), 500L);
        }
    }

    /**
     * A tap or a menu choice: captures the screen in this mode, after asking for consent when no
     * session is held. Does nothing while a capture is already on its way.
     */
    public final void startSession(CaptureMode mode) {
        interaction.timestampMillis = SystemClock.uptimeMillis();
        dismissFrozenMenu();
        if (sessionActive || aiming || dragging) {
            return;
        }
        if (freezeView != null) {
            dismissFreeze(false);
        }
        if (projectionSession == null) {
            requestProjection(mode);
            return;
        }
        startCapture(mode);
    }

    /**
     * Hides the bubble, then asks the mirror for a frame newer than now; LensCallback freezes it in
     * this mode.
     */
    public final void startCapture(CaptureMode mode) {
        ScreenCapture capture = projectionSession;
        if (capture == null) {
            requestProjection(mode);
            return;
        }
        hidePanels();
        sessionActive = true;
        int id = ++sessionId;
        capture.handler.post(new MirrorTask(capture, 2));
        updateBubbleFlags(true, true);
        setNotTouchable(true);
        long startedAt = SystemClock.uptimeMillis();
        // The delay lets the hidden bubble leave the screen before the frame is taken.
        mainHandler.postDelayed(new LoadTask2(id, this, capture, startedAt, mode), 250L);
    }

    /**
     * Opens the consent screen; the capture in this mode follows once the session starts. When the
     * screen has not come up 4 s later (some phones keep activities from starting out of the
     * background), LensServiceTask gives up.
     */
    public final void requestProjection(CaptureMode mode) {
        pendingPermission = mode;
        permissionScreen = null;
        ReplyUtils.windowOpened = false;
        sessionActive = false;
        aiming = false;
        dragging = false;
        updateBubbleFlags(false, false);
        try {
            startActivity(new Intent(this, LensActivity.class).setAction(LensActivity.ACTION_CONSENT)
                    .addFlags(LensActivity.DEFAULT_FLAGS));
        } catch (RuntimeException e) {
            Log.w("NmnLens", "экран разрешения не запустился", e);
        }
        mainHandler.postDelayed(new LensServiceTask(this, 0), 4000L);
    }

    /** Drops the capture on its way: its result will carry an old sessionId. */
    public final void stopSession() {
        sessionId++;
        sessionActive = false;
        aiming = false;
        dragging = false;
        lastPoint = null;
        downPoint = null;
        updateBubbleFlags(false, false);
    }

    /**
     * Ends the screen-capture session: the capture on its way, the frozen screen, the mirror and the
     * projection, and the foreground state. Returns whether a session was held.
     */
    public final boolean endSession() {
        MediaProjection projection = captureSession;
        ScreenCapture capture = projectionSession;
        captureSession = null;
        projectionSession = null;
        stopSession();
        hidePanels();
        if (freezeView != null) {
            dismissFreeze(true);
        }
        if (capture != null) {
            capture.applyState(false);
        } else if (projection != null) {
            try {
                projection.stop();
            } catch (RuntimeException ignored) {
                // already stopped by the system
            }
        }
        setCaptureActive(false);
        if (projection != null) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        return projection != null;
    }

    /** Whether the screen is being captured: the flags that the tile and the lens classes read. */
    public final void setCaptureActive(boolean on) {
        active = on;
        ReplyUtils.screenCaptureOn = on;
        ReplyUtils.projectionActive = on;
        ReplyUtils.sessionAlive = on;
        refreshTile();
    }

    /**
     * Stops the lens: the session, every window and the service. turnOff also clears lens_on, so
     * the lens stays off after a restart; destroying is set when called from onDestroy.
     */
    public final void shutdown(boolean turnOff, boolean destroying) {
        if (turnOff) {
            ((SharedPreferences) prefs.primary).edit().putBoolean("lens_on", false).apply();
        }
        endSession();
        mainHandler.removeCallbacksAndMessages(null);
        // A lookup card the lens opened over other apps goes with it.
        if (LensManager.overlayLookup && LensManager.activeDialog != null) {
            LensManager.clearActiveDialog(false);
        }
        dismissFrozenMenu();
        setOverlayShown(false);
        ValueAnimator animator = moveAnimator;
        moveAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        BubbleView bubble = bubbleView;
        bubbleView = null;
        bubbleParams = null;
        if (bubble != null) {
            bubble.setListener(null);
            removeViewSafely(bubble);
        }
        Function0 cleanup = configCleanup;
        configCleanup = null;
        if (cleanup != null) {
            cleanup.invoke();
        }
        if (instance == this) {
            instance = null;
            running = false;
            ReplyUtils.serviceRunning = false;
            ReplyUtils.lensTask = null;
            ReplyUtils.activeTask = null;
        }
        refreshTile();
        if (!destroying) {
            stopSelf();
        }
    }

    /** The menu's "remove from screen": the lens goes off until it is turned on again. */
    public final void disableLens() {
        shutdown(true, false);
    }

    public final Notification buildNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String name = LocaleResources.getFormattedString(R.string.lens_settings_title);
        NotificationChannel channel = nm.getNotificationChannel(CHANNEL_ID);
        if (channel == null || !name.equals(String.valueOf(channel.getName()))) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(LocaleResources.getFormattedString(R.string.lti_slovar_poverh_ekrana))
                .setContentText(LocaleResources.getFormattedString(R.string.lti_vidit_ekran))
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }

    public final void refreshTile() {
        LensTile tile = LensTile.instance;
        if (tile != null) {
            tile.refreshTile();
        }
    }

    // ---- bubble -------------------------------------------------------------------------------

    /** Adds the bubble window at the saved place, unless it is up already. */
    public final void showBubble() {
        if (bubbleView != null) {
            return;
        }
        int size = TimerHelper.dpToPixels(windowContext, prefs.getLensSize());
        BubbleView bubble = new BubbleView(windowContext, buildTheme(), prefs.getLensSize());
        ServiceBridge listener = new ServiceBridge(this);
        bubble.setListener(listener);
        bubble.setAlpha(prefs.getLensAlpha());
        WindowManager.LayoutParams params = overlayParams(size, size,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        ScreenPoint point = ReplyUtils.placeToPoint(prefs.loadLensPosition(), size, computeInsets());
        params.x = point.posX;
        params.y = point.posY;
        try {
            windowManager.addView(bubble, params);
        } catch (RuntimeException e) {
            // Without the overlay permission there is nothing to show.
            Log.w("NmnLens", "кнопка словаря не встала на экран", e);
            shutdown(false, false);
            return;
        }
        bubbleView = bubble;
        bubbleParams = params;
        bubbleListener = listener;
    }

    /**
     * active: a lens session is in progress (the bubble shows it pressed); hidden: the bubble is
     * kept off the screen so that it stays out of the captured picture.
     */
    public final void updateBubbleFlags(boolean active, boolean hidden) {
        toolbarVisible = active;
        fadingOut = hidden;
        BubbleView bubble = bubbleView;
        if (bubble == null) {
            return;
        }
        bubble.setActivated(active);
        bubble.setAlpha(hidden ? 0.0F : prefs.getLensAlpha());
        if (!hidden) {
            setNotTouchable(false);
        }
    }

    /** Lets touches through the bubble window while it is hidden for a tapped capture. */
    public final void setNotTouchable(boolean notTouchable) {
        BubbleView bubble = bubbleView;
        WindowManager.LayoutParams params = bubbleParams;
        if (bubble == null || params == null) {
            return;
        }
        int flags = notTouchable
                ? params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                : params.flags & ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (flags == params.flags) {
            return;
        }
        params.flags = flags;
        try {
            windowManager.updateViewLayout(bubble, params);
        } catch (Throwable ignored) {
            // the bubble is gone
        }
    }

    /** Moves the bubble to its saved place, sliding there when animated. */
    public final void animateBubble(boolean animated) {
        BubbleView bubble = bubbleView;
        WindowManager.LayoutParams params = bubbleParams;
        if (bubble == null || params == null) {
            return;
        }
        ValueAnimator previous = moveAnimator;
        if (previous != null) {
            previous.cancel();
        }
        ScreenPoint target = ReplyUtils.placeToPoint(prefs.loadLensPosition(), params.width, computeInsets());
        if (!animated) {
            params.x = target.posX;
            params.y = target.posY;
            try {
                windowManager.updateViewLayout(bubble, params);
            } catch (Throwable ignored) {
                // the bubble is gone
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(220L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new BubbleAnimationListener(params, params.x, target, params.y, animator, this, bubble));
        moveAnimator = animator;
        animator.start();
    }

    /**
     * End of a bubble drag: the place is saved, on the nearer side when the bubble snaps to the
     * edge (and it slides there), or where it was left.
     */
    public final void saveBubblePosition() {
        WindowManager.LayoutParams params = bubbleParams;
        if (params == null) {
            return;
        }
        FieldMetrics metrics = computeInsets();
        Place place = ReplyUtils.pointToPlace(params.x, params.y, params.width, metrics);
        boolean snap = ((SharedPreferences) prefs.primary).getBoolean("lens_snap", true);
        if (!snap) {
            int span = Math.max(1, metrics.computeLeft(params.width) - metrics.getLeftEdge());
            float xFrac = Math.max(0.0F, Math.min(1.0F, (params.x - metrics.getLeftEdge()) / (float) span));
            place = new Place(place.right, place.yFrac, xFrac);
        }
        prefs.saveLensPosition(place);
        if (snap) {
            animateBubble(true);
        }
    }

    /** The rotated screen: the frozen picture and open panels no longer fit, and the bubble is re-placed. */
    public final void onRotated() {
        if (bubbleView == null) {
            return;
        }
        if (freezeView != null) {
            dismissFreeze(true);
        }
        if (sessionActive || aiming || dragging) {
            stopSession();
        }
        hidePanels();
        animateBubble(false);
    }

    /** The screen size and its system-bar and cutout insets, with the bubble's 8 dp margin. */
    public final FieldMetrics computeInsets() {
        int margin = TimerHelper.dpToPixels(windowContext, 8.0F);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            return new FieldMetrics(bounds.width(), bounds.height(), insets.top, insets.bottom, margin, insets.left, insets.right);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        WindowInsets insets = bubbleView != null ? bubbleView.getRootWindowInsets() : null;
        if (insets == null) {
            return new FieldMetrics(size.x, size.y, 0, 0, margin, 0, 0);
        }
        return new FieldMetrics(size.x, size.y, insets.getStableInsetTop(), insets.getStableInsetBottom(), margin,
                insets.getStableInsetLeft(), insets.getStableInsetRight());
    }

    // ---- menus --------------------------------------------------------------------------------

    /** A held bubble: the menu of lens actions beside it. */
    public final void showBubbleMenu() {
        ThemeRoles theme = buildTheme();
        LinearLayout panel = buildPanel(theme, 20.0F);
        int pad = TimerHelper.dpToPixels(windowContext, 6.0F);
        panel.setPadding(0, pad, 0, pad);
        addMenuRow(panel, theme, R.drawable.nm_ic_crop, LocaleResources.getFormattedString(R.string.ocr_region), 1);
        addMenuRow(panel, theme, R.drawable.nm_ic_list_details, LocaleResources.getFormattedString(R.string.ocr_all_text), 2);
        addMenuRow(panel, theme, R.drawable.nm_ic_eye, LocaleResources.getFormattedString(R.string.lens_live), 3);
        addMenuRow(panel, theme, R.drawable.nm_ic_settings, LocaleResources.getFormattedString(R.string.lens_settings_title), 4);
        addMenuRow(panel, theme, R.drawable.nm_ic_x, LocaleResources.getFormattedString(R.string.lens_hide), 5);
        showMenu(panel, theme, true);
    }

    public final void addMenuRow(LinearLayout panel, ThemeRoles theme, int icon, String title, int kind) {
        SettingsRowView row = new SettingsRowView(windowContext, title, theme, null, icon, null, null, 0x60);
        int side = TimerHelper.dpToPixels(windowContext, 16.0F);
        row.setPadding(side, 0, side, 0);
        row.bindClick(new LensActionTask(this, kind));
        panel.addView(row, new LinearLayout.LayoutParams(-1, -2));
    }

    /** A vertical sheet with the theme's rounded, outlined background. */
    public final LinearLayout buildPanel(ThemeRoles theme, float radius) {
        LinearLayout panel = new LinearLayout(windowContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(CardLayouts.createSheetBackground(windowContext, theme, radius));
        // A tap on the sheet itself must not reach the dimmed frame, which closes it.
        panel.setClickable(true);
        return panel;
    }

    /** The palette the app uses now (day or night, saved or default). */
    public final ThemeRoles buildTheme() {
        PaletteSettings palette = new PaletteSettings(this);
        return new ThemeRoles(palette.palette, palette.isDark);
    }

    /** A settings row with a switch at its end; a tap anywhere on the row flips the switch. */
    public final SettingsRowView buildToggleRow(ThemeRoles theme, String title, String sub, boolean checked, LensSettingsListener listener) {
        ToggleSwitch toggle = new ToggleSwitch(windowContext, checked, theme, listener);
        SettingsRowView row = new SettingsRowView(windowContext, title, theme, sub, null, null, toggle, 0x30);
        row.setOnClickListener(new ClickDispatcher(toggle, 0));
        return row;
    }

    /**
     * Shows the panel in its own window: beside the bubble, or as a sheet at the bottom of the
     * screen. Back and a tap beside the panel close it.
     */
    public final void showMenu(LinearLayout panel, ThemeRoles theme, boolean nearBubble) {
        dismissFrozenMenu();
        FieldMetrics metrics = computeInsets();
        BackAwareLayout frame = new BackAwareLayout(windowContext, new LensActionTask(this, 7));
        frame.setOnClickListener(new ServiceClick(this, 0));
        FrameLayout.LayoutParams lp;
        WindowManager.LayoutParams bubble = bubbleParams;
        if (nearBubble && bubble != null) {
            int gap = TimerHelper.dpToPixels(windowContext, 8.0F);
            boolean onRight = bubble.x + bubble.width / 2 > metrics.width / 2;
            lp = new FrameLayout.LayoutParams(TimerHelper.dpToPixels(windowContext, 240.0F), -2,
                    Gravity.TOP | (onRight ? Gravity.END : Gravity.START));
            if (onRight) {
                lp.rightMargin = Math.max(gap, metrics.width - bubble.x + gap);
            } else {
                lp.leftMargin = bubble.x + bubble.width + gap;
            }
            lp.topMargin = Math.max(metrics.getTopEdge(), bubble.y);
        } else {
            int side = TimerHelper.dpToPixels(windowContext, 12.0F);
            lp = new FrameLayout.LayoutParams(Math.min(metrics.width - 2 * side, TimerHelper.dpToPixels(windowContext, 480.0F)), -2,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = metrics.bottom + side;
            // The sheet leaves the upper part of the screen free.
            frame.setPadding(0, metrics.top + metrics.height / 8, 0, 0);
        }
        frame.addView(panel, lp);
        WindowManager.LayoutParams params = overlayParams(-1, -1,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (menuDim) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.35F;
        }
        try {
            windowManager.addView(frame, params);
            menuView = frame;
        } catch (RuntimeException e) {
            Log.w("NmnLens", "меню не открылось", e);
        }
    }

    public final void dismissFrozenMenu() {
        View menu = menuView;
        menuView = null;
        if (menu != null) {
            removeViewSafely(menu);
        }
    }

    /** Clears what an earlier lens left on the screen: the menu, the aim outline and its frame. */
    public final void hidePanels() {
        dismissFrozenMenu();
        View selection = selectionView;
        selectionView = null;
        if (selection != null) {
            removeViewSafely(selection);
        }
        aimSnapshot = null;
        aimHit = null;
        aimState.hits = -1;
        aimState.errors = 0;
        // A live frame is held without a frozen overlay; a frozen one goes with dismissFreeze.
        if (frozenBitmap != null && frozenController == null) {
            frozenBitmap = null;
            releaseLensPage();
        }
    }

    /** The lens no longer needs the recogniser and the offline dictionary page. */
    public final void releaseLensPage() {
        ImageTextScanner.unmarkPending("lens");
        OfflineDictionary.runOnMain(new OfflinePageTask(0, "lens"));
    }

    public final void removeViewSafely(View view) {
        try {
            windowManager.removeViewImmediate(view);
        } catch (Throwable ignored) {
            // not attached
        }
    }

    /** The one-dot window that makes the mirror draw; LensServiceTask kind 1 takes it away. */
    public final void setOverlayShown(boolean shown) {
        if (!shown) {
            View flash = flashView;
            flashView = null;
            if (flash != null) {
                removeViewSafely(flash);
            }
            return;
        }
        if (flashView != null) {
            return;
        }
        View flash = new View(windowContext);
        flash.setBackgroundColor(0x01000000);
        int dot = TimerHelper.dpToPixels(windowContext, 1.0F);
        WindowManager.LayoutParams params = overlayParams(dot, dot,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        try {
            windowManager.addView(flash, params);
            flashView = flash;
        } catch (RuntimeException ignored) {
            // no overlay permission
        }
    }

    /** Called by the mirror when it has no frame yet: a brief change on the screen makes one. */
    public static void showCaptureFlash(LensService service) {
        service.setOverlayShown(true);
        service.mainHandler.postDelayed(new LensServiceTask(service, 1), 120L);
    }

    // ---- frozen screen ------------------------------------------------------------------------

    /**
     * Shows the captured screen in a spot-mode LensOverlay over everything and recognises it. A
     * region capture goes straight to region selection; a lupa capture takes the finger's point,
     * or its release point when the finger was lifted before the picture came.
     */
    public final void freeze(Bitmap bitmap, CaptureMode mode) {
        dismissFrozenMenu();
        if (freezeView != null) {
            dismissFreeze(false);
        }
        ThemeRoles theme = buildTheme();
        LensOverlay overlay = new LensOverlay(windowContext, theme, true, this);
        BackAwareLayout frame = new BackAwareLayout(windowContext, new e_2(overlay, 8, this));
        frame.addView(overlay.root, new FrameLayout.LayoutParams(-1, -1));
        WindowManager.LayoutParams params = overlayParams(-1, -1,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        try {
            windowManager.addView(frame, params);
        } catch (RuntimeException e) {
            Log.w("NmnLens", "снимок не показался", e);
            overlay.full();
            dragging = false;
            updateBubbleFlags(false, false);
            toast(LocaleResources.getFormattedString(R.string.lens_shot_failed));
            return;
        }
        frozenBitmap = bitmap;
        frozenController = overlay;
        freezeView = frame;
        overlay.active = mode == CaptureMode.LUPA;
        OfflineDictionary.runOnMain(new OfflinePageTask(1, "lens"));
        OfflineDictionary.warmUp(this);
        overlay.recognize(bitmap, null);
        updateBubbleFlags(true, dragging);
        if (mode == CaptureMode.REGION) {
            overlay.startRegionSelect();
        } else if (mode == CaptureMode.LUPA) {
            PointF released = lastPoint;
            PointF down = downPoint;
            if (!dragging && released != null) {
                overlay.pendingTouch = overlay.adjustTouchPoint(released.x, released.y);
                overlay.touchPoint = overlay.pendingTouch;
                overlay.onTouchRelease();
            } else if (down != null) {
                overlay.touchPoint = overlay.adjustTouchPoint(down.x, down.y);
                overlay.showTouchResult();
            }
        }
    }

    /** Closes the frozen screen; showBubble brings the bubble back at once. */
    public final void dismissFreeze(boolean showBubble) {
        View view = freezeView;
        LensOverlay overlay = frozenController;
        freezeView = null;
        frozenController = null;
        frozenBitmap = null;
        if (overlay != null) {
            overlay.full();
        }
        if (view != null) {
            removeViewSafely(view);
        }
        if (overlay != null) {
            releaseLensPage();
        }
        if (showBubble) {
            updateBubbleFlags(false, false);
        }
    }

    // ---- live aim -----------------------------------------------------------------------------

    /**
     * Where the aim looks on the screen: just above the bubble when lens_aim_above is on (so the
     * finger does not cover the word), otherwise under the finger.
     */
    public final PointF aimPoint() {
        PointF finger = touchPoint;
        if (finger == null) {
            return null;
        }
        PointF grab = grabOffset;
        WindowManager.LayoutParams params = bubbleParams;
        if (grab == null || params == null || !((SharedPreferences) prefs.primary).getBoolean("lens_aim_above", true)) {
            return finger;
        }
        float top = finger.y - grab.y;
        return new PointF(finger.x - grab.x + params.width / 2.0F, top - TimerHelper.dpToPixels(windowContext, 8.0F));
    }

    /**
     * Moves the outline to the character under the aim in the recognised frame; on release
     * (lookUp) the word there is looked up. Without a recognised frame it waits for LensCallback.
     */
    public final void updateAim(boolean lookUp) {
        WrappedText snapshot = aimSnapshot;
        if (snapshot == null) {
            return;
        }
        PointF point = aimPoint();
        OcrHit hit = point != null ? LensManager.findNearestLine(snapshot, point.x, point.y) : null;
        if (hit == null) {
            aimHit = null;
            aimState.hits = -1;
            View selection = selectionView;
            selectionView = null;
            if (selection != null) {
                removeViewSafely(selection);
            }
            return;
        }
        TextLayout layout = (TextLayout) snapshot.lines.get(hit.block);
        int offset = layout.lineOffset(hit.pos);
        OcrHit last = aimHit;
        if (last == null || last.block != hit.block || aimState.hits != offset) {
            // A new character: the match length is known again only once its card answers.
            aimState.errors = 1;
        }
        aimHit = hit;
        aimState.hits = offset;
        showHighlight(layout, offset, Math.max(1, aimState.errors));
        if (lookUp) {
            lookUpAim(snapshot, hit, layout, offset);
        }
    }

    /** A released aim that found no text under it. */
    public final void hintIfNoMatch(WrappedText snapshot) {
        if (snapshot == aimSnapshot && aimState.hits < 0) {
            toast(LocaleResources.getFormattedString(R.string.ocr_no_word_under_finger));
        }
    }

    /**
     * The aim ends at the finger's release point, or with null points when the drag was
     * cancelled. The bubble goes back to where the aim started.
     */
    public static void endAim(LensService service, Float x, Float y) {
        service.aiming = false;
        BubbleView bubble = service.bubbleView;
        WindowManager.LayoutParams params = service.bubbleParams;
        if (bubble != null && params != null) {
            params.x = service.frameCount;
            params.y = service.captureId;
            try {
                service.windowManager.updateViewLayout(bubble, params);
            } catch (Throwable ignored) {
                // the bubble is gone
            }
        }
        if (x == null || y == null) {
            service.stopSession();
            service.hidePanels();
            return;
        }
        service.touchPoint = new PointF(x, y);
        service.updateBubbleFlags(false, false);
        WrappedText snapshot = service.aimSnapshot;
        // Without a recognised frame yet, LensCallback finishes the aim when it arrives.
        if (snapshot != null) {
            service.updateAim(true);
            service.hintIfNoMatch(snapshot);
        }
    }

    /** Outlines the characters from offset on, length of them, in the aimed layout. */
    public final void showHighlight(TextLayout layout, int offset, int length) {
        OcrBox box = charBox(layout, offset, length);
        if (box == null) {
            return;
        }
        int pad = TimerHelper.dpToPixels(windowContext, 3.0F);
        View view = selectionView;
        WindowManager.LayoutParams params;
        if (view == null) {
            ThemeRoles theme = buildTheme();
            int accent = theme.color("accent");
            GradientDrawable outline = new GradientDrawable();
            outline.setCornerRadius(TimerHelper.dpToPixels(windowContext, 4.0F));
            outline.setColor((accent & 0x00FFFFFF) | 0x33000000);
            outline.setStroke(TimerHelper.dpToPixels(windowContext, 2.0F), accent);
            view = new View(windowContext);
            view.setBackground(outline);
            params = overlayParams(1, 1,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params = (WindowManager.LayoutParams) view.getLayoutParams();
        }
        params.x = (int) box.left - pad;
        params.y = (int) box.top - pad;
        params.width = (int) box.width() + 2 * pad;
        params.height = (int) box.height() + 2 * pad;
        try {
            if (selectionView == null) {
                windowManager.addView(view, params);
                selectionView = view;
            } else {
                windowManager.updateViewLayout(view, params);
            }
        } catch (RuntimeException ignored) {
            // no overlay permission
        }
    }

    /** The box around length characters of the layout from offset on, in screen pixels. */
    public static OcrBox charBox(TextLayout layout, int offset, int length) {
        ArrayList chars = layout.lines;
        if (chars.isEmpty()) {
            return null;
        }
        int first = layout.lineIndexAt(offset);
        int last = layout.lineIndexAt(offset + Math.max(1, length) - 1);
        OcrBox box = ((OcrChar) chars.get(first)).box;
        for (int i = first + 1; i <= last; i++) {
            box = box.union(((OcrChar) chars.get(i)).box);
        }
        return box;
    }

    /**
     * Opens the lookup card for the word at the aim over the running app. The card's match length
     * widens the outline (LensUpdater), a card made from it carries the frozen frame (LensOcrTask),
     * and the outline goes when the card closes (HideOverlayTask).
     */
    public final void lookUpAim(WrappedText snapshot, OcrHit hit, TextLayout layout, int offset) {
        Bitmap bitmap = frozenBitmap;
        if (bitmap == null) {
            return;
        }
        String text = DictionaryLookup.sliceJapanese(offset, 18, layout.text);
        if (text.length() == 0) {
            text = layout.text.substring(offset, Math.min(layout.text.length(), offset + 1));
        }
        int shot = ++shotCount;
        Ref.IntRef length = new Ref.IntRef();
        length.element = 1;
        OcrTail tail = new OcrTail(offset, text);
        String sentence = layout.text;
        FieldMetrics metrics = computeInsets();
        OcrBox word = charBox(layout, offset, 1);
        ArrayList blocks = layout.blocks;
        OcrBox line = blocks.isEmpty() ? word
                : ((LineGroup) blocks.get(layout.findBlock(layout.lineIndexAt(offset)))).metrics;
        OcrBox safe = new OcrBox(metrics.left, metrics.top, metrics.width - metrics.right, metrics.height - metrics.bottom);
        CardAnchor anchor = CardAnchor.copy(new CardAnchor(word, line, layout.bounds, layout.allBreaks, safe, new ArrayList(), 0),
                null, prefs.getLensCardSize(), 127);
        ThemeRoles theme = buildTheme();
        LensManager.INSTANCE.showLens(ReplyUtils.withTextScale(windowContext, prefs.getLensTextPct()),
                new LookupRequest(text, sentence, theme,
                        new LensOcrTask(this, bitmap, snapshot, hit, tail, length, sentence),
                        new LensUpdater(this, length, shot, layout, tail),
                        null, null, null, new HideOverlayTask(shot, 0, this), true, anchor, 464));
    }

    // ---- messages -----------------------------------------------------------------------------

    public final void toast(String text) {
        Toast old = lastToast;
        if (old != null) {
            old.cancel();
        }
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        lastToast = toast;
        toast.show();
    }

    /** A longer notice, which also outlives the service. */
    public final void showStatus(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /** A result of the card made from a lens word: on the frozen screen when it is open. */
    public final void showMessage(String text) {
        LensOverlay overlay = frozenController;
        if (overlay != null) {
            overlay.showStatus(text);
        } else {
            toast(text);
        }
    }

    // ---- Source: the host of the frozen overlay ---------------------------------------------

    @Override
    public final String getSourceTitle() {
        return LocaleResources.getFormattedString(R.string.ocr_snimok_ekrana);
    }

    @Override
    public final String getBlackImageHint() {
        return LocaleResources.getFormattedString(R.string.oa_kartinka_chernaya_pohozhe_prilozhenie);
    }

    @Override
    public final void close() {
        dismissFreeze(true);
    }

    /** The bubble's place on the screen, where the frozen overlay puts its close button. */
    @Override
    public final Point position() {
        WindowManager.LayoutParams params = bubbleParams;
        return params != null ? new Point(params.x, params.y) : null;
    }

    /** The system-bar insets of the captured screen, which recognition leaves out. */
    @Override
    public final Bars state() {
        FieldMetrics metrics = computeInsets();
        return new Bars(metrics.top, metrics.bottom, metrics.left, metrics.right);
    }

    @Override
    public final void onHidden() {
        dismissFrozenMenu();
    }

    /** A word was found after all: the last hint goes. */
    @Override
    public final void onReset() {
        Toast old = lastToast;
        lastToast = null;
        if (old != null) {
            old.cancel();
        }
    }

    public final WindowManager.LayoutParams overlayParams(int width, int height, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return params;
    }
}
