/*
 * Runs one capture request. A stopped capture gets null at once; otherwise the callback is stored
 * as pending and the capture is prepared. If the real screen size differs from the last recorded
 * one and a VirtualDisplay already exists, a new ImageReader is swapped in and the display is
 * resized. A deadline 900 ms ahead is then set, a nudge is posted when no frame exists yet, and
 * everything is handed to ScreenCapture.captureFrame.
 */
package p5

import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.view.WindowManager
import app.ui.LatestImageListener
import app.ui.RunnableTask
import app.ui.ScreenCapture
import kotlin.jvm.internal.Ref

/**
 * Подгоняет виртуальный дисплей под текущий размер экрана
 * и запускает захват кадра.
 */
class FrameCaptureTask(
    private val capture: ScreenCapture,
    private val callback: (Any?) -> Unit,
    private val function: () -> Unit,
    private val startTime: Long
) : Runnable {

    override fun run() {
        val capture = capture
        val callback = callback
        val function = function
        val startTime = startTime
        if (capture.stopped) {
            // Захват остановлен — сразу отдаём пустой результат.
            callback(null)
            return
        }
        capture.pendingResult = callback
        capture.prepare()
        val windowManager = capture.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Полный размер экрана.
        val point = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val b = windowManager.maximumWindowMetrics.bounds
            android.graphics.Point(b.width(), b.height())
        } else {
            android.graphics.Point().also {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealSize(it)
            }
        }
        val lastWidth = capture.lastWidth
        val lastHeight = capture.lastHeight
        val screenWidth = point.x
        val screenHeight = point.y
        // Zero sizes are ignored. For example, a recorded 1080×2400 against a current 2400×1080
        // after rotation takes this path. When display is null, lastWidth and lastHeight are left
        // unchanged.
        if (screenWidth > 0 && screenHeight > 0
            && (lastWidth != screenWidth
                || lastHeight != screenHeight)) {
            // Если VirtualDisplay уже существует (не первый вызов) — обновляем его
            val display = capture.display
            if (display != null) {
                android.util.Log.i(
                    "NmnLens",
                    "экран сменил размер: ${lastWidth}×${lastHeight} → ${screenWidth}×${screenHeight}"
                )
                // Заводим новый ImageReader с новыми размерами.
                val oldReader = capture.reader
                val newReader = android.media.ImageReader.newInstance(
                    point.x, point.y,
                    PixelFormat.RGBA_8888, 2
                )
                newReader.setOnImageAvailableListener(
                    LatestImageListener(capture), capture.imageHandler
                )
                // The cached frame has the old dimensions. Closing and clearing it also leaves
                // latestImage null, which triggers the nudge below.
                capture.latestImage?.close()
                capture.latestImage = null
                // Переключаем виртуальный дисплей на новый Surface.
                display.resize(point.x, point.y, capture.dpi)
                // The display is pointed at the new surface before the old reader closes, so it
                // never draws into a closed surface.
                display.surface = newReader.surface
                capture.reader = newReader
                oldReader?.close()
                capture.lastWidth = point.x
                capture.lastHeight = point.y
            }
        }
        val elapsed = Ref.LongRef().also {
            // The deadline is an uptimeMillis value held in a mutable Ref and passed on to
            // captureFrame together with retryCount.
            it.element = SystemClock.uptimeMillis() + 900
        }
        val retryCount = Ref.IntRef()
        // Кадров ещё нет — подталкиваем дисплей.
        if (capture.latestImage == null) {
            // retryCount is 1 when a nudge was posted and stays 0 otherwise.
            retryCount.element = 1
            android.util.Log.i("NmnLens", "кадров с пробуждения нет — толчок 1")
            capture.handler.post(RunnableTask(0, function))
        }
        ScreenCapture.captureFrame(capture, callback, startTime,
            elapsed, retryCount, function)
    }
}
