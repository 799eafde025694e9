/*
 * One touch listener class serves four views, chosen by kind; owner and state hold the objects
 * each branch casts. Kind 0 watches a single-finger gesture on a web view, and when it ends as a
 * tap, cancels the view's own handling and posts the tap's relative position to the page. Kind 1
 * and the default kind turn a finger lift on subtitle text into a word lookup or a seek, while
 * kind 2 only records the last down and up coordinates into two shared holders. A JSONException
 * from building the tap message is rethrown unchecked.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import fun.garvevia.app.BrowserActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import org.json.JSONException;
import org.json.JSONObject;

/** Обработчики касаний для нескольких видов. */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object owner;
    public final Object state;

    public TouchHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.state = obj2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        try {
        switch (kind) {
            case 0:
                BrowserActivity activity = (BrowserActivity) owner;
                BrowserView logic = (BrowserView) state;
                // With autoPlay on, every first touch refreshes the exit button before any
                // tracking decision is made.
                if (activity.autoPlay && event.getActionMasked() == 0) {
                    activity.updateExitButton();
                }
                TapPopup tapPopup = activity.tapPopup;
                int action = event.getActionMasked();
                float[] trackingPoints = null;
                boolean claimedGesture = false;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Палец коснулся экрана.
                        // Отслеживаем, только если это сейчас разрешено.
                        if (tapPopup.isIdle()) {
                            // сохраняем стартовые координаты и нулевые дельты
                            trackingPoints = new float[]{event.getX(), event.getY(), 0f, 0f};
                        }
                        // touchPoints is replaced on every down, so a leftover gesture never
                        // carries into a new one. The array holds the start x, start y, largest x
                        // shift and largest y shift.
                        activity.touchPoints = trackingPoints;
                        if (trackingPoints != null) {
                            // The dialog's pending flag is raised only when the new gesture is
                            // being tracked.
                            ((TouchTracker) activity.dialogLazy.getValue()).pending = true;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Пришёл второй палец
                        // не трекаем мультитач -> если уже что-то отслеживали, сбрасываем всё
                        if (activity.touchPoints != null) {
                            // Multi-touch is not tracked: a second finger ends tracking and
                            // restores scrolling via resetScroll.
                            activity.touchPoints = null;
                            activity.resetScroll();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // палец двигается
                        trackingPoints = activity.touchPoints;
                        if (trackingPoints != null) {
                            // считаем максимальное боковое и вертикальное смещение от стартовой точки
                            trackingPoints[2] = Math.max(trackingPoints[2], Math.abs(event.getX() - trackingPoints[0]));
                            // Shifts are running maxima, not current distances. A start x of 100
                            // that moves to 140 and then back to 110 keeps index 2 at 40, so
                            // returning to the start point cannot make a drag look like a tap.
                            trackingPoints[3] = Math.max(trackingPoints[3], Math.abs(event.getY() - trackingPoints[1]));

                            // классифицируем текущий жест
                            TouchGesture currentGesture = activity.classifyTouch(trackingPoints, 0L);
                            // A duration of 0 is passed while the finger is still down. Once the
                            // gesture counts as MOVE, tracking stops and the page handles the
                            // scroll.
                            if (currentGesture == TouchGesture.MOVE) {
                                // перестаём трекать - пусть страница обрабатывает скролл сама
                                activity.touchPoints = null;
                                activity.resetScroll();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Палец отпущен — теперь можно понять, тап это был или перемещение
                        trackingPoints = activity.touchPoints;
                        if (trackingPoints != null) {
                            // очищаем состояние
                            activity.touchPoints = null;
                            // Определяем, тап это или перемещение, с учётом времени жеста с момента нажатия
                            TouchGesture finalGesture = activity.classifyTouch(trackingPoints, event.getEventTime() - event.getDownTime());

                            // The final decision uses the real time since the down event; any
                            // result other than TAP just restores scrolling.
                            if (finalGesture != TouchGesture.TAP) {
                                // не тап
                                activity.resetScroll();
                            } else {
                                // отменяем жест у вебвью
                                MotionEvent cancelEvent = MotionEvent.obtain(event);
                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                // The view receives a copy of the up event marked ACTION_CANCEL,
                                // so it drops the gesture instead of acting on it; the copy is
                                // recycled after use.
                                view.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();

                                // координаты отпускания
                                float tapX = event.getX();
                                float tapY = event.getY();

                                // A zero width or height would divide by zero below, so such a
                                // view just restores scrolling.
                                if (view.getWidth() > 0 && view.getHeight() > 0) {
                                    // номер запроса
                                    int requestId = tapPopup.nextTap();
                                    float relativeX = tapX / view.getWidth();
                                    // Coordinates are fractions of the view size: a tap at x 540
                                    // in a 1080-wide view sends 0.5.
                                    float relativeY = tapY / view.getHeight();

                                    // относительные координаты тапа для страницы
                                    JSONObject postData = new JSONObject()
                                            .put("t", "точка")
                                            .put("x", relativeX)
                                            .put("y", relativeY);

                                    // отправляем странице
                                    logic.postToPage(postData);
                                    // requestId is taken from tapPopup.nextTap() when the tap is sent,
                                    // and is handed with the activity to a runnable that runs 600
                                    // ms later.
                                    view.postDelayed(new p0.a_2(requestId, activity), 600L);
                                } else {
                                    // если размеры вебвью нулевые
                                    activity.resetScroll();
                                }
                                // Only a recognised tap returns true and consumes the up event;
                                // every other path returns false, leaving the event to the view.
                                claimedGesture = true;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // Жест прервали
                        // просто забываем; следующий ACTION_DOWN начнёт заполнять touchPoints заново
                        activity.touchPoints = null;
                        break;
                }
                return claimedGesture;
            case 1:
                BrowserActivity browserActivity2 = (BrowserActivity) owner;
                OutlinedTextView textView = (OutlinedTextView) state;
                // Action 1 is ACTION_UP. The word lookup happens only on lift, and performClick is
                // called whether or not a word was shown.
                if (event.getActionMasked() == 1) {
                    PageRecord track = browserActivity2.getCurrentTab();
                    int index;
                    if (track == null) {
                        index = -1;
                    } else {
                        index = browserActivity2.cueIndexOf(track);
                    }
                    // Both a track and a non-negative cue index are needed; with no track, index
                    // is forced to -1.
                    if (track != null && index >= 0) {
                        browserActivity2.onSegmentClick((MkvCue) track.cues.get(index), AppUtilsKt.offsetAtPoint(textView, event.getX(), event.getY()), textView);
                    }
                    view.performClick();
                }
                return true;
            case 2:
                Ref.FloatRef lastX = (Ref.FloatRef) owner;
                Ref.FloatRef lastY = (Ref.FloatRef) state;
                // Down (0) and up (1) positions are written into the f fields of the shared
                // holders; returning false lets the view handle the touch itself.
                if (event.getActionMasked() == 0 || event.getActionMasked() == 1) {
                    lastX.element = event.getX();
                    lastY.element = event.getY();
                }
                return false;
            default:
                MiningBar miningBar = (MiningBar) owner;
                SubtitleLinesView subtitles = (SubtitleLinesView) state;
                if (event.getActionMasked() == 1) {
                    CueRow row = miningBar.bar;
                    if (row != null) {
                        MkvCue row2 = row.cue;
                        // A pinned bar turns the lift into a word tap at the touched character
                        // offset, setting seekCancelled first; an unpinned bar seeks to the bar's
                        // cue. Either callback may be null, and is then skipped.
                        if (miningBar.pinned) {

                            subtitles.seekCancelled = true;
                            Function2 clickCallback = subtitles.getOnWordTap();
                            if (clickCallback != null) {
                                clickCallback.invoke(row2, AppUtilsKt.offsetAtPoint(miningBar.textBlock, event.getX(), event.getY()));
                            }
                        } else {
                            Function1 seekCallback = subtitles.getOnSeekTo();
                            if (seekCallback != null) {
                                seekCallback.invoke(row2);
                            }
                        }
                    }
                    view.performClick();
                }
                return true;
        }
        } catch (JSONException e) {
            // In this method, only the JSONObject.put calls in the tap branch throw JSONException.
            throw rethrow(e);
        }

    }

    // Пробрасывает проверяемое исключение без обёртки.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception leaves unchanged from a
        // method that does not declare it. The RuntimeException return type only lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }
}
