/*
 * Callback run with the OCR colouring result of one request. It clears the overlay's lastRequest
 * only if that field still holds this token. When gate returns true, the result is dropped.
 * Otherwise the callback stores the words on the overlay and its lens view, counts the coloured
 * words, logs a timing summary and then runs any queued cursor lookup.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import app.bridge.AppController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class OcrResultHandler2 implements Function1 {

    public OcrResultHandler2(LensOverlay ocr, int token, StateCheck gate, long elapsed) {
        this.ocr = ocr;
        this.token = token;
        this.gate = gate;

        this.startMillis = elapsed;
    }

    public final LensOverlay ocr;
    public final int token;
    public final StateCheck gate;
    public final long startMillis;

    @Override
    public final Object invoke(Object p) {
        HighlightResult ocrResult = (HighlightResult) p;

        LensOverlay ocr = this.ocr;
        int i = ocr.lastRequest;
        AppController appController = ocr.settings;

        // Comparing tokens stops a late callback from clearing the marker of a newer request.
        if (i == token) {
            ocr.lastRequest = -1;
        }

        // Only a false gate lets the result through; when the gate is true, neither the words nor
        // pendingRetry are touched.
        if (!((Boolean) gate.invoke()).booleanValue()) {
            // A null result leaves the current selections as they are, logs that fact and still
            // runs any queued lookup.
            if (ocrResult == null) {
                Log.i("NmnOcr", "раскраска: словарь не ответил — кадр без цвета");

                if (ocr.pendingRetry) {
                    ocr.pendingRetry = false;
                    ocr.lookupAtCursor();
                }
            } else {
                ArrayList words = ocrResult.words;
                ocr.userWords = words;

                LensOverlayView lensView = ocr.lensView;
                // The lens_known preference, false by default, decides whether the lens view draws
                // colours.
                boolean known = ((SharedPreferences) appController.primary).getBoolean("lens_known", false);
                lensView.marks = words;
                lensView.markVariant = known;
                lensView.invalidate();

                int lineHits = 0;
                // lineHits counts the words for which statusColor returns a colour under the same
                // lens_known setting; the preference is read again for each word.
                for (Object obj : words) {
                    OcrWord w = (OcrWord) obj;

                    DictionaryLookup dictionaryLookup = DictionaryLookup.INSTANCE;
                    SharedPreferences sharedPreferences = (SharedPreferences) appController.primary;

                    if (DictionaryLookup.statusColor(w.status, sharedPreferences.getBoolean("lens_known", false)) != null) {
                        // A negative count means the int wrapped past Integer.MAX_VALUE, and in
                        // that case the code throws instead.
                        if (++lineHits < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }

                // The summary line holds the milliseconds since startMillis, the word count, the
                // coloured count, and the windows, packets and offline figures. At most one note
                // is added, picked in priority order: offline incomplete, then server failure,
                // then budget spent, then an incomplete result.
                StringBuilder sb = new StringBuilder("раскраска за ");
                sb.append(SystemClock.elapsedRealtime() - startMillis);
                sb.append(" мс: слов ");
                sb.append(words.size());
                sb.append(", с линией ");
                sb.append(lineHits);
                sb.append(", окон ");
                sb.append(ocrResult.windows);
                sb.append(", пакетов ");
                sb.append(ocrResult.packets);
                sb.append(", офлайн ");
                sb.append(ocrResult.offline);

                if (ocrResult.offlineIncomplete) {
                    sb.append(", офлайн-словарь ответил не на всё — разрез по полученному");
                } else if (ocrResult.serverFailed) {
                    sb.append(", сервер не ответил (или нет входа) — разрез по офлайн-словарю");
                } else if (ocrResult.budgetSpent) {
                    sb.append(", бюджет минуты выбран — остальное по памяти");
                } else if (!ocrResult.complete) {
                    sb.append(", разрез по потолку окон");
                }

                Log.i("NmnOcr", sb.toString());

                // showTouchResult runs only while the overlay is active. The queued retry runs
                // afterwards either way, and pendingRetry is cleared before lookupAtCursor is
                // called, so that call may set it again.
                if (ocr.active) {
                    ocr.showTouchResult();
                }
                if (ocr.pendingRetry) {
                    ocr.pendingRetry = false;
                    ocr.lookupAtCursor();
                }
            }
        }

        return Unit.INSTANCE;
    }
}
