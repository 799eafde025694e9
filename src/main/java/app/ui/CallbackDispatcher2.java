/*
 * Implements one Function1 whose branch is picked by kind, which the constructor used fixes;
 * first, second and state hold different objects for each kind. Kinds 0 and default record a
 * highlighted span in a CueWindow and draw it on a SubtitleLinesView. Kind 1 maps a tapped index
 * to a word start through LensSearchCache, either at once from pageCache or through a
 * PendingLookup that a kind 3 instance settles when requestLookup answers; both paths end in a
 * kind 2 instance. Kinds 4 and 5 pick a subtitle search result, 6 handles a finished audio
 * download, 7 moves a lens highlight end, and 8 applies an OCR result.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.MessageRunnable;
import app.compat.ResultCompat;
import app.library.PendingLookup;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;

import kotlin.NoWhenBranchMatchedException;
import androidx.media3.decoder.ffmpeg.i_2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CallbackDispatcher2 implements Function1 {
    /**
     * Selects the branch of invoke; any value other than 0 to 8 runs the default branch, which
     * expects a PlayerActivity in first.
     */
    public final int kind;
    public final int index;
    /**
     * first, second and state are untyped because each kind casts them differently; the casts in
     * invoke must match the constructor that built the instance, or invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object state;

    /**
     * Builds the kind 2 reporter used by kind 1: index is the tapped position, first receives a
     * word start that differs from it, and second receives the flattened text from that start.
     */
    public CallbackDispatcher2(int index, Function1 first, Function1 second, MkvCue cue) {
        this.kind = 2;
        this.index = index;
        this.first = first;
        this.second = second;
        this.state = cue;
    }

    /**
     * Generic constructor taking index, first, state, second; the next constructor takes first,
     * state, second, index, so callers must mind the order.
     */
    public CallbackDispatcher2(int index, Object first, Object state, Object second, int kind) {
        this.kind = kind;
        this.index = index;
        this.first = first;
        this.state = state;
        this.second = second;
    }

    /**
     * Kind 1 uses this to build its kind 3 reply handler with first set to the PendingLookup,
     * state to the LensSearchCache, second to the cue text and index to the tapped position.
     */
    public CallbackDispatcher2(Object first, Object state, Serializable second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.state = state;
        this.second = second;
        this.index = index;
    }

    /**
     * Kind 1: first is the cache, state the cue whose text is searched, index the tapped position,
     * and second the callback that later gets a differing word start.
     */
    public CallbackDispatcher2(CueIndex2 cache, MkvCue cue, int index, Function1 onResolved) {
        this.kind = 1;
        this.first = cache;
        this.state = cue;
        this.index = index;
        this.second = onResolved;
    }

    /**
     * Kind 7: second is a shared Config whose value is overwritten with each new end, and state is
     * the box whose start stays fixed.
     */
    public CallbackDispatcher2(LensOverlay overlay, Ref.IntRef endRef, int index, OcrTail box) {
        this.kind = 7;
        this.first = overlay;
        this.second = endRef;
        this.index = index;
        this.state = box;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BrowserActivity browser = (BrowserActivity) this.first;
                MkvCue cue = (MkvCue) this.state;
                final Ref.IntRef count = (Ref.IntRef) this.second;
                int lineIndex = this.index;
                // obj is the span length; the start is read from count.value when invoke runs, so
                // a change to count before then moves the highlight.
                int length = ((Integer) obj).intValue();
                CueWindow cueWindow = browser.highlighter;
                int start = count.element;
                cueWindow.getClass();
                Intrinsics.checkNotNullParameter(cue, "cue");
                // The window is stamped with the cue's startMs as its id, which ties the span to
                // one cue; these three fields are set even when no line is drawn.
                cueWindow.cueId = cue.startMs;
                cueWindow.start = start;
                cueWindow.length = length;
                // A negative lineIndex skips drawing and only updates the CueWindow; an unset view
                // throws rather than being skipped.
                if (lineIndex >= 0) {
                    SubtitleLinesView subtitleLinesView = browser.player;
                    if (subtitleLinesView != null) {
                        subtitleLinesView.selectWord(lineIndex, count.element, length);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("лента");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                CueIndex2 lookupCache = (CueIndex2) this.first;
                MkvCue key = (MkvCue) this.state;
                int localIndex = this.index;
                Function1 onResolved = (Function1) this.second;
                // obj is the ready callback; it becomes second of the kind 2 reporter, which
                // passes it the flattened text from the resolved start.
                Function1 onReady = (Function1) obj;
                Intrinsics.checkNotNullParameter(onReady, "ready");
                String text = key.text;
                // One reporter serves both paths below, so the immediate answer and the delayed
                // one deliver results the same way.
                CallbackDispatcher2 fallbackCallback = new CallbackDispatcher2(localIndex, onResolved, onReady, key);
                List cached = (List) lookupCache.pageCache.get(text);
                // Cache hit: the cached words are merged with known names and a word is looked up
                // at localIndex, and with no hit the tapped index itself is reported. Example: a
                // tap at 5 inside a word starting at 3 reports 3, so onResolved gets 3 and ready
                // gets the text from 3.
                if (cached != null) {
                    List merged = lookupCache.discovery.annotateMatches(text, cached);
                    DictionaryLookup dictionaryLookup = DictionaryLookup.INSTANCE;
                    OcrWord hitWord = DictionaryLookup.findWordAt(0, localIndex, merged);
                    Integer wordStart;
                    if (hitWord != null) {
                        wordStart = hitWord.start;
                    } else {
                        wordStart = null;
                    }
                    fallbackCallback.invoke(wordStart != null ? wordStart.intValue() : localIndex);
                } else {
                    // Cache miss: the PendingLookup keeps localIndex as fallback and the reporter
                    // as listener, a MessageRunnable holding it is posted to mainHandler after 900
                    // ms, and requestLookup gets a kind 3 instance that settles the same
                    // PendingLookup.
                    PendingLookup pendingLookup = new PendingLookup();
                    pendingLookup.fallback = localIndex;
                    pendingLookup.listener = fallbackCallback;
                    lookupCache.mainHandler.postDelayed(new MessageRunnable(8, pendingLookup), 900L);
                    lookupCache.requestLookup(text, new CallbackDispatcher2(pendingLookup, lookupCache, text, localIndex, 3));
                }
                return Unit.INSTANCE;
            case 2:
                int cutIndex = this.index;
                Function1 onLocalWordResolved = (Function1) this.first;
                Function1 onFallbackExpand = (Function1) this.second;
                MkvCue cue2 = (MkvCue) this.state;
                Integer tapValue = (Integer) obj;
                int tapIndex = tapValue;
                // When the resolved start equals index, as when no word was found, first is not
                // called and only the text is passed on.
                if (tapIndex != cutIndex) {
                    onLocalWordResolved.invoke(tapValue);
                }
                // substring throws if tapIndex is past the end of the cue text; the rest of the
                // text goes through flattenLines before it reaches second.
                String substring = cue2.text.substring(tapIndex);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                onFallbackExpand.invoke(SubtitleUtilsKt.flattenLines(substring));
                return Unit.INSTANCE;
            case 3:
                PendingLookup lookup = (PendingLookup) this.first;
                CueIndex2 cache = (CueIndex2) this.state;
                String text2 = (String) this.second;
                int tapIndex2 = this.index;
                // obj is the reply's word list; null, like a lookup with no hit, falls back to the
                // index stored in the PendingLookup.
                List<OcrWord> words = (List) obj;
                Integer wordStart2;
                if (words != null) {
                    List merged2 = cache.discovery.annotateMatches(text2, words);
                    DictionaryLookup dictionaryLookup2 = DictionaryLookup.INSTANCE;
                    OcrWord hitWord2 = DictionaryLookup.findWordAt(0, tapIndex2, merged2);
                    if (hitWord2 != null) {
                        wordStart2 = hitWord2.start;
                    } else {
                        wordStart2 = null;
                    }
                } else {
                    wordStart2 = null;
                }
                int resolved = wordStart2 != null ? wordStart2.intValue() : lookup.fallback;
                Integer previous = (Integer) lookup.last;
                // last holds the value already delivered, so the listener, which is the kind 2
                // reporter, runs only for a new value. Example: with last 3, a resolved 3 does
                // nothing, while a resolved 4 stores 4 and reports it.
                if (previous == null || previous.intValue() != resolved) {
                    lookup.last = Integer.valueOf(resolved);
                    ((CallbackDispatcher2) lookup.listener).invoke(Integer.valueOf(resolved));
                }
                return Unit.INSTANCE;
            case 4:
                SubtitleNotifier notifier = (SubtitleNotifier) this.first;
                List results = (List) this.state;
                Integer selection = (Integer) this.second;
                int requestIndex = this.index;
                // obj is a position in results; each entry is a JSONObject whose id and name are
                // read with optLong and optString, which give 0 and an empty string when the key
                // is absent. A position outside results throws.
                int position = ((Integer) obj).intValue();
                long optLong = ((JSONObject) results.get(position)).optLong("id");
                String optString = ((JSONObject) results.get(position)).optString("name");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                notifier.offerSubtitles(optLong, optString, selection, requestIndex);
                return Unit.INSTANCE;
            case 5:
                SubtitleNotifier notifier2 = (SubtitleNotifier) this.first;
                List results2 = (List) this.state;
                ArrayList fileIds = (ArrayList) this.second;
                int requestIndex2 = this.index;
                // Two-step lookup: obj indexes fileIds, and that entry indexes results2. Example:
                // obj 1 with fileIds [4, 2] shows results2.get(2).
                notifier2.showDownloading((Pair) results2.get(((Number) fileIds.get(((Integer) obj).intValue())).intValue()), requestIndex2);
                return Unit.INSTANCE;
            case 6:
                int audioRequest = this.index;
                File streamFile = (File) this.first;
                Context appContext = (Context) this.state;
                Context activityContext = (Context) this.second;
                int code = ((Integer) obj).intValue();
                // Only a request whose index equals ReplyUtils.AUDIO_KIND is handled; any other
                // returns with no effect.
                if (audioRequest == ReplyUtils.AUDIO_KIND) {
                    // A non-empty file is played; an empty one is logged with obj as the code, and
                    // that code chooses the toast text.
                    if (streamFile.length() > 0) {
                        ReplyUtils.playAudio(appContext, streamFile, audioRequest);
                    } else {
                        Log.i("NmnAudio", "звук не пришёл: код " + code);
                        String message;
                        // Code 0 has its own message, 401 and 403 share one, and every other code
                        // gets the generic one.
                        if (code != 0) {
                            if (code != 401 && code != 403) {
                                message = activityContext.getString(R.string.lt_zvuk_ne_zagruzilsya);
                            } else {
                                message = activityContext.getString(R.string.lt_voydite_v_garvevia_zvuk_idet_po_vashemu_vhodu);
                            }
                        } else {
                            message = activityContext.getString(R.string.lt_net_svyazi_s_serverom_zvuk_ne_zagruzilsya);
                        }
                        // Duration 0 is Toast.LENGTH_SHORT; the toast is shown on the application
                        // context while its text comes from the activity context.
                        Toast.makeText(appContext, message, 0).show();
                    }
                }
                return Unit.INSTANCE;
            case 7:
                LensOverlay overlay = (LensOverlay) this.first;
                Ref.IntRef endRef = (Ref.IntRef) this.second;
                int wordIndex = this.index;
                OcrTail box = (OcrTail) this.state;
                // obj is the new end; the host's onReset runs before the end is stored and the
                // highlight redrawn.
                int newEnd = ((Integer) obj).intValue();
                ((Source) overlay.host).onReset();
                // Writing through endRef lets every holder of this Config see the new end; the
                // start always comes from box.start.
                endRef.element = newEnd;
                overlay.lensView.setSelection(wordIndex, box.offset, newEnd);
                return Unit.INSTANCE;
            case 8:
                int generation = this.index;
                LensOverlay lens = (LensOverlay) this.first;
                Bitmap bitmap = (Bitmap) this.state;
                OcrBox region = (OcrBox) this.second;
                Result outcome = (Result) obj;
                // ответ устаревшего распознавания или закрытой линзы не нужен
                if (generation == lens.requestId && !lens.destroyed) {
                    // Outcome.exceptionOf yields the failure held in value, or null on success,
                    // and only then is value cast to Recognized.
                    Object value = ResultCompat.unbox(outcome);
                    Throwable error = ResultCompat.exceptionOf(value);
                    if (error == null) {
                        Recognized result = (Recognized) value;
                        WrappedText page = result.page;
                        long elapsedMs = result.мс;
                        ScanResult verdict = result.вердикт;
                        String details = result.ход;
                        // The bitmap size, and the region's size when one was given, are used only
                        // in the log line.
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        String regionInfo;
                        if (region != null) {
                            regionInfo = i_2.i((int) region.width(), (int) region.height(), ", область ", "×");
                        } else {
                            regionInfo = "";
                        }
                        Log.i("NmnOcr", "распознано за " + elapsedMs + " мс: " + width + "×" + height + regionInfo
                                + ", блоков " + page.lines.size() + ", знаков " + page.toWrappedText().length() + "; " + details);
                        // page and verdict are stored and the page handed to lensView before any
                        // verdict-specific UI, so every branch below works on the new page.
                        lens.ocrResult = page;
                        lens.selectionMode = verdict;
                        lens.lensView.setPage(page);
                        // Ordinal 0 shows the host's prompt, 1 an empty-result message, 2 the
                        // ocr_not_japanese_long status, and 3 the full text with a tap hint; any
                        // other ordinal throws NoWhenBranchMatchedException.
                        int ordinal = verdict.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    View fullText = lens.allTextButton;
                                    if (fullText == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("весьТекст");
                                        throw null;
                                    }
                                    // Visibility 0 is View.VISIBLE and 8 is View.GONE; with a touch
                                    // pending the status is simply hidden.
                                    fullText.setVisibility(0);
                                    if (lens.touchPoint != null || lens.pendingTouch != null) {
                                        View status = lens.statusView;
                                        if (status == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("статус");
                                            throw null;
                                        }
                                        status.setVisibility(8);
                                    } else if (!lens.spotMode) {
                                        String tapWord = lens.context.getString(R.string.ocr_tap_word);
                                        Intrinsics.checkNotNullExpressionValue(tapWord, "getString(...)");
                                        lens.showStatus(tapWord);
                                        View status2 = lens.statusView;
                                        if (status2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("статус");
                                            throw null;
                                        }
                                        // Removing any pending hideStatus first restarts the 2.5 s
                                        // countdown, so an earlier post cannot hide the new status
                                        // early.
                                        status2.removeCallbacks(lens.hideStatusRunnable);
                                        View status3 = lens.statusView;
                                        if (status3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("статус");
                                            throw null;
                                        }
                                        status3.postDelayed(lens.hideStatusRunnable, 2500L);
                                    } else {
                                        View status4 = lens.statusView;
                                        if (status4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("статус");
                                            throw null;
                                        }
                                        status4.setVisibility(8);
                                        TextView hint = lens.hintView;
                                        if (hint == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("подсказка");
                                            throw null;
                                        }
                                        hint.setText(lens.context.getString(R.string.ocr_tap_word));
                                    }
                                    Context lensContext = lens.context;
                                    HighlightMode mode = LensEngine.highlightMode(lensContext);
                                    // With reading mode OFF no annotation is requested; otherwise
                                    // block texts are gathered in page order and sent as one
                                    // UpdateDownloadTask (kind 1) on LensEngine.executor.
                                    if (mode != HighlightMode.OFF) {
                                        ArrayList blocks = page.lines;
                                        ArrayList blockTexts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blocks, 10));
                                        int blockCount = blocks.size();
                                        int blockIndex = 0;
                                        while (blockIndex < blockCount) {
                                            Object block = blocks.get(blockIndex);
                                            blockIndex++;
                                            blockTexts.add(((TextLayout) block).text);
                                        }
                                        long startedAt = SystemClock.elapsedRealtime();
                                        // The sink and handler carry this OCR generation and the
                                        // start time; in COLORS mode lens.generation is set
                                        // to it before the job is queued.
                                        int annotationGeneration = generation;
                                        StateCheck sink = new StateCheck(annotationGeneration, lens, 1);
                                        if (mode == HighlightMode.COLORS) {
                                            lens.generation = annotationGeneration;
                                        }
                                        OcrResultHandler2 handler = new OcrResultHandler2(lens, annotationGeneration, sink, startedAt);
                                        // Each request takes a fresh id from the shared
                                        // LensEngine.counter.
                                        int requestId = LensEngine.counter.incrementAndGet();
                                        HideOverlayTask ticket = new HideOverlayTask(requestId, 1, sink);
                                        LensEngine.executor.execute(new UpdateDownloadTask(ticket, lensContext, blockTexts, mode, handler, 1));
                                    }
                                } else {
                                    String notJapanese = lens.context.getString(R.string.ocr_not_japanese_long);
                                    Intrinsics.checkNotNullExpressionValue(notJapanese, "getString(...)");
                                    lens.showStatus(notJapanese);
                                    if (lens.spotMode) {
                                        TextView hint2 = lens.hintView;
                                        if (hint2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("подсказка");
                                            throw null;
                                        }
                                        hint2.setText(lens.context.getString(R.string.ocr_not_japanese));
                                    }
                                }
                            } else {
                                String emptyMessage;
                                // A selected region takes precedence over overlay mode when the
                                // empty message is chosen.
                                if (region != null) {
                                    emptyMessage = lens.context.getString(R.string.ocr_empty_region);
                                } else if (!lens.spotMode) {
                                    emptyMessage = lens.context.getString(R.string.ocr_empty_overlay);
                                } else {
                                    emptyMessage = lens.context.getString(R.string.ocr_empty_image);
                                }
                                Intrinsics.checkNotNull(emptyMessage);
                                lens.showStatus(emptyMessage);
                            }
                        } else {
                            lens.showStatus(((Source) lens.host).getBlackImageHint());
                        }
                        // After any successful verdict, a touch made during recognition is
                        // finished when the finger was lifted (pendingTouch) and shown again at
                        // the finger otherwise.
                        if (lens.touchPoint != null || lens.pendingTouch != null) {
                            if (lens.pendingTouch != null) {
                                lens.onTouchRelease();
                            } else {
                                lens.showTouchResult();
                            }
                        }
                    } else {
                        Log.w("NmnOcr", "OCR не удался", error);
                        // On failure a touch made during recognition is dropped with its state;
                        // the selection is cleared and redrawn only if one was shown, and the
                        // controls return before the failure status appears.
                        if (lens.touchPoint != null || lens.pendingTouch != null) {
                            lens.cancelPendingLookup();
                            lens.queued = false;
                            lens.pendingTouch = null;
                            lens.touchPoint = null;
                            LensOverlayView lensView = lens.lensView;
                            if (lensView.selection != null) {
                                lensView.selection = null;
                                lensView.invalidate();
                            }
                            lens.setTopBarVisible(true);
                        }
                        String failed = lens.context.getString(R.string.ocr_failed);
                        Intrinsics.checkNotNullExpressionValue(failed, "getString(...)");
                        lens.showStatus(failed);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Same steps as kind 0, but on PlayerActivity: gestureHelper holds the span and
                // rail draws it.
                PlayerActivity activity = (PlayerActivity) this.first;
                MkvCue cue3 = (MkvCue) this.state;
                Ref.IntRef count2 = (Ref.IntRef) this.second;
                int railIndex = this.index;
                int railLength = ((Integer) obj).intValue();
                CueWindow pinHighlighter = activity.gestureHelper;
                int railStart = count2.element;
                pinHighlighter.getClass();
                Intrinsics.checkNotNullParameter(cue3, "cue");
                pinHighlighter.cueId = cue3.startMs;
                pinHighlighter.start = railStart;
                pinHighlighter.length = railLength;
                if (railIndex >= 0) {
                    SubtitleLinesView subtitleLinesView2 = activity.rail;
                    if (subtitleLinesView2 != null) {
                        subtitleLinesView2.selectWord(railIndex, count2.element, railLength);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rail");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
