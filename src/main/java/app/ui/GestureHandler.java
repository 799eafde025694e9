/*
 * Turns gestures on the player's video area into actions on PlayerActivity: double taps seek or
 * toggle playback, confirmed single taps toggle playback, and a long press opens diagnostics.
 * onSingleTapUp records whether a selection existed when the finger lifted, and
 * onSingleTapConfirmed reads that flag afterwards. This flag is the only state carried between
 * callbacks.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fun.garvevia.app.PlayerActivity;

/**
 * Обработчик жестов: двойной тап — перемотка на 5 с (левая/правая треть кадра),
 * в центре и одиночный тап — пауза/продолжение, если ничего не выбрано;
 * долгое нажатие — диагностика.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;
    /**
     * Written in onSingleTapUp and read in onSingleTapConfirmed. It is true when the selection
     * index was not -1 at that moment.
     */
    public boolean tapHandled;

    public GestureHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is what makes GestureDetector go on to deliver the tap,
            // double-tap and long-press callbacks for this gesture.
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            int w = activity.videoBox.getWidth();
            // Левая треть — назад на 5 с, правая — вперёд.
            if (w > 0) {
                if (x < w / 3f) { activity.seekBy(-5000L); return true; }
                if (x >= (2 * w) / 3f) { activity.seekBy(5000L); return true; }
            }
            // В центре — пауза/продолжение, если ничего не выбрано.
            if (activity.getSelection().cueId == null) PlayerActivity.togglePlayback(activity);
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            // Диагностика — только при открытом медиа.
            if (activity.mediaUri != null) activity.showDiagnostics();
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Если при отпускании что-то было выбрано, тап не переключает воспроизведение.
            if (!tapHandled) PlayerActivity.togglePlayback(activity);
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Запоминаем, было ли что-то выбрано в момент тапа.
            tapHandled = activity.getSelection().cueId != null;
            return true;
        }
    } // class GestureHandler
