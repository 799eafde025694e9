/*
 * Shows subtitle cues as rows in a scrolling list, tracks which row is active, and shades one
 * selected word range. setActive rebinds rows near the old and new active index and brings the
 * active row into view through scrollToActive, which either smooth-scrolls or jumps. While a
 * finger is down, dispatchTouchEvent makes setActive only record a pending index, and
 * onInterceptTouchEvent stops an automatic scroll and marks it deferred; both are carried out when
 * the finger lifts. The word selection lives in wordSelection, keyed by a cue's startMs:
 * selectWord and flushPendingSelection change it, and refreshCue rebuilds the affected row's text
 * through buildCueText. After every layout, updateLineVisibility hides headers and cards that
 * cross the view's bottom or sheetEdge.
 */
package app.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.BaseActivity;
import app.state.TouchState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Scrolling list of subtitle lines with an active line and a highlighted word range.
 */
public final class SubtitleLinesView extends v2.t0_2 {
	public final ArrayList<CueRow> lines = new ArrayList<>();
	public Function1 onSeekTo;
	public Function1 onLoop;
	public Function1 onRows;

	public boolean looping;
	/**
	 * -1 means no active row. scrollToActive and setLooping check this value against the size of
	 * lines, because setRows replaces the rows without resetting it.
	 */
	public int active = -1;
	/**
	 * Extra bottom padding in pixels, added on top of the 16 dp base.
	 */
	public int bottomInset;
	public ThemeRoles colors;
	public Function1 linesOf;

	// y of the sheet's top edge; starts at Integer.MIN_VALUE
	public int sheetEdge = Integer.MIN_VALUE;

	/**
	 * dragging is true from a down event until the up or cancel; pending holds the last index
	 * passed to setActive during that time.
	 */
	public final TouchState touchState = new TouchState(0);
	/**
	 * deferredScroll is set when a touch interrupts an automatic scroll and cleared by
	 * scrollToActive; autoScrolling is set when a smooth scroll starts. If seekCancelled is true
	 * at lift, the pending active index is discarded.
	 */
	public boolean deferredScroll, autoScrolling, seekCancelled;
	/**
	 * Wall-clock ms of the last touch the list handled; setActive scrolls to a far-away row only
	 * after 2000 ms without a touch.
	 */
	public long lastTouchTime;

	public Function2 onWordTap;
	/**
	 * cueId null means no selection; otherwise it holds the cue's startMs, and start and length
	 * are character offsets into its text.
	 */
	public final CueWindow wordSelection = new CueWindow();

	public final LinearLayoutManager layoutManager
			= new LinearLayoutManager();
	public final SessionAdapter lineAdapter
			= new SessionAdapter(this);

	public Function1 onMine, onReplay;

	public SubtitleLinesView(BaseActivity ctx) {
		super(ctx);
		boolean light = TimerHelper.isNightMode(ctx);
		colors = new ThemeRoles(ThemeColors.paletteFor(light), light);
		linesOf = new FunctionTable(6);
		setLayoutManager(this.layoutManager);
		setAdapter(this.lineAdapter);
		setItemAnimator(null);
		setClipToPadding(false);
		// Mode 2 is View.OVER_SCROLL_NEVER, so no overscroll effect is drawn.
		setOverScrollMode(2);
		// The same 16 dp base that setзакрытоСнизу adds its inset to; with clipToPadding off, rows
		// also draw into this padding.
		setPadding(0, 0, 0, TimerHelper.dpToPixels(ctx, 16.0F));
		AppUtilsKt.setAnchorTag(this, "mining.lines");
		ScrollCallback cb = new ScrollCallback(0, this);
		// cb is appended to m0, and the list is created on first use.
		if (m0 == null) {m0 = new ArrayList<>();
		}
		m0.add(cb);
	}

	/**
	 * While a finger is down, active-line changes are held and applied when it lifts.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent e) {
		// Action 0 is a down event. dragging is set before super dispatches, so any setActive call
		// during the gesture is recorded as pending instead of being applied; seekCancelled is
		// reset for each gesture.
		if (e.getActionMasked() == 0) {touchState.dragging = true;
		seekCancelled = false;}
		boolean handled = super.dispatchTouchEvent(e);
		// Actions 1 and 3 are up and cancel. dragging is cleared before setActive is called;
		// otherwise setActive would store the index as pending again and it would be lost.
		if (e.getActionMasked() == 1 || e.getActionMasked() == 3) {
			boolean cancelled = seekCancelled;
			touchState.dragging = false;
			Integer pendingTarget = (Integer) touchState.pending;
			touchState.pending = null;
			// If seekCancelled is set by the time the finger lifts, the held index is dropped and
			// active stays as it was.
			if (cancelled) {pendingTarget = null;}
			if (pendingTarget != null) {setActive(pendingTarget);
			}
			// Runs, smoothly, a scroll that onInterceptTouchEvent deferred or that
			// flushPendingSelection skipped while the finger was down.
			if (deferredScroll && !seekCancelled) {scrollToActive(true);
			}
		}
		return handled;
	}

	// clears the word highlight and redraws its row
	public final void flushPendingSelection() {
		// cueId is cleared before refreshCue, so buildCueText no longer finds a matching selection
		// and rebuilds the row unshaded. The deferred scroll runs here only when no finger is
		// down; otherwise dispatchTouchEvent runs it on lift.
		CueWindow ws = wordSelection;
		Long pending = ws.cueId;
		ws.cueId = null;
		if (pending != null) {refreshCue(pending);
		}
		if (deferredScroll && !touchState.dragging) {scrollToActive(true);
		}
	}

	public final int getActive() {
		return this.active;
	}

	public final int getCount() {
		return this.lines.size();
	}

	public final Function1 getLinesOf() {
		return this.linesOf;
	}

	public final boolean getLooping() {
		return this.looping;
	}

	public final Function1 getOnLoop() {
		return this.onLoop;
	}

	public final Function1 getOnMine() {
		return this.onMine;
	}

	public final Function1 getOnReplay() {
		return this.onReplay;
	}

	public final Function1 getOnRows() {
		return this.onRows;
	}

	public final Function1 getOnSeekTo() {
		return this.onSeekTo;
	}

	public final Function2 getOnWordTap() {
		return this.onWordTap;
	}

	public final int getSheetEdge() {
		return sheetEdge;
	}

	public final int getзакрытоСнизу() {
		return this.bottomInset;
	}

	/**
	 * Highlights a character range of one line's text and redraws the rows involved.
	 */
	public final void selectWord(int cueIndex, int start, int length) {
		// Cues are identified by startMs, and the range must lie within the text. For "hello
		// world" (11 chars), start 6 with length 5 is accepted because 6+5 ≤ 11, while length 6 or
		// length 0 is ignored and any previous selection stays. When the selection moves to a
		// different cue, that old cue's row is redrawn too, so its shading goes away.
		CueRow row = (CueRow) CollectionsKt.getOrNull(this.lines, cueIndex);
		if (row != null) {
			MkvCue cue = row.cue;
			if (cue != null) {
				long cueId = cue.startMs;
				CueWindow ws = wordSelection;
				Long oldCue = ws.cueId;
				if (start >= 0 && length > 0 && start + length <= cue.text.length()) {
					ws.cueId = cueId;
					ws.start = start;
					ws.length = length;
					if (oldCue != null && oldCue.longValue() != cueId) {
						refreshCue(oldCue);
					}
					refreshCue(cueId);
				}
			}
		}
	}

	/**
	 * Rebuilds the text of every visible row; with a set, only rows whose text is in it.
	 */
	public final void refreshHighlights(Set set) {
		// Only laid-out children are touched. A child's position stays -1 unless its holder
		// belongs to the current adapter and reports a position other than -1; the line looked up
		// for it is null-checked, so such rows are skipped. A null set rebuilds every visible row,
		// otherwise only rows whose cue text is in the set.
		int childCount = getChildCount();
		int i = 0;
		while (i < childCount) {
			v2.s0_2 viewHolder = G(getChildAt(i));
			HostWrapper row = viewHolder instanceof HostWrapper ? (HostWrapper) viewHolder : null;
			if (row != null) {
				int position = -1;
				if (row.r != null) {
					v2.t0_2 owner = row.q;
					if (owner != null) {
						v2.w_2 adapter = owner.getAdapter();
						if (adapter != null) {
							int adapterPosition = row.q.F(row);
							if (adapterPosition != -1 && row.r == adapter) {
								position = adapterPosition;
							}
						}
					}
				}
				CueRow line = (CueRow) CollectionsKt.getOrNull(this.lines, position);
				if (line != null) {
					MkvCue cue = line.cue;
					if (set == null || set.contains(cue.text)) {
						row.host.textBlock.setText(buildCueText(cue));
					}
				}
			}
			i++;
		}
	}

	/** The text view showing the given cue, or null when its row isn't laid out. */
	public final OutlinedTextView findCueView(MkvCue cue) {
		// Linear search on startMs where the first matching row wins, so cues that share a startMs
		// resolve to the earliest one.
		ArrayList<CueRow> list = this.lines;
		int index = 0;
		boolean found = false;
		for (CueRow row : list) {
			if (row.cue.startMs == cue.startMs) {
				found = true;
				break;
			}
			index++;
		}
		if (!found) {
			index = -1;
		}
		if (index >= 0) {
			v2.s0_2 viewHolder = E(index);
			HostWrapper holder = viewHolder instanceof HostWrapper ? (HostWrapper) viewHolder : null;
			if (holder != null) {
				return holder.host.textBlock;
			}
		}
		return null;
	}

	/**
	 * Marks a line active. While a finger is down the index is only stored and applied on lift.
	 */
	public final void setActive(int index) {
		// While dragging, only the pending index is stored and nothing else changes;
		// dispatchTouchEvent applies it on lift. Passing the current index again does nothing.
		TouchState touch = this.touchState;
		Integer target;
		if (!touch.dragging) {
			target = index;
		} else {
			touch.pending = index;
			target = null;
		}

		if (target != null) {
			int old = this.active;
			if (index != old) {
				this.active = index;

				// Rebinds rows from one before to two after both the old and the new index, each
				// only once since the indices are collected as a set, and skips those out of
				// range. With old -1 and index 0, only rows 0, 1 and 2 are rebound.
				for (Integer number : (Set<Integer>) SetsKt.setOf(new Integer[]{old - 1, old, old + 1, old + 2, index - 1, index, index + 1, index + 2})) {
					int i = number.intValue();
					if (i >= 0 && i < this.lines.size()) {
						this.lineAdapter.a.b(i);
					}
				}

				LinearLayoutManager lm = this.layoutManager;
				View firstVisible = lm.F0(0, lm.v(), false);
				// near means the new index is within 2 of the position found for the first view in
				// lm, which is -1 when there is none. With that position at 10, index 12 scrolls
				// at once, while index 13 scrolls only if no touch came in the last 2000 ms.
				boolean near = Math.abs((firstVisible == null ? -1 : v2.c0_2.D(firstVisible)) - index) <= 2;

				boolean dragging = touch.dragging;
				long idle = System.currentTimeMillis() - this.lastTouchTime;

				if (!dragging && (near || idle >= 2000L)) {
					scrollToActive(true);
				}
			}
		}
	}

	public final void setLinesOf(Function1 linesOf) {
		this.linesOf = linesOf;
	}

	public final void setLooping(boolean looping) {
		this.looping = looping;
		// Rebinds only the active row, and only when active is a valid index.
		int size = this.lines.size();
		int i = this.active;
		if (i >= 0 && i < size) {
			this.lineAdapter.a.b(i);
		}
	}

	public final void setOnLoop(Function1 onLoop) {
		this.onLoop = onLoop;
	}

	public final void setOnMine(Function1 onMine) {
		this.onMine = onMine;
	}

	public final void setOnReplay(Function1 onReplay) {
		this.onReplay = onReplay;
	}

	public final void setOnRows(Function1 onRows) {
		this.onRows = onRows;
	}

	public final void setOnSeekTo(Function1 onSeekTo) {
		this.onSeekTo = onSeekTo;
	}

	public final void setOnWordTap(Function2 onWordTap) {
		this.onWordTap = onWordTap;
	}

	/**
	 * Replaces all rows and passes their texts to onRows.
	 */
	public final void setRows(List<CueRow> list) {
		// active is kept, so after the swap the list jumps, not smoothly, to the same index; if
		// the new list is too short, scrollToActive returns without moving. onRows receives the
		// cue texts in row order and is not called for an empty list.
		ArrayList<CueRow> arrayList = this.lines;
		arrayList.clear();
		arrayList.addAll(list);
		this.lineAdapter.a.a();
		if (this.active >= 0) {
			this.scrollToActive(false);
		}
		if (!list.isEmpty()) {
			Function1 a = this.onRows;
			if (a != null) {
				ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
				Iterator<CueRow> it2 = list.iterator();
				while (it2.hasNext()) {
					arrayList2.add(it2.next().cue.text);
				}
				a.invoke(arrayList2);
			}
		}
	}

	/** Rows crossing this edge hide their card. */
	public final void setSheetEdge(int i) {
		// An unchanged value skips the visibility pass.
		if (this.sheetEdge == i) {
			return;
		}
		this.sheetEdge = i;
		this.updateLineVisibility();
	}

	public final void setзакрытоСнизу(int i) {
		if (this.bottomInset == i) {
			return;
		}
		this.bottomInset = i;
		Context context = getContext();
		// Bottom padding is the constructor's 16 dp plus the inset, which is added as pixels
		// without conversion.
		setPadding(0, 0, 0, TimerHelper.dpToPixels(context, 16.0F) + i);
	}

	/**
	 * A touch during a smooth scroll stops it and defers the scroll until the finger lifts.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent e) {
		// Applies only on a down event (0), while the scroll state is 2 and an automatic scroll
		// was started. The scroll state is set to 0 and the pending fling is removed with its
		// animation aborted. deferredScroll then makes dispatchTouchEvent scroll to the active row
		// once the finger lifts.
		if (e.getActionMasked() == 0 && this.autoScrolling && getScrollState() == 2) {
			setScrollState(0);
			v2.r0_2 flinger = this.h0;
			flinger.l.removeCallbacks(flinger);
			flinger.h.abortAnimation();
			v2.c0_2 lm = this.s;
			if (lm != null) {
				LineScroller scroller = lm.e;
				if (scroller != null) {
					scroller.d();
				}
			}
			this.deferredScroll = true;
		}
		return super.onInterceptTouchEvent(e);
	}

	/**
	 * Child positions can change on any layout, so header and card visibility is recomputed after
	 * each one.
	 */
	@Override
	public final void onLayout(boolean changed, int i, int i2, int i3, int i4) {
		super.onLayout(changed, i, i2, i3, i4);
		this.updateLineVisibility();
	}

	/**
	 * Records each touch for setActive's 2000 ms idle rule.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		this.lastTouchTime = System.currentTimeMillis();
		return super.onTouchEvent(e);
	}

	/**
	 * Hides a row's header where it straddles the bottom of the list (unless the row is pinned)
	 * and its card where it crosses the sheet edge.
	 */
	public final void updateLineVisibility() {
		// Tops are summed through the nesting (row, card, header) to get coordinates within this
		// view. An unpinned header is made INVISIBLE (4), keeping its space, when it straddles the
		// bottom edge: with height 1000, a header spanning 980..1020 hides and one spanning
		// 900..980 shows.
		int height = this.getHeight();
		int count = this.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = getChildAt(i);
			MiningBar row = v instanceof MiningBar ? (MiningBar) v : null;
			if (row != null) {
				View header = row.header;
				View card = row.card;
				boolean isPinned = row.pinned;
				int headerVisibility;
				if (!isPinned) {
					int headerTop = row.getTop() + card.getTop() + header.getTop();
					int headerBottom = row.getTop() + card.getTop() + header.getBottom();
					if (headerTop < height && headerBottom > height) {
						headerVisibility = 4;
					} else {
						headerVisibility = 0;
					}
				} else {
					headerVisibility = 0;
				}
				// Visibility is only set when it changes, so repeated layouts don't issue
				// redundant calls.
				if (header.getVisibility() != headerVisibility) {
					header.setVisibility(headerVisibility);
				}
				int cardTop = row.getTop() + card.getTop();
				int cardBottom = row.getTop() + card.getBottom();
				int edge = this.sheetEdge;
				// The card hides only when the edge lies strictly inside it (top < edge < bottom).
				// The initial Integer.MIN_VALUE edge is never inside, so cards show until
				// setSheetEdge is called.
				int cardVisibility = 4;
				if (cardTop >= edge || cardBottom <= edge) {
					cardVisibility = 0;
				}
				if (card.getVisibility() != cardVisibility) {
					card.setVisibility(cardVisibility);
				}
			}
		}
	}

	/**
	 * Brings the active row into view: a smooth scroll when asked and close by, otherwise a jump.
	 */
	public final void scrollToActive(boolean smooth) {
		// deferredScroll is cleared first, even when active is out of range and nothing scrolls.
		this.deferredScroll = false;
		int index = this.active;
		if (index < 0 || index >= this.lines.size()) {
			return;
		}

		LinearLayoutManager lm = this.layoutManager;
		View targetView = lm.F0(0, lm.v(), false);
		int firstVisibleItemIndex = targetView == null ? -1 : v2.c0_2.D(targetView);

		// Being more than 8 rows from the first view's position forces a jump even when smooth is
		// requested: with that position at 0, active 20 jumps and active 5 scrolls smoothly.
		boolean canJump = Math.abs(firstVisibleItemIndex - index) > 8;
		boolean canSmooth = smooth && !canJump;

		if (canSmooth) {
			Context context = this.getContext();
			// A new scroller is created for each call, since starting one that already ran only
			// logs the warning below. Its target is the active index, which is at least 0 here, so
			// the invalid-position exception cannot fire on this path.
			LineScroller targetpos = new LineScroller(context);
			targetpos.a = index;

			// Marks the scroll as automatic so that a touch during it is caught by
			// onInterceptTouchEvent.
			this.autoScrolling = true;

			LineScroller current = lm.e;
			if (current != null && targetpos != current && current.e) {
				current.d();
			}
			lm.e = targetpos;
			v2.t0_2 recycler = lm.b;
			v2.r0_2 flinger = recycler.h0;
			flinger.l.removeCallbacks(flinger);
			flinger.h.abortAnimation();
			if (targetpos.h) {
				Log.w("RecyclerView",
						"An instance of " + LineScroller.class.getSimpleName()
						+ " was started more than once. Each instance of" + LineScroller.class.getSimpleName()
						+ " is intended to only be used once. You should create a new instance for each use.");
			}
			targetpos.b = recycler;
			targetpos.c = lm;
			int target = targetpos.a;
			if (target == -1) {
				throw new IllegalArgumentException("Invalid target position");
			}
			recycler.k0.a = target;
			targetpos.e = true;
			targetpos.d = true;
			targetpos.f = recycler.s.q(target);
			targetpos.b.h0.b();
			targetpos.h = true;
		} else {
			Context context = this.getContext();

			float offsetDp;
			// index was read from active, so for any index above 0 the check below always picks 21
			// dp, and index 0 gets no offset. The dp value is converted to pixels and negated
			// before being stored on lm together with the index.
			if (index == 0) {
				offsetDp = 0.0F;
			} else {
				int current = this.active;
				offsetDp = index != current && index - 1 != current ? 16.0F : 21.0F;
			}
			int offsetPx = -TimerHelper.dpToPixels(context, offsetDp);

			lm.x = index;
			lm.y = offsetPx;
			v2.q_2 pendingState = lm.z;
			if (pendingState != null) {
				pendingState.f = -1;
			}
			lm.i0();
		}
	}

	/** Rebuilds the text of the row showing the cue with this id, if it is laid out. */
	public final void refreshCue(long cueId) {
		// Uses the same startMs search as findCueView; a row with no LineViewHolder at that index
		// is left untouched.
		ArrayList<CueRow> list = this.lines;
		int i = 0;
		boolean found = false;
		for (CueRow row : list) {
			if (row.cue.startMs == cueId) {
				found = true;
				break;
			}
			i++;
		}
		if (!found) {
			i = -1;
		}

		if (i >= 0) {
			v2.s0_2 viewHolder = this.E(i);
			HostWrapper holder = viewHolder instanceof HostWrapper ? (HostWrapper) viewHolder : null;
			if (holder != null) {
				holder.host.textBlock.setText(buildCueText(list.get(i).cue));
			}
		}
	}

	/** The cue's styled text, with the selected word range shaded when it belongs to this cue. */
	public final CharSequence buildCueText(MkvCue cue) {
		String text = cue.text;
		// The text is formatted together with whatever list linesOf returns for it.
		CharSequence styled = TextFormatter.format(text, (List) this.linesOf.invoke(text));

		CueWindow ws = this.wordSelection;
		Long cueId = ws.cueId;
		long cueStart = cue.startMs;

		IntProgression range;
		// Shading applies only when the selection's cueId is this cue's startMs and start+length
		// still fits the text, so a selection outlasting a text change shows unshaded instead of
		// going out of bounds.
		if (cueId == null || cueId.longValue() != cueStart || ws.start + ws.length > cue.text.length()) {
			range = null;
		} else {
			int rangeStart = ws.start;
			range = RangesKt.until(rangeStart, ws.length + rangeStart);
		}

		if (range == null) {
			return styled;
		}

		// A Spannable result is shaded in place; anything else is copied into a SpannableString
		// first.
		Spannable wordSample = styled instanceof Spannable ? (Spannable) styled : null;
		if (wordSample == null) {
			wordSample = new SpannableString(styled);
		}

		// Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, and the span ends one past range.g; the
		// color comes from the theme role "accent.soft".
		wordSample.setSpan(new BackgroundColorSpan(colors.color("accent.soft")), range.getFirst(), range.getLast() + 1, 33);
		return wordSample;
	}
}
