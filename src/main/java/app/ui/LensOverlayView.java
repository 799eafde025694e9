/*
 * Displays a bitmap with OCR results laid over it and turns touches into pan, zoom, tap and
 * rectangle-selection input. fitImage derives imageMatrix and its inverse from the scale and drag
 * fields. Drawing and touch mapping both go through that pair, so fitImage must run whenever the
 * bitmap, view size, padding or zoom changes. onDraw paints the bitmap, then either the
 * region-selection scrim when onRegion is set, or the page's word underlines, status marks,
 * selection, a floating magnifier card and debug boxes. A new bitmap or page drops the selection
 * and marks, because their line and glyph indexes refer to the old page.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import fun.garvevia.app.R;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class LensOverlayView extends View {
    /**
     * Pan offsets in view pixels from the centered position. fitImage clamps each to plus or minus
     * half the overflow on that axis. A value of Float.MAX_VALUE therefore ends up as the largest
     * allowed offset, which pins the image's left or top edge to the content area.
     */
    public float dragX;
    public float dragY;
    /** Set for a new bitmap: the first fit zooms to fill when the aspect ratios differ a lot. */
    public boolean autoZoomPending;
    public Function2 onTap;
    public Function4 onRegion;
    /** Region drag start / current point in view coords. */
    public float[] regionStart;
    public float[] regionEnd;
    public Function0 onViewport;
    public Function0 onSwipe;
    /**
     * Set to true by onTouchEvent when an extra pointer goes down outside region mode.
     */
    public boolean multiTouch;
    /** Set once a long drag has fired onSwipe in the current gesture; each new touch clears it. */
    public boolean pointerDown;
    public boolean lensRing;
    public Bitmap bitmap;
    /**
     * OCR result drawn over the bitmap. When null, onDraw stops after the bitmap, so no
     * underlines, marks, card or debug boxes appear.
     */
    public WrappedText page;
    /** Selection as (line, start offset, length). */
    public Triple<Integer, Integer, Integer> selection;
    /**
     * OcrWord entries, each carrying a block, a start offset, a length and a status. Each one is
     * drawn as a colored underline over its glyph range.
     */
    public ArrayList marks;
    /**
     * Passed with each mark's status to StatusPalette.markFor; a null answer hides that mark.
     */
    public boolean markVariant;
    /**
     * When non-null, onDraw places a magnifier card near the card's x/y anchor and paints it.
     */
    public LensCard lensCard;
    public final Paint regionScrim;
    public final Paint regionStroke;
    /** Debug boxes in screen coords. */
    public List<OcrBox> debugBoxes;
    /**
     * Reused buffer for getLocationOnScreen during onDraw, so drawing debug boxes allocates no
     * array per frame.
     */
    public final int[] screenLocation;
    public final Paint debugPaint;
    /** Bitmap → view. */
    public final Matrix imageMatrix;
    /** View → bitmap. */
    public final Matrix inverseMatrix;
    /**
     * Zoom relative to the fit scale: 1 shows the whole bitmap inside the content area. fitImage
     * clamps it to the range 1 to maxScale.
     */
    public float scale;
    /**
     * Upper zoom bound, recomputed by each fit as max(6, 3 × fill ratio). An image whose aspect
     * differs greatly from the view can then still be zoomed well past filling it.
     */
    public float maxScale;
    public final Paint bitmapPaint;
    public final Paint underlineShadowPaint;
    public final Paint underlinePaint;
    public final Paint markPaint;
    public final Paint markShadowPaint;
    /**
     * Built once in the constructor and looked up by a mark's status. A status with no entry draws
     * no mark.
     */
    public final LinkedHashMap statusColors;
    public final Paint selectionPaint;
    /**
     * Shared output of mapBox. Callers read it right after the call, so each later mapBox
     * overwrites the previous result.
     */
    public final RectF scratchRect;
    public int accent;
    public int lensPanel;
    public int lensFg;
    public int lensMuted;
    /**
     * Combined with padding by taking the larger value on each side, so the card keeps clear of
     * whichever is bigger.
     */
    public Bars lensInsets;
    public final Paint lensRingPaint;
    public final Paint lensPanelPaint;
    public final Paint lensDotPaint;
    public final TextPaint lensTitlePaint;
    public final TextPaint lensSubtitlePaint;
    public final Path lensClip;
    public final Matrix lensMatrix;
    public final RectF lensClipRect;
    public final RectF lensCardRect;
    public final RectF wordRect;
    /**
     * Applied to both mark paints only for TRACKED marks.
     */
    public final DashPathEffect dashEffect;
    public int fieldColor;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    /**
     * Creates every paint, matrix, path and rect once, so onDraw reuses them rather than
     * allocating per frame. Stroke widths and colors that depend on density or theme are set
     * later, at draw time or in setAccent.
     */
    public LensOverlayView(Context context) {
        super(context);
        Paint scrim = new Paint();
        scrim.setColor(0x99000000);
        regionScrim = scrim;
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        stroke.setStyle(strokeStyle);
        regionStroke = stroke;
        debugBoxes = Collections.emptyList();
        screenLocation = new int[2];
        Paint debug = new Paint(Paint.ANTI_ALIAS_FLAG);
        debug.setStyle(strokeStyle);
        debug.setColor(0xFF00E5FF);
        debugPaint = debug;
        imageMatrix = new Matrix();
        inverseMatrix = new Matrix();
        scale = 1.0F;
        maxScale = 6.0F;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Paint underlineShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        underlineShadow.setStyle(strokeStyle);
        Paint.Cap cap = Paint.Cap.ROUND;
        underlineShadow.setStrokeCap(cap);
        underlineShadow.setColor(0x66000000);
        underlineShadowPaint = underlineShadow;
        Paint underline = new Paint(Paint.ANTI_ALIAS_FLAG);
        underline.setStyle(strokeStyle);
        underline.setStrokeCap(cap);
        underline.setColor(0xD9FFFFFF);
        underlinePaint = underline;
        Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
        mark.setStyle(strokeStyle);
        mark.setStrokeCap(cap);
        markPaint = mark;
        Paint markShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        markShadow.setStyle(strokeStyle);
        markShadow.setStrokeCap(cap);
        markShadow.setColor(0x80000000);
        markShadowPaint = markShadow;
        // Status → parsed color, from the palette's hex strings.
        LinkedHashMap source = DictionaryLookup.STATUS_COLORS;
        // mapCapacity sizes the map for the palette's entry count. Color.parseColor throws
        // IllegalArgumentException on a malformed hex string, so a bad palette entry makes
        // construction fail.
        int capacity = MapsKt.mapCapacity(source.size());
        LinkedHashMap map = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            map.put(entry.getKey(), Color.parseColor((String) entry.getValue()));
        }
        statusColors = map;
        Paint selection = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint.Style fillStyle = Paint.Style.FILL;
        selection.setStyle(fillStyle);
        selectionPaint = selection;
        scratchRect = new RectF();
        // MapsKt.getValue throws NoSuchElementException if the theme map has no "accent" entry.
        accent = ((Number) MapsKt.getValue((Map) ThemeColors2.DARK_PALETTE, "accent")).intValue();
        lensPanel = 0xF21E1E1E;
        lensFg = 0xFFFFFFFF;
        lensMuted = 0xFFB0B0B0;
        lensInsets = Bars.ZERO;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        lensRingPaint = ring;
        Paint panel = new Paint(Paint.ANTI_ALIAS_FLAG);
        panel.setStyle(fillStyle);
        lensPanelPaint = panel;
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setStyle(fillStyle);
        lensDotPaint = dot;
        TextPaint title = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        title.setFakeBoldText(true);
        lensTitlePaint = title;
        lensSubtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        lensClip = new Path();
        lensMatrix = new Matrix();
        lensClipRect = new RectF();
        lensCardRect = new RectF();
        wordRect = new RectF();
        // Dash lengths scale with display density. On a density-2 screen each dash is 8 px on and
        // 6 px off.
        float[] intervals = {getResources().getDisplayMetrics().density * 4.0F,
                getResources().getDisplayMetrics().density * 3.0F};
        dashEffect = new DashPathEffect(intervals, 0.0F);
        fieldColor = 0xFF000000;
        // Run once so selectionPaint and lensRingPaint get colors derived from the initial accent.
        // Without it they would keep the default Paint color.
        setAccent(accent);
        setClickable(true);
        setFocusable(true);
        setContentDescription(LocaleResources.getFormattedString(
                R.string.ofv_kartinka_s_raspoznannym_tekstom_nazhmite));
        ZoomScaleListener scaleListener = new ZoomScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        MapGestureListener gestureListener = new MapGestureListener(this);
        GestureDetector detector = new GestureDetector(context, gestureListener);
        // With long press turned off, a finger held still produces no long-press callback on the
        // gesture listener.
        detector.setIsLongpressEnabled(false);
        gestureDetector = detector;
    }

    /** Clears debug boxes and the selection; true when a selection was present. */
    public final boolean clearSelection() {
        // Debug boxes are cleared whether or not a selection exists. That step does not affect the
        // returned value.
        if (!debugBoxes.isEmpty()) {
            setDebugBoxes(Collections.emptyList());
        }
        if (selection == null) {
            return false;
        }
        selection = null;
        invalidate();
        return true;
    }

    /** Fills the glyph boxes of the current selection, mapped through [matrix]. */
    public final void drawSelection(Canvas canvas, WrappedText page, Matrix matrix) {
        // Nothing is drawn when there is no selection, when the selected line index is out of
        // range (getOrNull returns null), or when the line has no glyphs.
        Triple<Integer, Integer, Integer> selection = this.selection;
        if (selection != null) {
            Object start = selection.getSecond();
            ArrayList lines = page.lines;
            TextLayout line = (TextLayout) CollectionsKt.getOrNull(lines, selection.getFirst().intValue());
            if (line != null) {
                ArrayList glyphs = line.lines;
                if (!glyphs.isEmpty()) {
                    Number startNumber = (Number) start;
                    // lineIndexAt turns character offsets into glyph indexes. The last offset is start
                    // + length − 1: for start 3 and length 4, offsets 3 and 6 are looked up.
                    // setSelection keeps length at least 1.
                    int first = line.lineIndexAt(startNumber.intValue());
                    int startOffset = startNumber.intValue();
                    int last = line.lineIndexAt(selection.getThird().intValue() + startOffset - 1);
                    float radius = getResources().getDisplayMetrics().density * 3.0F;
                    // If the two glyph indexes come out reversed, the loop body never runs and
                    // nothing is filled.
                    if (first <= last) {
                        while (true) {
                            OcrBox box = ((OcrChar) glyphs.get(first)).box;
                            float left = box.left;
                            float top = box.top;
                            float right = box.right;
                            float bottom = box.bottom;
                            RectF rect = scratchRect;
                            rect.set(left, top, right, bottom);
                            // The caller's matrix picks the target space: imageMatrix for the main
                            // view, lensMatrix for the magnifier. The same glyph boxes therefore
                            // show in both places.
                            matrix.mapRect(rect);
                            canvas.drawRoundRect(rect, radius, radius, selectionPaint);
                            if (first == last) {
                                return;
                            }
                            first++;
                        }
                    }
                }
            }
        }
    }

    /** Maps a bitmap-space box to screen coords. */
    public final OcrBox toScreen(OcrBox box) {
        // Maps through imageMatrix, then adds the view's on-screen origin. onDraw subtracts that
        // origin again when drawing debug boxes, so a box converted here lands back on the same
        // glyphs.
        RectF rect = new RectF(box.left, box.top, box.right, box.bottom);
        imageMatrix.mapRect(rect);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return new OcrBox(rect.left + x, rect.top + y, rect.right + x, rect.bottom + y);
    }

    /** Recomputes the image matrix from scale and drag offsets, clamping both. */
    public final void fitImage() {
        // Skipped when there is no bitmap, the padded content area is not positive, or the bitmap
        // has a zero side. Before the first layout the width is 0, so autoZoomPending survives
        // until the refit in onSizeChanged.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (!(availWidth <= 0.0F) && !(availHeight <= 0.0F) && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Example: a 1000×2000 content area and a 1000×500 bitmap give fitScale = min(1,
                // 4) = 1, fillRatio = 4 and maxScale = max(6, 12) = 12.
                float fitScale = Math.min(availWidth / bitmap.getWidth(), availHeight / bitmap.getHeight());
                float fillRatio = Math.max(availWidth / bitmap.getWidth(), availHeight / bitmap.getHeight()) / fitScale;
                float limit = maxScale = Math.max(6.0F, 3.0F * fillRatio);
                if (autoZoomPending) {
                    autoZoomPending = false;
                    // In the example the ratio 4 exceeds 2.5, so scale becomes 4. The
                    // Float.MAX_VALUE drags are clamped below to the largest offsets, showing the
                    // image's left and top edges.
                    if (fillRatio > 2.5F) {
                        scale = fillRatio;
                        dragX = Float.MAX_VALUE;
                        dragY = Float.MAX_VALUE;
                    }
                }
                // The clamped scale is written back to the field, so an out-of-range zoom set
                // elsewhere is corrected here.
                float drawScale = fitScale * (scale = RangesKt.coerceIn(scale, 1.0F, limit));
                float drawWidth = bitmap.getWidth() * drawScale;
                float drawHeight = bitmap.getHeight() * drawScale;
                // Example continued: the drawn width is 4000 in a 1000 area, so maxDragX = 1500.
                // With dragX at 1500 the image's left edge sits at (1000 − 4000)/2 + 1500 = 0. The
                // drawn height equals the area height, so maxDragY = 0 and the image stays
                // vertically centered.
                float maxDragX = Math.max(0.0F, (drawWidth - availWidth) / 2.0F);
                float maxDragY = Math.max(0.0F, (drawHeight - availHeight) / 2.0F);
                dragX = RangesKt.coerceIn(dragX, -maxDragX, maxDragX);
                dragY = RangesKt.coerceIn(dragY, -maxDragY, maxDragY);
                Matrix imageMatrix = this.imageMatrix;
                imageMatrix.setScale(drawScale, drawScale);
                // Centers the scaled image in the padded area, then shifts it by the clamped drag.
                imageMatrix.postTranslate((availWidth - drawWidth) / 2.0F + getPaddingLeft() + dragX,
                        (availHeight - drawHeight) / 2.0F + getPaddingTop() + dragY);
                // Keeps the inverse in step so touch points convert back to bitmap coordinates
                // with the same geometry that was drawn.
                imageMatrix.invert(inverseMatrix);
            }
        }
    }

    /** Maps a bitmap-space box into [scratchRect] in view coords. */
    public final void mapBox(OcrBox box) {
        float left = box.left;
        float top = box.top;
        float right = box.right;
        float bottom = box.bottom;
        RectF rect = scratchRect;
        rect.set(left, top, right, bottom);
        // onDraw keeps a local alias of scratchRect and reads the mapped box through it after each
        // call.
        imageMatrix.mapRect(rect);
    }

    public final void setSelection(int line, int start, int length) {
        // The length is raised to at least 1 so drawSelection's end offset, start + length − 1,
        // never falls before start.
        selection = new Triple<>(line, start, Math.max(1, length));
        invalidate();
    }

    public final void setBitmap(Bitmap bitmap) {
        // Page, selection, marks and card are cleared because they index into or point at the
        // previous image. Zoom and pan also reset to a centered full fit.
        this.bitmap = bitmap;
        page = null;
        selection = null;
        marks = null;
        lensCard = null;
        scale = 1.0F;
        dragX = 0.0F;
        dragY = 0.0F;
        // Only a non-null bitmap arms the one-time auto zoom.
        autoZoomPending = bitmap != null;
        // Very large bitmaps exceed the hardware texture limit.
        setLayerType(bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > 4096
                ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        // If the view is not yet laid out this fit does nothing, and the real fit happens from
        // onSizeChanged.
        fitImage();
        invalidate();
    }

    public final int getAccent() {
        return accent;
    }

    public final List<OcrBox> getDebugBoxes() {
        return debugBoxes;
    }

    public final int getFieldColor() {
        return fieldColor;
    }

    public final int getLensFg() {
        return lensFg;
    }

    public final Bars getLensInsets() {
        return lensInsets;
    }

    public final int getLensMuted() {
        return lensMuted;
    }

    public final int getLensPanel() {
        return lensPanel;
    }

    public final boolean getLensRing() {
        return lensRing;
    }

    public final Function4 getOnRegion() {
        return onRegion;
    }

    public final Function0 getOnSwipe() {
        return onSwipe;
    }

    public final Function2 getOnTap() {
        return onTap;
    }

    public final Function0 getOnViewport() {
        return onViewport;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The field color fills the letterbox area around the bitmap and clears the previous
        // frame.
        canvas.drawColor(fieldColor);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            Matrix imageMatrix = this.imageMatrix;
            Paint bitmapPaint = this.bitmapPaint;
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            Function4 onRegion = this.onRegion;
            // In region mode only the bitmap and scrim are drawn. The returns below skip all page
            // overlays.
            if (onRegion != null) {
                // Region selection mode: dim everything outside the dragged rectangle.
                float[] start = this.regionStart;
                float[] end = this.regionEnd;
                Paint scrim = this.regionScrim;
                if (start != null && end != null) {
                    // min and max order the corners, so a drag in any direction gives a proper
                    // rectangle. The four scrim rects tile everything around it and leave the
                    // selected area undimmed.
                    float left = Math.min(start[0], end[0]);
                    float top = Math.min(start[1], end[1]);
                    float right = Math.max(start[0], end[0]);
                    float bottom = Math.max(start[1], end[1]);
                    float width = getWidth();
                    float height = getHeight();
                    canvas.drawRect(0.0F, 0.0F, width, top, scrim);
                    canvas.drawRect(0.0F, bottom, width, height, scrim);
                    canvas.drawRect(0.0F, top, left, bottom, scrim);
                    canvas.drawRect(right, top, width, bottom, scrim);
                    int strokeColor = accent;
                    Paint stroke = this.regionStroke;
                    stroke.setColor(strokeColor);
                    stroke.setStrokeWidth(getResources().getDisplayMetrics().density * 2.0F);
                    float radius = getResources().getDisplayMetrics().density * 6.0F;
                    canvas.drawRoundRect(left, top, right, bottom, radius, radius, stroke);
                    return;
                }
                // Before the first touch of a region drag, the whole view is dimmed.
                canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), scrim);
                return;
            }
            WrappedText page = this.page;
            if (page != null) {
                ArrayList lines = page.lines;
                float density = getResources().getDisplayMetrics().density;
                // The length in view pixels of one bitmap pixel, which is the current draw scale
                // because fitImage only scales uniformly and translates.
                float mapRadius = imageMatrix.mapRadius(1.0F);
                // Underlines are 1.25 dp wide but never under 1 px. The shadow is 2 dp wider and
                // drawn first, so it shows as a dark border on both sides.
                float strokeWidth = Math.max(1.25F * density, 1.0F);
                Paint underline = underlinePaint;
                underline.setStrokeWidth(strokeWidth);
                float halo = density * 2.0F;
                Paint underlineShadow = underlineShadowPaint;
                underlineShadow.setStrokeWidth(strokeWidth + halo);
                RectF rect = scratchRect;
                // Underline every markable word.
                int lineCount = lines.size();
                for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                    ArrayList words = ((TextLayout) lines.get(lineIndex)).blocks;
                    int wordCount = words.size();
                    for (int wordIndex = 0; wordIndex < wordCount; wordIndex++) {
                        LineGroup word = (LineGroup) words.get(wordIndex);
                        if (LensLayout.isMarkable(word.text)) {
                            mapBox(word.metrics);
                            // The gap is 8% of the word's on-screen height, at least 2 px. For
                            // example, a word 40 bitmap pixels tall at draw scale 2 gets 80 × 0.08
                            // = 6.4 px.
                            float gap = Math.max(2.0F, word.getScale() * mapRadius * 0.08F);
                            // Vertical words get their line to the right of the box instead of
                            // below it.
                            if (word.reversed) {
                                float x = rect.right + gap;
                                canvas.drawLine(x, rect.top, x, rect.bottom, underlineShadow);
                                canvas.drawLine(x, rect.top, x, rect.bottom, underline);
                            } else {
                                float y = rect.bottom + gap;
                                canvas.drawLine(rect.left, y, rect.right, y, underlineShadow);
                                canvas.drawLine(rect.left, y, rect.right, y, underline);
                            }
                        }
                    }
                }
                // Status marks: colored (dashed for TRACKED) underlines over the marked glyph ranges.
                ArrayList marks = this.marks;
                if (marks != null) {
                    float markWidth = 2.5F * density;
                    Paint markPaint = this.markPaint;
                    markPaint.setStrokeWidth(markWidth);
                    Paint markShadowPaint = this.markShadowPaint;
                    markShadowPaint.setStrokeWidth(density * 1.5F + markWidth);
                    int markCount = marks.size();
                    int markIndex = 0;
                    while (markIndex < markCount) {
                        OcrWord mark = (OcrWord) marks.get(markIndex);
                        // The index is advanced before any continue, so skipped marks cannot stall
                        // the loop.
                        markIndex++;
                        WordStatus status = mark.status;
                        int start = mark.start;
                        if (status == null) {
                            continue;
                        }
                        // A mark is drawn only if the palette gives a mark for this status and
                        // variant and statusColors has a color for the status.
                        if (DictionaryLookup.statusColor(status, markVariant) != null) {
                            Integer color = (Integer) statusColors.get(status);
                            if (color != null) {
                                int colorValue = color;
                                TextLayout line = (TextLayout) CollectionsKt.getOrNull(lines, mark.block);
                                if (line == null) {
                                    continue;
                                }
                                ArrayList glyphs = line.lines;
                                if (!glyphs.isEmpty()) {
                                    int first = line.lineIndexAt(start);
                                    int last = line.lineIndexAt(mark.length + start - 1);
                                    markPaint.setColor(colorValue);
                                    // Path effects are set per mark because the two paints are
                                    // shared by all marks. Dashed applies only to TRACKED; every
                                    // other status gets a solid line.
                                    boolean dashed = status == WordStatus.TRACKED;
                                    DashPathEffect dash = this.dashEffect;
                                    markPaint.setPathEffect(dashed ? dash : null);
                                    if (!dashed) {
                                        dash = null;
                                    }
                                    markShadowPaint.setPathEffect(dash);
                                    // Splits the glyph range into runs belonging to one word and
                                    // unions each run's glyph boxes into span. For example, glyphs
                                    // 5–9 with 5–7 in one word and 8–9 in the next give two
                                    // segments. The index always advances past the run, so the
                                    // loop ends even when a run is skipped.
                                    while (first <= last) {
                                        int wordIndex = line.findBlock(first);
                                        LineGroup word = (LineGroup) line.blocks.get(wordIndex);
                                        OcrBox span = ((OcrChar) glyphs.get(first)).box;
                                        first++;
                                        for (; first <= last && line.findBlock(first) == wordIndex; first++) {
                                            span = span.union(((OcrChar) glyphs.get(first)).box);
                                        }
                                        // Runs inside words that are not markable are skipped,
                                        // matching the plain underlines, which also skip them.
                                        if (LensLayout.isMarkable(word.text)) {
                                            // The offset comes from the whole word's box, copied
                                            // into wordRect because the next mapBox overwrites
                                            // scratchRect. The extent comes from the span. A mark
                                            // covering part of a word thus sits on the same line
                                            // as that word's plain underline.
                                            mapBox(word.metrics);
                                            RectF wordRect = this.wordRect;
                                            wordRect.set(rect);
                                            mapBox(span);
                                            float gap = Math.max(2.0F, word.getScale() * mapRadius * 0.08F);
                                            if (word.reversed) {
                                                float x = gap + wordRect.right;
                                                canvas.drawLine(x, rect.top, x, rect.bottom, markShadowPaint);
                                                canvas.drawLine(x, rect.top, x, rect.bottom, markPaint);
                                            } else {
                                                float y = wordRect.bottom + gap;
                                                canvas.drawLine(rect.left, y, rect.right, y, markShadowPaint);
                                                canvas.drawLine(rect.left, y, rect.right, y, markPaint);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Clears the effects so the shared paints hold no dash after the loop.
                    markPaint.setPathEffect(null);
                    markShadowPaint.setPathEffect(null);
                }
                // The selection is filled after the marks, so it paints over them.
                drawSelection(canvas, page, imageMatrix);
                LensCard card = this.lensCard;
                if (card != null) {
                    String title = card.title;
                    // The card is the view width minus 16 dp per side, capped at 300 dp. A 48 dp
                    // header is reserved only when there is a title or subtitle.
                    float cardWidth = Math.min(getWidth() - 32.0F * density, 300.0F * density);
                    float baseHeight = 104.0F * density;
                    float anchorY = card.y;
                    float anchorX = card.x;
                    String subtitle = card.subtitle;
                    float headerHeight;
                    if (title == null && subtitle == null) {
                        headerHeight = 0.0F;
                    } else {
                        headerHeight = density * 48.0F;
                    }
                    int paddingTop = getPaddingTop();
                    int paddingBottom = getPaddingBottom();
                    int paddingLeft = getPaddingLeft();
                    int paddingRight = getPaddingRight();
                    Bars insets = lensInsets;
                    // Each edge uses the larger of the view padding and the lens inset.
                    int insetTop = Math.max(paddingTop, insets.top);
                    int insetBottom = Math.max(paddingBottom, insets.bottom);
                    int insetLeft = Math.max(paddingLeft, insets.left);
                    int insetRight = Math.max(paddingRight, insets.right);
                    float fullHeight = baseHeight + headerHeight;
                    float viewWidth = getWidth();
                    float viewHeight = getHeight();
                    float fingerClearance = density * 56.0F;
                    float margin = density * 12.0F;
                    float bottomInset = insetBottom;
                    float topInset = insetTop;
                    float handRadius = density * 48.0F;
                    float rightInset = insetRight;
                    float compactWidth = Math.min(cardWidth, density * 200.0F);
                    float leftInset = insetLeft;
                    float compactHeight = 64.0F * density + headerHeight;
                    boolean preferRight = card.preferRight;
                    float ringClearance;
                    if (this.lensRing) {
                        ringClearance = 92.0F * density;
                    } else {
                        ringClearance = 0.0F;
                    }
                    float minX = leftInset + margin;
                    float maxX = viewWidth - rightInset - margin;
                    float minY = topInset + margin;
                    float maxY = viewHeight - bottomInset - margin;
                    // clearance is the vertical gap kept between the anchor and a card placed
                    // above or below it, so a finger at the anchor does not cover the card.
                    float clearance = Math.max(fingerClearance, handRadius);
                    float squeezedWidth = Math.min(compactWidth, cardWidth);
                    float squeezedHeight = Math.min(compactHeight, fullHeight);
                    float aboveBottom = anchorY - clearance;
                    float aboveTop = aboveBottom - fullHeight;
                    Placement above = Placement.ABOVE;
                    LensBox placement;
                    // Try, in order: full card above, beside (preferred side), compact above, compact beside,
                    // the other side, full/compact below, and finally the least-occluding squeezed spot.
                    if (aboveTop >= minY) {
                        float x;
                        // The card is centered on the anchor and clamped to the range minX to maxX
                        // − cardWidth. When the usable width is narrower than the card, it is
                        // centered in the view instead, never starting left of 0.
                        if (maxX - minX < cardWidth) {
                            x = Math.max(0.0F, (viewWidth - cardWidth) / 2.0F);
                        } else {
                            x = RangesKt.coerceIn(anchorX - cardWidth / 2.0F, minX, maxX - cardWidth);
                        }
                        placement = new LensBox(x, aboveTop, cardWidth, fullHeight, above);
                    } else {
                        placement = null;
                    }
                    if (placement == null) {
                        // Each placeBeside call returning null moves on to the next option. This
                        // call and the compact one after it try the preferred side.
                        placement = LensLayout.placeBeside(squeezedWidth, maxY, minY, cardWidth, anchorX, handRadius,
                                preferRight, anchorY, minX, maxX, fullHeight, preferRight);
                        if (placement == null) {
                            float compactTop = aboveBottom - squeezedHeight;
                            if (compactTop >= minY) {
                                float x;
                                if (maxX - minX < cardWidth) {
                                    x = Math.max(0.0F, (viewWidth - cardWidth) / 2.0F);
                                } else {
                                    x = RangesKt.coerceIn(anchorX - cardWidth / 2.0F, minX, maxX - cardWidth);
                                }
                                // The compact card above keeps the full width and drops to 64 dp
                                // plus any header.
                                placement = new LensBox(x, compactTop, cardWidth, squeezedHeight, above);
                            } else {
                                placement = null;
                            }
                            if (placement == null) {
                                placement = LensLayout.placeBeside(squeezedWidth, maxY, minY, cardWidth, anchorX,
                                        handRadius, preferRight, anchorY, minX, maxX, squeezedHeight, preferRight);
                                if (placement == null) {
                                    boolean otherSide = !preferRight;
                                    // Same two heights again, on the side opposite the preference.
                                    placement = LensLayout.placeBeside(squeezedWidth, maxY, minY, cardWidth, anchorX,
                                            handRadius, preferRight, anchorY, minX, maxX, fullHeight, otherSide);
                                    if (placement == null) {
                                        placement = LensLayout.placeBeside(squeezedWidth, maxY, minY, cardWidth,
                                                anchorX, handRadius, preferRight, anchorY, minX, maxX, squeezedHeight,
                                                otherSide);
                                        if (placement == null) {
                                            // Cards below start past the larger of the finger
                                            // clearance and ring clearance. The ring clearance is
                                            // 92 dp when the ring is shown, otherwise 0.
                                            float belowTop = Math.max(clearance, ringClearance) + anchorY;
                                            Placement below = Placement.BELOW;
                                            if (belowTop + fullHeight <= maxY) {
                                                float x = maxX - minX < cardWidth
                                                        ? Math.max(0.0F, (viewWidth - cardWidth) / 2.0F)
                                                        : RangesKt.coerceIn(anchorX - cardWidth / 2.0F, minX,
                                                                maxX - cardWidth);
                                                placement = new LensBox(x, belowTop, cardWidth, fullHeight, below);
                                            } else {
                                                placement = null;
                                            }
                                            if (placement == null) {
                                                float compactBelowTop = Math.max(clearance, ringClearance) + anchorY;
                                                if (compactBelowTop + squeezedHeight <= maxY) {
                                                    float x = maxX - minX < cardWidth
                                                            ? Math.max(0.0F, (viewWidth - cardWidth) / 2.0F)
                                                            : RangesKt.coerceIn(anchorX - cardWidth / 2.0F, minX,
                                                                    maxX - cardWidth);
                                                    placement = new LensBox(x, compactBelowTop, cardWidth,
                                                            squeezedHeight, below);
                                                } else {
                                                    placement = null;
                                                }
                                                if (placement == null) {
                                                    List xs;
                                                    // Last resort: up to two x and two y positions give
                                                    // up to four corners of the usable area, or a
                                                    // centered value on an axis that is too small. Each
                                                    // corner is scored by its area of overlap with a
                                                    // square extending handRadius from the anchor on
                                                    // every side.
                                                    if (maxX - minX < squeezedWidth) {
                                                        xs = CollectionsKt.listOf(
                                                                Math.max(0.0F, (viewWidth - squeezedWidth) / 2.0F));
                                                    } else {
                                                        xs = CollectionsKt.listOf(minX, maxX - squeezedWidth);
                                                    }
                                                    List ys;
                                                    if (maxY - minY < squeezedHeight) {
                                                        ys = CollectionsKt.listOf(
                                                                Math.max(0.0F, (viewHeight - squeezedHeight) / 2.0F));
                                                    } else {
                                                        ys = CollectionsKt.listOf(minY, maxY - squeezedHeight);
                                                    }
                                                    float firstX = ((Number) xs.get(0)).floatValue();
                                                    float firstY = ((Number) ys.get(0)).floatValue();
                                                    Placement squeezed = Placement.SQUEEZED;
                                                    placement = new LensBox(firstX, firstY, squeezedWidth,
                                                            squeezedHeight, squeezed);
                                                    float bestOverlap = Float.MAX_VALUE;
                                                    // Pick the corner that covers the least of the area around the anchor.
                                                    for (Number yNumber : (List<Number>) ys) {
                                                        float y = yNumber.floatValue();
                                                        for (Number xNumber : (List<Number>) xs) {
                                                            float x = xNumber.floatValue();
                                                            LensBox candidate = new LensBox(x, y,
                                                                    squeezedWidth, squeezedHeight, squeezed);
                                                            float overlapX = Math.max(0.0F,
                                                                    Math.min(x + squeezedWidth, anchorX + handRadius)
                                                                    - Math.max(x, anchorX - handRadius));
                                                            float overlap = Math.max(0.0F,
                                                                    Math.min(y + squeezedHeight, anchorY + handRadius)
                                                                    - Math.max(y, anchorY - handRadius)) * overlapX;
                                                            // The strict comparison keeps the earlier candidate
                                                            // on ties. Top-left is scored first, since y is the
                                                            // outer loop and x the inner.
                                                            if (overlap < bestOverlap) {
                                                                bestOverlap = overlap;
                                                                placement = candidate;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    float cardHeight = placement.height;
                    float cardX = placement.left;
                    float cardY = placement.top;
                    float placedWidth = placement.width;
                    boolean ring = this.lensRing;
                    Paint ringPaint = lensRingPaint;
                    // The ring is a circle of radius margin (12 dp) drawn with the halo width of 2
                    // dp. The same paint later outlines the card at 1.5 dp, so the width is set
                    // before each use.
                    if (ring) {
                        ringPaint.setStrokeWidth(halo);
                        canvas.drawCircle(anchorX, anchorY, margin, ringPaint);
                    }
                    float corner = density * 16.0F;
                    float cardRight = cardX + placedWidth;
                    float cardBottom = cardY + cardHeight;
                    RectF cardRect = this.lensCardRect;
                    cardRect.set(cardX, cardY, cardRight, cardBottom);
                    int panelColor = lensPanel;
                    Paint panelPaint = lensPanelPaint;
                    panelPaint.setColor(panelColor);
                    canvas.drawRoundRect(cardRect, corner, corner, panelPaint);
                    float centerX = placedWidth / 2.0F + cardX;
                    float bodyTop = cardY + headerHeight;
                    // centerY is the middle of the body area below the header, where the magnified
                    // anchor will appear.
                    float centerY = (cardHeight - headerHeight) / 2.0F + bodyTop;
                    // Magnified view of the bitmap, centered on the anchor point.
                    Matrix lensMatrix = this.lensMatrix;
                    // Applies imageMatrix, moves the anchor to the origin, scales by 1.8, then
                    // moves the origin to the body center. Example: anchor (500, 800) and center
                    // (300, 200) send view point (510, 800) to (10, 0), then (18, 0), then (318,
                    // 200).
                    lensMatrix.set(imageMatrix);
                    lensMatrix.postTranslate(-anchorX, -anchorY);
                    lensMatrix.postScale(1.8F, 1.8F);
                    lensMatrix.postTranslate(centerX, centerY);
                    Path clip = this.lensClip;
                    clip.reset();
                    float inset = 4.0F * density;
                    float clipLeft = cardX + inset;
                    // The clip is inset 4 dp on every side except the top when a header exists,
                    // because the header already separates body from edge. The clip corner shrinks
                    // by the inset so the rounded corners stay concentric.
                    float clipTop = bodyTop + (headerHeight > 0.0F ? 0.0F : inset);
                    float clipRight = cardX + placedWidth - inset;
                    float clipBottom = cardY + cardHeight - inset;
                    RectF clipRect = this.lensClipRect;
                    clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
                    float clipCorner = corner - inset;
                    clip.addRoundRect(clipRect, clipCorner, clipCorner, Path.Direction.CW);
                    // save and restore bound the clip. Without the restore, the border and header
                    // text below would be clipped to the lens area.
                    canvas.save();
                    canvas.clipPath(clip);
                    // Filling with the field color makes areas outside the bitmap inside the lens
                    // match the main view.
                    canvas.drawColor(fieldColor);
                    canvas.drawBitmap(bitmap, lensMatrix, bitmapPaint);
                    drawSelection(canvas, page, lensMatrix);
                    int dotColor = accent;
                    Paint dotPaint = lensDotPaint;
                    dotPaint.setColor(dotColor);
                    // The 3 dp accent dot marks where the anchor point lands in the magnified
                    // view.
                    canvas.drawCircle(centerX, centerY, 3.0F * density, dotPaint);
                    canvas.restore();
                    ringPaint.setStrokeWidth(density * 1.5F);
                    canvas.drawRoundRect(cardRect, corner, corner, ringPaint);
                    // Header text is drawn only when header space was reserved.
                    if (!(headerHeight <= 0.0F)) {
                        float textX = 14.0F * density + cardX;
                        float textWidth = placedWidth - 28.0F * density;
                        int fgColor = lensFg;
                        TextPaint titlePaint = lensTitlePaint;
                        titlePaint.setColor(fgColor);
                        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F,
                                getResources().getDisplayMetrics()));
                        int mutedColor = lensMuted;
                        TextPaint subtitlePaint = lensSubtitlePaint;
                        subtitlePaint.setColor(mutedColor);
                        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.5F,
                                getResources().getDisplayMetrics()));
                        // The title baseline sits 20 dp below the card top. The subtitle goes 19
                        // dp lower, or only 6 dp lower (26 dp from the top) when there is no
                        // title. Both are ellipsized to the card width minus 14 dp on each side.
                        float titleBaseline = 20.0F * density + cardY;
                        float step;
                        if (title != null) {
                            canvas.drawText(TextUtils.ellipsize(title, titlePaint, textWidth,
                                    TextUtils.TruncateAt.END).toString(), textX, titleBaseline, titlePaint);
                            step = 19.0F * density;
                        } else {
                            step = density * 6.0F;
                        }
                        float subtitleBaseline = step + titleBaseline;
                        // An empty subtitle draws nothing.
                        if (subtitle != null && subtitle.length() != 0) {
                            canvas.drawText(TextUtils.ellipsize(subtitle, subtitlePaint, textWidth,
                                    TextUtils.TruncateAt.END).toString(), textX, subtitleBaseline, subtitlePaint);
                        }
                    }
                }
                // Debug boxes are held in screen coordinates and converted back to view
                // coordinates by subtracting the view's current on-screen origin.
                if (!debugBoxes.isEmpty()) {
                    int[] location = this.screenLocation;
                    getLocationOnScreen(location);
                    Paint debug = debugPaint;
                    debug.setStrokeWidth(density * 1.5F);
                    for (OcrBox box : debugBoxes) {
                        float left = box.left;
                        float offsetX = location[0];
                        float top = box.top;
                        float offsetY = location[1];
                        canvas.drawRect(left - offsetX, top - offsetY, box.right - offsetX, box.bottom - offsetY,
                                debug);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits for the new content area. Debug boxes are cleared because their screen positions
        // were computed for the old layout.
        fitImage();
        setDebugBoxes(Collections.emptyList());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Function4 onRegion = this.onRegion;
        // In region mode every touch goes to the rectangle drag, and the scale and gesture
        // detectors are not fed.
        if (onRegion != null) {
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // On down, start and end are the same point, so the rectangle begins with zero
                // size.
                this.regionStart = new float[]{event.getX(), event.getY()};
                regionEnd = new float[]{event.getX(), event.getY()};
                invalidate();
                return true;
            }
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    regionEnd = new float[]{event.getX(), event.getY()};
                    invalidate();
                    return true;
                }
                if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    // Cancel clears both corners without calling onRegion.
                    this.regionStart = null;
                    regionEnd = null;
                    invalidate();
                    return true;
                }
            } else {
                // On up, the start and lift points are mapped through inverseMatrix and passed to
                // onRegion.d. The corners are not reordered, so the second pair may be left of or
                // above the first. An up with no recorded start reports nothing.
                float[] start = this.regionStart;
                regionEnd = new float[]{event.getX(), event.getY()};
                invalidate();
                if (start != null) {
                    // Report the region in bitmap coords.
                    float[] points = {start[0], start[1], event.getX(), event.getY()};
                    inverseMatrix.mapPoints(points);
                    onRegion.invoke(points[0], points[1], points[2], points[3]);
                    return true;
                }
            }
        } else {
            // Outside region mode the scale detector sees every event. The gesture detector is fed
            // only while no pinch is in progress, so a pinch does not also produce scrolls or
            // taps.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            }
            ScaleGestureDetector scaleDetector = this.scaleDetector;
            scaleDetector.onTouchEvent(event);
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
        }
        // Returning true for every event keeps the whole touch stream coming to this view.
        return true;
    }

    public final void setAccent(int value) {
        accent = value;
        // Keeps the accent's RGB and forces alpha to 0x73. For example, 0xFF336699 becomes
        // 0x73336699 for the selection fill, while the ring uses the accent unchanged.
        selectionPaint.setColor((value & 0x00FFFFFF) | 0x73000000);
        lensRingPaint.setColor(value);
        invalidate();
    }

    public final void setDebugBoxes(List<OcrBox> value) {
        debugBoxes = value;
        invalidate();
    }

    public final void setFieldColor(int fieldColor) {
        this.fieldColor = fieldColor;
        invalidate();
    }

    public final void setLensFg(int value) {
        // No invalidate here: the new color shows on the next draw triggered by something else.
        // The same holds for lensMuted, lensPanel and lensRing.
        lensFg = value;
    }

    public final void setLensInsets(Bars value) {
        // Equal insets return early and skip a redraw.
        if (Objects.equals(lensInsets, value)) {
            return;
        }
        lensInsets = value;
        invalidate();
    }

    public final void setLensMuted(int value) {
        lensMuted = value;
    }

    public final void setLensPanel(int value) {
        lensPanel = value;
    }

    public final void setLensRing(boolean lensRing) {
        this.lensRing = lensRing;
    }

    public final void setOnRegion(Function4 onRegion) {
        // Entering or leaving region mode clears the corners, so a new drag starts fresh and
        // onDraw shows the full-view scrim until then.
        this.onRegion = onRegion;
        regionStart = null;
        regionEnd = null;
        invalidate();
    }

    public final void setOnSwipe(Function0 onSwipe) {
        this.onSwipe = onSwipe;
    }

    public final void setOnTap(Function2 onTap) {
        this.onTap = onTap;
    }

    public final void setOnViewport(Function0 onViewport) {
        this.onViewport = onViewport;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Padding changes the content area, so the matrix is refit before the redraw.
        super.setPadding(left, top, right, bottom);
        fitImage();
        invalidate();
    }

    public final void setPage(WrappedText page) {
        // Selection and marks are cleared because they index lines and glyphs of the previous
        // page. The bitmap, zoom, pan and lens card are kept.
        this.page = page;
        selection = null;
        marks = null;
        invalidate();
    }
}
