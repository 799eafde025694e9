/*
 * Draws a round floating bubble with the app logo and turns its raw touch stream into gestures for
 * the LensService behind the listener. A down press seeds the TouchSlopTracker with the raw point
 * and time, arms the delayed longPressTask and posts a MirrorTask to any projection session. Moves
 * are checked against the touch slop to put the tracker into the LUPA (lens) or MOVE (drag) state,
 * and up and cancel reset it to IDLE and finish the gesture. The listener is always cast to
 * ServiceBridge and its service to LensService, and the view reads and writes that service's
 * fields (aiming, dragging, sessionActive, bubbleParams) directly.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bridge.ServiceBridge;
import app.bridge.AppController;
import app.bridge.MessageRunnable;
import fun.garvevia.app.LensService;
import fun.garvevia.app.R;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/** Floating lens bubble; its touch gestures are passed on to LensService. */
public final class BubbleView extends FrameLayout {
    /**
     * Holds the last raw point, the down time and the current TouchState; it is built from the
     * context's scaled touch slop and the system long-press timeout.
     */
    public final TouchSlopTracker gestureTracker;
    /**
     * Raw screen point where a bubble drag began; each later move subtracts it to get the drag
     * offset.
     */
    public float touchStartX, touchStartY;
    /**
     * While null, touches still update the press state and the tracker but reach no service.
     */
    public BubbleListener listener;
    /**
     * Posted on every down and removed on up, on cancel and when a lens starts, so it can only run
     * while the finger stays down.
     */
    public final MessageRunnable longPressTask;
    public final ImageView logoView;

    public final BubbleListener getListener() {
        return listener;
    }

    public final void setListener(BubbleListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the logo child and the click handlers, then the round background and the logo size;
     * setSizeDp must run after addView so the logo already has its layout params to replace.
     */
    public BubbleView(final Context context, ThemeRoles t, int sizeDp) {
        super(context);
        this.gestureTracker = new TouchSlopTracker(ViewConfiguration.get(context).getScaledTouchSlop(),
                ViewConfiguration.getLongPressTimeout());
        // the app logo, fitted to the bubble.
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.ic_logo);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.logoView = view;
        this.longPressTask = new MessageRunnable(7, this);
        setContentDescription(LocaleResources.getFormattedString(R.string.lens_bubble_desc));
        setClickable(true);
        setLongClickable(true);
        setOnClickListener(new IndexedClickListener(3, this));
        setOnLongClickListener(new LongClickHandler(3, this));
        // circular background with an accent ring.
        GradientDrawable drawable = new GradientDrawable();
        Drawable background = drawable;
        // Shape 1 is GradientDrawable.OVAL, which makes the round bubble.
        drawable.setShape(1);
        drawable.setColor(t.color("surface.control"));
        // A 2 dp ring in the accent colour, converted to pixels for the current density.
        drawable.setStroke(TimerHelper.dpToPixels(context, 2.0f), t.color("accent"));
        // Only a positive accent edge width adds a second oval; in the LayerDrawable it is drawn
        // over the base circle.
        if (AppUtilsKt.accentEdgeWidth(t) > 0.0f) {
            GradientDrawable inner = new GradientDrawable();
            inner.setShape(1);
            AppUtilsKt.applyAccentStroke(inner, context, t);
            background = new LayerDrawable(new GradientDrawable[] { drawable, inner });
        }
        setBackground(background);
        addView(this.logoView);
        setSizeDp(sizeDp);
    }

    /**
     * Sizes only the logo, at 62% of the bubble size in dp, centred by gravity 17
     * (Gravity.CENTER); for example 56 dp gives a 34.72 dp square before conversion to pixels.
     */
    public final void setSizeDp(int dp) {
        Context context = getContext();
        int px = TimerHelper.dpToPixels(context, dp * 0.62f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px, 17);
        this.logoView.setLayoutParams(params);
        requestLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        GestureResult result;
        LupaMode clickAction = LupaMode.NOTHING;
        switch (e.getActionMasked()) {
            // ACTION_DOWN: a new touch always restarts the tracker in PRESS, whatever state the
            // last one left behind.
            case 0:
                e.getRawX();
                e.getRawY();
                TouchSlopTracker tracker = this.gestureTracker;
                float downX = e.getRawX(), downY = e.getRawY();
                long uptimeMillis = SystemClock.uptimeMillis();
                tracker.lastX = downX;
                tracker.lastY = downY;
                tracker.downTime = uptimeMillis;
                tracker.state = TouchState.PRESS;
                BubbleListener bubbleListener = this.listener;
                if (bubbleListener != null) {
                    ScreenCapture projectionSession = ((LensService) ((ServiceBridge) bubbleListener).service).projectionSession;
                    if (projectionSession != null) {
                        projectionSession.handler.post(new MirrorTask(projectionSession, 2));
                    }
                }
                // Removing first keeps repeated downs from leaving two pending long-press runs.
                removeCallbacks(this.longPressTask);
                // The task fires 10 ms after the system long-press timeout, for example 410 ms for
                // a 400 ms timeout.
                postDelayed(this.longPressTask, ViewConfiguration.getLongPressTimeout() + 10);
                setPressed(true);
                // Returning true on down is what makes the later move, up and cancel events arrive
                // here.
                return true;
            // ACTION_UP: the finished state is read before the reset to IDLE so the gesture
            // mapping sees the state of this touch.
            case 1:
                removeCallbacks(this.longPressTask);
                setPressed(false);
                TouchSlopTracker tracker2 = this.gestureTracker;
                TouchState finished = tracker2.state;
                tracker2.state = TouchState.IDLE;
                // map the finished touch state to a gesture
                switch (finished.ordinal()) {
                    // By ordinal, 0 and 3 end with no gesture, 1 is a tap, 2 ends a lens and 4
                    // ends a drag; any other ordinal throws.
                    case 0: case 3:
                        result = GestureResult.NONE;
                        break;
                    case 1:
                        result = GestureResult.TAP;
                        break;
                    case 2:
                        result = GestureResult.LUPA_END;
                        break;
                    case 4:
                        result = GestureResult.DRAG_END;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                switch (result.ordinal()) {
                    case 0:
                        break; // NONE
                    case 1:
                        // Runs the click listener set in the constructor.
                        performClick();
                        break; // TAP
                    case 2:
                        BubbleListener bubbleListener2 = this.listener;
                        if (bubbleListener2 != null) {
                            ((ServiceBridge) bubbleListener2).onDragEnd();
                        }
                        break; // DRAG_END
                    case 3:
                        BubbleListener bubbleListener3 = this.listener;
                        if (bubbleListener3 != null) {
                            // The lens ends at the release point. Aiming ends through endAim. A
                            // freeze drag without a frozen overlay or freeze view only records the
                            // point while a session is active. With both present, the point goes
                            // through adjustTouchPoint into pendingTouch and touchPoint, then the
                            // overlay either releases the selection or shows the result.
                            float rawX = e.getRawX(), rawY = e.getRawY();
                            LensService service = (LensService) ((ServiceBridge) bubbleListener3).service;
                            if (service.aiming) {
                                LensService.endAim(service, rawX, rawY);
                            } else if (service.dragging) {
                                service.dragging = false;
                                LensOverlay overlay = service.frozenController;
                                if (overlay == null || service.freezeView == null) {
                                    if (service.sessionActive) {
                                        service.lastPoint = new PointF(rawX, rawY);
                                        service.updateBubbleFlags(true, false);
                                    }
                                } else {
                                    service.updateBubbleFlags(true, false);
                                    if (overlay.active) {
                                        float[] adjusted = overlay.adjustTouchPoint(rawX, rawY);
                                        overlay.pendingTouch = adjusted;
                                        overlay.touchPoint = adjusted;
                                        if (overlay.selectionMode != null) {
                                            overlay.onTouchRelease();
                                        } else {
                                            overlay.showTouchResult();
                                        }
                                    }
                                }
                            }
                        }
                        break; // LUPA_END
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return true;
            // ACTION_MOVE: first pick an action from the tracker state, then run it.
            case 2:
                TouchSlopTracker tracker3 = this.gestureTracker;
                float curX = e.getRawX(), curY = e.getRawY();
                // The ordinal 1 state becomes LUPA and the ordinal 3 state becomes MOVE, each only
                // once exceedsSlop reports the finger past the slop. States 2 and 4 keep reporting
                // moves, and state 0 does nothing.
                switch (tracker3.state.ordinal()) {
                    case 0:
                        break;
                    case 1:
                        if (tracker3.exceedsSlop(curX, curY)) {
                            tracker3.state = TouchState.LUPA;
                            clickAction = LupaMode.LUPA_START;
                        }
                        break;
                    case 2:
                        clickAction = LupaMode.LUPA_MOVE;
                        break;
                    case 3:
                        if (tracker3.exceedsSlop(curX, curY)) {
                            tracker3.state = TouchState.MOVE;
                            clickAction = LupaMode.MOVE_START;
                        }
                        break;
                    case 4:
                        clickAction = LupaMode.MOVE;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                switch (clickAction.ordinal()) {
                    case 0:
                        break;
                    // Starting a lens cancels the pending long press and the pressed look and
                    // gives haptic feedback, then starts a live-aim session or a freeze-drag
                    // session, depending on the live lens preference.
                    case 1:
                        removeCallbacks(this.longPressTask);
                        setPressed(false);
                        performHapticFeedback(3);
                        BubbleListener bubbleListener4 = this.listener;
                        if (bubbleListener4 != null) {
                            float rawX = e.getRawX(), rawY = e.getRawY();
                            ServiceBridge bridge = (ServiceBridge) bubbleListener4;
                            AppController prefs = ((LensService) bridge.service).prefs;
                            boolean liveLens = prefs.isLensLive();
                            LensService service = (LensService) bridge.service;
                            if (liveLens) {
                                service.interaction.timestampMillis = SystemClock.uptimeMillis();
                                // Both paths start only when no session is active and no freeze
                                // view exists; otherwise this move starts nothing.
                                if (!service.sessionActive && service.freezeView == null) {
                                    ScreenCapture session = service.projectionSession;
                                    // With no projection yet, the service is asked for one and
                                    // this gesture ends without starting a session.
                                    if (session == null) {
                                        service.requestProjection(CaptureMode.LIVE);
                                        return true;
                                    }
                                    View bubble = service.bubbleView;
                                    if (bubble != null) {
                                        WindowManager.LayoutParams params = service.bubbleParams;
                                        if (params != null) {
                                            // A running bubble animation is cancelled so it cannot
                                            // move the window while the finger aims.
                                            ValueAnimator animator = service.moveAnimator;
                                            if (animator != null) {
                                                animator.cancel();
                                            }
                                            service.dismissFrozenMenu();
                                            // dismissing stays true only while onDismiss.b() runs;
                                            // the finally block resets it even if the callback
                                            // throws, and only then are the popup fields cleared.
                                            LensManager.dismissing = true;
                                            try {
                                                Function0 onDismiss = LensManager.activeDialog;
                                                if (onDismiss != null) {
                                                    onDismiss.invoke();
                                                }
                                            } finally {
                                                LensManager.dismissing = false;
                                            }
                                            LensManager.activeDialog = null;
                                            LensManager.dismissCallback = null;
                                            LensManager.lifecycleCallback = null;
                                            LensActionTask hint = ReplyUtils.activeTask;
                                            if (hint != null) {
                                                hint.invoke();
                                            }
                                            service.hidePanels();
                                            service.aiming = true;
                                            int[] location = new int[2];
                                            bubble.getLocationOnScreen(location);
                                            // Where the finger sits inside the bubble: with the
                                            // bubble at (100, 300) and the finger at (130, 340)
                                            // this is (30, 40).
                                            service.grabOffset = new PointF(rawX - location[0], rawY - location[1]);
                                            service.touchPoint = new PointF(rawX, rawY);
                                            service.dragOffset = new PointF(rawX, rawY);
                                            // The bubble's window position at aim start is kept in
                                            // frameCount and captureId, and the finger position in
                                            // dragOffset; the aim-move branch adds the finger's
                                            // travel to these.
                                            service.frameCount = params.x;
                                            service.captureId = params.y;
                                            service.sessionActive = true;
                                            // Each start gets a new sequence number, which is
                                            // handed to the SubtitleLoadTask posted below.
                                            int sessionId = ++service.sessionId;
                                            session.handler.post(new MirrorTask(session, 2));
                                            service.updateBubbleFlags(true, true);
                                            long startedAt = SystemClock.uptimeMillis();
                                            // Session start is delayed 250 ms; the last argument
                                            // is 0 on this live path and 1 on the freeze path.
                                            service.mainHandler.postDelayed(
                                                    new SubtitleLoadTask(sessionId, service, session, startedAt, 0), 250L);
                                            return true;
                                        }
                                    }
                                }
                            } else {
                                service.interaction.timestampMillis = SystemClock.uptimeMillis();
                                if (!service.sessionActive && service.freezeView == null) {
                                    ScreenCapture session = service.projectionSession;
                                    if (session == null) {
                                        service.requestProjection(CaptureMode.FULL);
                                        return true;
                                    }
                                    // The freeze path tracks the finger in downPoint and clears
                                    // lastPoint, which the release handler fills in later.
                                    service.dragging = true;
                                    service.downPoint = new PointF(rawX, rawY);
                                    service.lastPoint = null;
                                    service.sessionActive = true;
                                    int sessionId = ++service.sessionId;
                                    service.dismissFrozenMenu();
                                    LensManager.dismissing = true;
                                    try {
                                        Function0 onDismiss = LensManager.activeDialog;
                                        if (onDismiss != null) {
                                            onDismiss.invoke();
                                        }
                                    } finally {
                                        LensManager.dismissing = false;
                                    }
                                    LensManager.activeDialog = null;
                                    LensManager.dismissCallback = null;
                                    LensManager.lifecycleCallback = null;
                                    LensActionTask hint = ReplyUtils.activeTask;
                                    if (hint != null) {
                                        hint.invoke();
                                    }
                                    service.hidePanels();
                                    session.handler.post(new MirrorTask(session, 2));
                                    service.updateBubbleFlags(true, true);
                                    long startedAt = SystemClock.uptimeMillis();
                                    service.mainHandler.postDelayed(
                                            new SubtitleLoadTask(sessionId, service, session, startedAt, 1), 250L);
                                    return true;
                                }
                            }
                        }
                        break;
                    // Lens move: while aiming, the bubble follows the finger; during a freeze
                    // drag, the overlay follows it.
                    case 2:
                        BubbleListener bubbleListener6 = this.listener;
                        if (bubbleListener6 != null) {
                            float rawX = e.getRawX(), rawY = e.getRawY();
                            LensService service = (LensService) ((ServiceBridge) bubbleListener6).service;
                            if (service.aiming) {
                                service.touchPoint = new PointF(rawX, rawY);
                                View decorView = service.bubbleView;
                                WindowManager.LayoutParams params = service.bubbleParams;
                                if (decorView != null && params != null) {
                                    FieldMetrics metrics = service.computeInsets();
                                    // New x is the finger x plus the start window x minus the
                                    // start finger x: start x 100, start finger 130 and finger now
                                    // at 200 give 170. That value, 0 and the room left (width
                                    // minus bubble width, never below 0) go to i4.j6_2.c.
                                    params.x = RangesKt.coerceIn((int) (((rawX + service.frameCount) - service.dragOffset.x)), 0, Math.max(0, metrics.width - params.width));
                                    params.y = RangesKt.coerceIn((int) (((rawY + service.captureId) - service.dragOffset.y)), 0, Math.max(0, metrics.top - params.height));
                                    // Failures while updating the window layout are dropped, so a
                                    // bad layout update cannot crash touch handling.
                                    try {
                                        ViewManager windowManager = service.windowManager;
                                        windowManager.updateViewLayout(decorView, params);
                                    } catch (Throwable ignored) {
                                        // layout update failures are ignored
                                    }
                                }
                                service.updateAim(false);
                            } else if (service.dragging) {
                                service.downPoint = new PointF(rawX, rawY);
                                LensOverlay overlay = service.frozenController;
                                if (overlay != null && overlay.active) {
                                    // The overlay reacts to live moves only until a release has
                                    // stored a pendingTouch.
                                    if (overlay.pendingTouch == null) {
                                        float[] adjusted = overlay.adjustTouchPoint(rawX, rawY);
                                        overlay.touchPoint = adjusted;
                                        ((Source) overlay.host).onHidden();
                                        overlay.showTouchResult();
                                    }
                                }
                            }
                        }
                        break;
                    // Drag start: the finger point and the bubble's window position are recorded,
                    // so later moves can be applied as offsets from them.
                    case 3:
                        setPressed(false);
                        this.touchStartX = e.getRawX();
                        touchStartY = e.getRawY();
                        BubbleListener bubbleListener5 = this.listener;
                        if (bubbleListener5 != null) {
                            ServiceBridge bridge = (ServiceBridge) bubbleListener5;
                            LensService service = (LensService) bridge.service;
                            boolean running = LensService.running;
                            // A frozen menu and any bubble animation are cleared so nothing else
                            // moves the window during the drag.
                            service.dismissFrozenMenu();
                            ValueAnimator valueAnimator = service.moveAnimator;
                            if (valueAnimator != null) {
                                valueAnimator.cancel();
                            }
                            WindowManager.LayoutParams params = service.bubbleParams;
                            if (params != null) {
                                bridge.startX = params.x;
                                bridge.startY = params.y;
                            }
                        }
                        break;
                    case 4:
                        BubbleListener bubbleListener7 = this.listener;
                        if (bubbleListener7 != null) {
                            // With startX 100, touchStartX 130 and the finger at 180, dx is 50 and
                            // the candidate x is 150, passed with 0 and the room left to
                            // i4.j6_2.c.
                            float dx = e.getRawX() - this.touchStartX, dy = e.getRawY() - touchStartY;
                            ServiceBridge bridge = (ServiceBridge) bubbleListener7;
                            LensService service = (LensService) bridge.service;
                            BubbleView bubbleView = service.bubbleView;
                            WindowManager.LayoutParams params2 = service.bubbleParams;
                            if (bubbleView != null && params2 != null) {
                                FieldMetrics metrics = service.computeInsets();
                                params2.x = RangesKt.coerceIn((int) (bridge.startX + dx), 0, Math.max(0, metrics.width - params2.width));
                                params2.y = RangesKt.coerceIn((int) (bridge.startY + dy), 0, Math.max(0, metrics.top - params2.height));
                                try {
                                    ViewManager windowManager2 = service.windowManager;
                                    windowManager2.updateViewLayout(bubbleView, params2);
                                } catch (Throwable ignored) {
                                    // layout update failures are ignored
                                }
                            }
                        }
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return true;
            // ACTION_CANCEL: the state is captured before the reset to IDLE, so a cancelled drag
            // still ends like a release.
            case 3:
                removeCallbacks(this.longPressTask);
                setPressed(false);
                TouchSlopTracker tracker4 = this.gestureTracker;
                TouchState cancelled = tracker4.state;
                boolean wasLupa = cancelled == TouchState.LUPA;
                tracker4.state = TouchState.IDLE;
                if (cancelled == TouchState.MOVE) {
                    BubbleListener bubbleListener8 = this.listener;
                    if (bubbleListener8 != null) {
                        ((ServiceBridge) bubbleListener8).onDragEnd();
                    }
                }
                // Unlike a release, a cancelled lens keeps no result. Aiming ends with null
                // coordinates, and a freeze drag dismisses the freeze view if shown, or otherwise
                // stops the session.
                if (wasLupa) {
                    BubbleListener bubbleListener9 = this.listener;
                    if (bubbleListener9 != null) {
                        LensService service = (LensService) ((ServiceBridge) bubbleListener9).service;
                        if (service.aiming) {
                            LensService.endAim(service, null, null);
                        } else if (service.dragging) {
                            service.dragging = false;
                            service.lastPoint = null;
                            if (service.freezeView != null) {
                                service.dismissFreeze(true);
                            } else {
                                service.stopSession();
                            }
                        }
                    }
                    return true;
                }
                break;
            // ACTION_OUTSIDE: when not aiming, an open selection view is removed and
            // setNotTouchable(false) is called.
            case 4:
                BubbleListener bubbleListener10 = this.listener;
                if (bubbleListener10 != null) {
                    LensService service = (LensService) ((ServiceBridge) bubbleListener10).service;
                    if (!service.aiming) {
                        View view = service.selectionView;
                        if (view != null) {
                            service.removeViewSafely(view);
                            service.selectionView = null;
                            service.setNotTouchable(false);
                            return true;
                        }
                    }
                }
                break;
        }
        // Every event, handled or not, is reported as consumed.
        return true;
    }
}
