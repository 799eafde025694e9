/*
 * Runs when invoked, and only if the overlay still shows the same recognition request. It works
 * out the screen box of the selected characters and of the blocks that hold them, the visible area
 * of the lens view, and the controls the card must avoid. These go into a CardAnchor, and
 * LensManager.showLens is called with a LookupRequest carrying the selected text, the detail, the
 * overlay's skin and callbacks tied back to the overlay. In overlay mode it also applies the lens
 * text scale and card size from the settings.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.bridge.AppController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class SelectionMenuAction implements Function0 {
    public final int requestId;
    public final String detail;
    public final WrappedText result;
    public final OcrHit hit;
    public final LensOverlay overlay;
    public final OcrTail tail;
    public final TapAsk tapAsk;

    public SelectionMenuAction(int requestId, LensOverlay overlay, WrappedText result, OcrHit hit, OcrTail tail, TapAsk tapAsk, String detail) {
        this.requestId = requestId;
        this.overlay = overlay;
        this.result = result;
        this.hit = hit;
        this.tail = tail;
        this.tapAsk = tapAsk;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        int requestId = this.requestId;
        LensOverlay overlay = this.overlay;
        WrappedText result = this.result;
        OcrHit hit = this.hit;
        OcrTail tail = this.tail;
        TapAsk tapAsk = this.tapAsk;
        String detail = this.detail;
        // only act if the overlay still shows the same recognition result
        if (requestId == overlay.requestId && !overlay.destroyed && overlay.ocrResult == result) {
            // hit.block picks the TextLayout in result.lines that holds the selection.
            int blockIndex = hit.block;
            OcrWord word = tapAsk.word;
            // When the tap has no word, one character is selected.
            int length = word != null ? word.adjustedLength() : 1;
            AppController settings = overlay.settings;
            Context context = overlay.context;
            TextLayout layout = (TextLayout) result.lines.get(blockIndex);
            Ref.IntRef lengthRef = new Ref.IntRef();
            // This same lengthRef object is handed to both OcrCardAction and CallbackDispatcher2
            // below.
            lengthRef.element = length;
            int offset = tail.offset;
            View root = overlay.root;
            boolean overlayMode = !overlay.spotMode;
            LensOverlayView lensView = overlay.lensView;
            ArrayList lines = layout.lines;
            // screen box around the selected characters
            OcrBox selectionBox;
            if (lines.isEmpty()) {
                selectionBox = null;
            } else {
                int firstLine = layout.lineIndexAt(offset);
                // The last selected character is offset + max(1, length) - 1, so a zero length
                // still covers one character. For example, offset 4 and length 3 cover characters
                // 4 to 6.
                int lastLine = layout.lineIndexAt(Math.max(1, length) + offset - 1);
                OcrBox box = ((OcrChar) lines.get(firstLine)).box;
                for (int index = firstLine + 1; index <= lastLine; index++) {
                    box = box.union(((OcrChar) lines.get(index)).box);
                }
                selectionBox = lensView.toScreen(box);
            }
            CardAnchor anchor;
            if (selectionBox == null) {
                anchor = null;
            } else {
                ArrayList blocks = layout.blocks;
                // screen box around the blocks that contain the selection
                OcrBox blockBox;
                if (lines.isEmpty()) {
                    blockBox = null;
                } else {
                    // The character range maps to lines, and the lines then map to blocks with
                    // findBlock, so the block box covers every block the selection touches.
                    int firstBlock = layout.findBlock(layout.lineIndexAt(offset));
                    int lastBlock = layout.findBlock(layout.lineIndexAt(Math.max(1, length) + offset - 1));
                    OcrBox box = ((LineGroup) blocks.get(firstBlock)).metrics;
                    for (int index = firstBlock + 1; index <= lastBlock; index++) {
                        box = box.union(((LineGroup) blocks.get(index)).metrics);
                    }
                    blockBox = lensView.toScreen(box);
                }
                // The block box is used when there is one, otherwise the selection box.
                OcrBox paragraphBox = blockBox == null ? selectionBox : blockBox;
                int[] location = new int[2];
                lensView.getLocationOnScreen(location);
                OcrBox viewport;
                if (overlayMode) {
                    // In overlay mode the viewport is shrunk by the overlay's computed padding;
                    // otherwise it uses the lens view's own padding. For example, screen position
                    // (0, 100), size 1080×1920, and padding left 0, top 50, right 0, bottom 20
                    // give a viewport of (0, 150, 1080, 2000).
                    Bars padding = overlay.computePadding();
                    int left = location[0];
                    float viewportLeft = padding.left + left;
                    float viewportTop = location[1] + padding.top;
                    float viewportRight = lensView.getWidth() + left - padding.right;
                    int top = location[1];
                    float viewportBottom = lensView.getHeight() + top - padding.bottom;
                    viewport = new OcrBox(viewportLeft, viewportTop, viewportRight, viewportBottom);
                } else {
                    float viewportLeft = lensView.getPaddingLeft() + location[0];
                    float viewportTop = lensView.getPaddingTop() + location[1];
                    float viewportRight = lensView.getWidth() + location[0] - lensView.getPaddingRight();
                    float viewportBottom = lensView.getHeight() + location[1] - lensView.getPaddingBottom();
                    viewport = new OcrBox(viewportLeft, viewportTop, viewportRight, viewportBottom);
                }
                // visible controls in the upper half that the card must not cover
                ArrayList obstacles = new ArrayList();
                if (overlayMode) {
                    View topBar = overlay.topBar;
                    if (topBar == null) {
                        // Throws when the top bar view was never set.
                        Intrinsics.throwUninitializedPropertyAccessException("\u0448\u0430\u043f\u043a\u0430");
                        throw null;
                    }
                    if (topBar.getVisibility() == View.VISIBLE && topBar.getWidth() > 0) {
                        float y = topBar.getY();
                        // The bar counts as an obstacle only when it is visible, has width, and
                        // its vertical center is above the root's middle. For example, y 0 and
                        // height 120 with a root height of 2000 give 60 < 1000, so it counts.
                        if (topBar.getHeight() / 2.0F + y < root.getHeight() / 2.0F) {
                            int[] barLocation = new int[2];
                            topBar.getLocationOnScreen(barLocation);
                            int barLeft = barLocation[0];
                            int barTop = barLocation[1];
                            // Obstacle boxes come from getLocationOnScreen, the same source as the
                            // viewport.
                            obstacles.add(new OcrBox(barLeft, barTop, topBar.getWidth() + barLeft, topBar.getHeight() + barTop));
                        }
                    }
                }
                if (overlayMode) {
                    View closeButton = overlay.closeButton;
                    if (closeButton == null) {
                        // Throws when the close button view was never set.
                        Intrinsics.throwUninitializedPropertyAccessException("\u0437\u0430\u043a\u0440\u044b\u0442\u044c");
                        throw null;
                    }
                    if (closeButton.getVisibility() == View.VISIBLE && closeButton.getWidth() > 0) {
                        float y = closeButton.getY();
                        // The close button uses the same test as the top bar.
                        if (closeButton.getHeight() / 2.0F + y < root.getHeight() / 2.0F) {
                            int[] buttonLocation = new int[2];
                            closeButton.getLocationOnScreen(buttonLocation);
                            int buttonLeft = buttonLocation[0];
                            int buttonTop = buttonLocation[1];
                            obstacles.add(new OcrBox(buttonLeft, buttonTop, closeButton.getWidth() + buttonLeft, closeButton.getHeight() + buttonTop));
                        }
                    }
                }
                // The whole layout's bounds are also passed, in screen form.
                OcrBox layoutBox = lensView.toScreen(layout.bounds);
                boolean allBreaks = layout.allBreaks;
                anchor = new CardAnchor(selectionBox, paragraphBox, layoutBox, allBreaks, viewport, obstacles, 192);
            }
            LensManager lensManager = LensManager.LOOKUP;
            Context contextWithTextScale;
            if (overlayMode) {
                // The text scale from settings is applied only in overlay mode.
                contextWithTextScale = ReplyUtils.withTextScale(context, settings.getLensTextPct());
            } else {
                contextWithTextScale = context;
            }
            String text = tail.text;
            ThemeRoles themeRoles = overlay.skin;
            if (overlayMode) {
                if (anchor != null) {
                    // In overlay mode the anchor is copied with the card size from settings.
                    anchor = CardAnchor.copy(anchor, null, settings.getLensCardSize(), 127);
                } else {
                    anchor = null;
                }
            }
            OcrCardAction cardAction = new OcrCardAction(overlay, blockIndex, tail, lengthRef, detail);
            // The card action and the dispatcher both get the overlay, blockIndex, tail and the
            // shared lengthRef. CloseOrStopTask gets the overlay and 1.
            CallbackDispatcher2 dispatcher = new CallbackDispatcher2(overlay, lengthRef, blockIndex, tail);
            CloseOrStopTask closeTask = new CloseOrStopTask(overlay, 1);
            lensManager.showLens(contextWithTextScale, new LookupRequest(text, detail, themeRoles, cardAction, dispatcher, null, null, null, closeTask, true, anchor, 464));
        }
        return Unit.INSTANCE;
    }
}
