/*
 * Builds and runs a dictionary lookup panel. It shows either as a dialog, when config.dialogHost
 * is set, or in a popup, and turns lookup results into a header, a list of senses, deck buttons
 * and tool rows. A lookup starts in search or navigate and runs asynchronously through ApiClient
 * or the offline dictionary. The reply arrives in showResult, which hands an article to showItem;
 * showItem rebuilds the body with showEntry, renderGroup and renderNames. Shared mutable state
 * ties link navigation, back navigation and deck marking together: currentQuery, currentKey,
 * pendingEntry, history, addedEntries and the flags loadingFlag, pendingNavigation and historyNav.
 * buildHeader must run before any rendering, because header, topRow and headWord are lateinit and
 * are assigned there.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import app.common.PanelCommand
import app.bridge.AppController as Preferences
import app.history.StringUtilsHolder
import app.ui.LookupQuery
import app.ui.ActionTask as CallbackDispatcher
import app.ui.TaskRunner as BackgroundTask
import app.ui.ClickAction2 as LinkClickListener
import app.ui.LongClickHandler as LongClickAction
import app.ui.TouchDispatcher as HeadTouchListener
import app.ui.TouchHandler as TouchRecorder
import app.ui.RelayoutTask as PanelRunnable
import app.ui.ClickDispatcher3 as TapClickListener
import app.ui.RowRebuildListener as FlowView
import app.ui.KanjiLinkSpan as FuriganaSpan
import app.ui.TranslateClickListener as ToolClickListener
import app.ui.CallbackDispatcher as ChainCallback
import app.ui.LookupResultProcessor as MarksCallback
import app.ui.ValueMapper as Normalizer
import app.ui.LensActionFunction as LookupContinuation
import app.ui.EncounterLink as RemoteJob2
import app.ui.BackgroundTask as OfflineTask
import app.ui.LookupView as Article
import app.ui.ViewCard as CardCandidate
import app.ui.RecordingBase as RenderItem
import app.ui.SwipeLayout as GroupRow
import app.ui.SwipeDismissLayout as CardLayout
import app.ui.SenseEntry as DefinitionRow
import app.ui.TextStyles as TextSizes
import app.ui.ReplyUtils
import app.ui.ReplyUtils as JapaneseText
import app.ui.Ok as OtaSuccess
import app.ui.LookupSheet
import app.ui.LookupSheet as LookupPopup
import app.ui.ActionClickListener3 as ActionClick
import app.ui.ActionClickListener5 as ActionClickListener3
import app.ui.StatusChip as ActionButton
import app.ui.DispatchLambda as ResultCallback
import app.ui.LookupQuery as ToolsKey
import app.ui.Note as SenseRow
import app.ui.SettingsRowView as LinkRow
import `fun`.garvevia.app.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class LookupPanel(
    @JvmField val context: Context,
    @JvmField val config: LookupRequest,
    @JvmField val isFloating: Boolean
) {
    lateinit var scroll: ScrollView
    lateinit var addButton: TextView
    @JvmField var selectionGroup: LinearLayout? = null
    @JvmField var bookmarkButton: DeckSelectorView? = null
    @JvmField var currentEntry: LookupWord? = null
    /**
     * True when the custom add label does not fit beside the deck selector, so addButtonText falls
     * back to the generic label. updateAddButton recomputes it each time it runs.
     */
    var addButtonUsesDefault = false
    @JvmField var headerReady = false
    var ErrorView: GroupRow? = null
    /**
     * Holds the compact flag passed to buildHeader. showItem later passes it to
     * updateAddButtonStyle, so a compact dialog keeps its icon-only add button whenever there is
     * no query text.
     */
    @JvmField var marksShown = false
    /**
     * Once set, search skips the config.beforeLookup hook. The first search that runs the hook
     * sets it, and navigate sets it before every link or back lookup.
     */
    var loadingFlag = false
    /**
     * Every search increments it, and the new value is passed along with that request's callback.
     */
    @JvmField var requestCount = 0
    /**
     * Guards the fallbackQuery retry in showItem and showResult, so an empty result triggers at
     * most one retry. navigate also sets it, which turns the retry off for link and back
     * navigation.
     */
    var pendingNavigation = false
    /**
     * Set by navigate. While it is true, showItem and showResult do not report the match length
     * through config.onMatchLength, and showItem adds no query hint to the actions row.
     */
    @JvmField var historyNav = false
    /**
     * Entry key of the article on screen, or null while a state screen is shown (searching, error,
     * not found, or article coming later). followLink only works while it is non-null, and
     * showItem uses it to tell whether an article was still visible when a link lookup came back.
     */
    var currentKey: String? = null
    /**
     * Return point saved by followLink and consumed by showItem or goBack. followLink keeps an
     * existing one, so a chain of link taps still leads back to the first article.
     */
    var pendingEntry: androidx.activity.n_2? = null
    var backView: TextView? = null
    @JvmField var currentReadingKey: String? = null
    /**
     * bodyChildCountBefore and bodyChildCountAfter record body's child count just before and just
     * after showItem renders the names and sense groups, so together they bracket those views.
     */
    @JvmField var bodyChildCountBefore = 0
    @JvmField var bodyChildCountAfter = 0
    /** The dialog's one error label at the top of the body; a new article's render drops it. */
    @JvmField var errorLabel: TextView? = null
    /**
     * showItem sets this to whether the article has a names pane.
     */
    var hasFrequency = false
    /**
     * Flow row of marks under the headword. markAdded adds the in-deck chip to it, and showItem
     * resets it to null before each render.
     */
    @JvmField var markRow: FlowLayout? = null
    lateinit var card: CardLayout
    val popup: LookupPopup? get() = sheet
    lateinit var header: LinearLayout
    lateinit var topRow: TopRowLayout
    lateinit var headWord: TextView
    /**
     * Reading or pitch view that showEntry places at the start of topRow; null when the article
     * has neither.
     */
    @JvmField var readingRow: View? = null
    /**
     * Audio button in topRow. markAdded inserts the edit button right after it.
     */
    @JvmField var kanaRow: IconButton? = null
    /**
     * Edit-card button added by markAdded. A non-null value means it is already present; showEntry
     * clears it so the next article can get its own.
     */
    @JvmField var extraRow: IconButton? = null
    var freqView: TextView? = null
    @JvmField var spacerView: View? = null
    lateinit var tools: LookupPanel2
    /** True when the panel's context is no activity, so it shows over other apps (window type 2038). */
    @JvmField val overlay: Boolean = AppUtilsKt.unwrapActivity(context) == null
    /** The sheet that hosts the panel when it isn't an anchored popup. */
    @JvmField var sheet: LookupSheet? = null
    /** Deck tool row of the sheet's foot, beside the add button. */
    @JvmField var toolBar: LinearLayout? = null
    @JvmField var foot: LinearLayout? = null
    @JvmField var divider: View? = null
    @JvmField var touchCleanup: j6.e_2? = null
    @JvmField var lifecycleCleanup: j6.e_2? = null
    var hintView: TextView? = null
    var shownOnce = false
    var closing = false
    @JvmField var shownAt = 0L
    lateinit var dialog: Dialog
    lateinit var body: LinearLayout
    /**
     * Chooses between dialog mode and popup mode. It decides whether dialog or popup is used and
     * changes layout and accessibility handling in many methods.
     */
    @JvmField val isDialog: Boolean = config.dialogHost != null
    /**
     * True when the context resolves to no activity. dismissAndCallback acts only in this case.
     */
    val activityless: Boolean = AppUtilsKt.activityOf(context) == null
    @JvmField val theme: ThemeRoles = config.theme
    val callback = CallbackDispatcher(this, 13)
    /** The close action LensManager keeps for the panel on screen (both names are the same callback). */
    @JvmField val dismissAction: CallbackDispatcher = callback
    @JvmField val onCloseAction: CallbackDispatcher = callback
    /** Set by the card's first pre-draw; revealed once the card has been made visible. */
    @JvmField var firstFrameDrawn = false
    @JvmField var revealed = false
    val cardDrawn: Boolean get() = firstFrameDrawn
    /** Scheduled work on the card, cancelled when its dialog closes. */
    @JvmField var toolsVisible: app.work.WorkHandle? = null
    @JvmField var pendingTask: app.work.WorkHandle? = null
    var queryText = ""
    var headerText = ""
    @JvmField var currentQuery: String = config.query
    /**
     * history.entries holds back-navigation entries, oldest first, each with a query and a key.
     * showItem caps the list at 10 and showEntry builds the back link from it.
     */
    @JvmField val history = StringUtilsHolder(2)
    var addLabel: String = context.getString(R.string.lens_to_deck)
    var noteText = ""
    var showFold = true
    /**
     * Deck candidates on screen, paired with their button binders. The head card comes first, then
     * group cards in render order. fetchMarks and refreshDeckMarks walk this list to mark cards
     * that are already in a deck.
     */
    @JvmField val addedEntries = ArrayList<Pair<CardCandidate, DeckButtonBinder>>()
    /**
     * Built on first use through currentCard, then reused for every article the panel shows.
     */
    val cardBinder = lazy(CallbackDispatcher(this, 14))

    /**
     * Closes the panel. A back request closes it at once; otherwise the close is animated. In
     * popup mode the popup handles both cases. In dialog mode the card fades to transparent over
     * 120 ms before the end action runs. The fade is skipped, and the dialog dismissed at once,
     * when the card is not built yet or the activity is finishing or destroyed. Does nothing when
     * there is neither a popup nor a showing dialog.
     */
    fun hideCard(back: Boolean) {
        if (!isDialog) {
            val popup = popup
            if (popup != null) {
                if (back) {
                    popup.dismissNow()
                    return
                }
                popup.dismissAnimated()
                return
            }
        } else {
            if (::dialog.isInitialized && dialog.isShowing) {
                val activity = AppUtilsKt.activityOf(context)
                if (!back && ::card.isInitialized && (activity == null || !activity.isFinishing)
                    && (activity == null || !activity.isDestroyed)
                ) {
                    // Cancels any running fade first, so a second close request restarts the
                    // animation instead of stacking a second end action.
                    card.animate().cancel()
                    card.animate().alpha(0f).setDuration(120L).withEndAction(PanelRunnable(this, 0)).start()
                    return
                }
                // Clearing the window animations makes the immediate dismissal skip the system
                // exit animation.
                dialog.window?.setWindowAnimations(0)
                dialog.dismiss()
                return
            }
        }
    }

    /**
     * Sizes the add button and deck selector in the popup's selection row, working in dp. Example:
     * a row 360 dp wide and a label measuring 200 dp leave 360 - 10 - (200 + 40 + 30) = 80 dp. If
     * the selector prefers 120 dp, min(120, 0.48 × 360 = 172.8) is 120. Since 80 < 120, the
     * generic label is used instead. Returns at once when there is no selection row.
     */
    fun updateAddButton() {
        val row = selectionGroup ?: return
        val density = context.resources.displayMetrics.density
        // Falls back to the screen width before the row has been laid out, while its width is
        // still 0.
        val width = (if (row.width > 0) row.width else context.resources.displayMetrics.widthPixels) / density
        val selector = bookmarkButton
        val selectorWidth = (selector?.preferredWidth() ?: 0) / density
        var useDefault = false
        // The fallback is only considered for a custom label with no query text; the generic label
        // is never swapped for itself.
        if (addLabel != context.getString(R.string.lens_to_deck) && queryText.length == 0) {
            if (!(width - 10f - (addButton.paint.measureText(addLabel) / density + 40f + 30f)
                        >= Math.min(selectorWidth, width * 0.48f))
            ) {
                useDefault = true
            }
        }
        addButtonUsesDefault = useDefault
        val current = addButton.text.toString()
        // Only replaces text that is one of the two labels, so other text, such as the adding text
        // set by addToDeck, stays as it is.
        if (current == addLabel || current == context.getString(R.string.lens_to_deck)) {
            addButton.text = addButtonText()
        }
        val label = addButton.text.toString()
        // The selector cap is at most 48 percent of the row and at least 64 dp; between those
        // limits it is whatever width the label leaves. With the numbers above that is 80 dp,
        // converted to pixels.
        val maxPx = TimerHelper.dp(
            context,
            Math.min(
                0.48f * width,
                Math.max(64f, width - 10f - (addButton.paint.measureText(label) / density + 40f + 30f))
            )
        )
        // An inline selector sits in the actions row and is not capped here. A zero result leaves
        // the previous cap in place.
        if (!tools.selectorInline && maxPx > 0) {
            tools.deckSelector?.setMaxPx(maxPx)
        }
    }

    /**
     * Handles a back request. It first returns to the article saved by followLink. Otherwise it
     * pops the newest history entry and reloads its query behind the searching placeholder.
     * Returns false when the panel is hidden or there is nothing to go back to, so the caller can
     * handle back itself.
     */
    fun goBack(): Boolean {
        if (isShowing()) {
            val pending = pendingEntry
            if (pending != null) {
                pendingEntry = null
                // The return point is cleared before navigating, so showItem does not treat this
                // lookup as another link step.
                navigate(pending.a as String, true)
                return true
            }
            val entries = history.entries
            // An empty list gives null, and goBack then returns false.
            val last = if (!entries.isEmpty()) entries.removeAt(entries.size - 1) else null
            if (last != null) {
                navigate(last.query, true)
                return true
            }
        }
        return false
    }

    /**
     * Shows that a card is already in a deck. The binder updates its own button. For the head card
     * (FOOT or HEAD kinds) this method also adds an edit button and an in-deck chip. It then sets
     * the button's spoken text and tooltip. Example: deck "N5", meaning "cat", an empty scene and
     * a non-empty history give the already-in-deck text for N5, followed by the cleaned meaning,
     * with no scene arrow and no hint.
     */
    fun markAdded(binder: DeckButtonBinder, deck: String, meaning: String, cardId: String, scene: String, fromScene: Boolean) {
        binder.markAdded(deck, meaning, cardId, scene, fromScene)
        val button = binder.button
        val kind = binder.kind
        // An edit button needs a card id to open, and only the head card rows get one.
        if (!cardId.isBlank() && (kind == RowKind.FOOT || kind == RowKind.HEAD)) {
            val anchor = kanaRow
            // Added once per article (showEntry clears extraRow), and only when an activity is
            // available.
            if (anchor != null && extraRow == null && AppUtilsKt.activityOf(context) != null) {
                val group = anchor.parent as? ViewGroup
                if (group != null) {
                    val label = context.getString(R.string.lens_edit_card)
                    val edit = IconButton(context, R.drawable.nm_ic_pencil, label, theme, 36f, 18f)
                    AppUtilsKt.anchor(edit, "lookup.edit")
                    edit.tooltipText = context.getString(R.string.lens_edit_card)
                    edit.setOnClickListener(LinkClickListener(this, cardId, 0))
                    // Inserting it right after the audio button keeps the two icons together, and
                    // the edit button copies the audio button's size.
                    val index = group.indexOfChild(anchor) + 1
                    val params = LinearLayout.LayoutParams(anchor.layoutParams.width, anchor.layoutParams.height)
                    params.marginStart = TimerHelper.dp(context, 8f)
                    group.addView(edit, index, params)
                    extraRow = edit
                }
            }
        }
        // A scene is appended as " → scene" after the cleaned meaning, and only when it is
        // non-blank.
        val suffix = MeaningText.clean(meaning) + if (!scene.isBlank()) " \u2192 $scene" else ""
        if (kind == RowKind.FOOT || kind == RowKind.HEAD) {
            val marks = markRow
            // The tag check keeps repeated calls, for example from both fetchMarks and
            // refreshDeckMarks, from adding a second chip. Dialog mode shows no chip here.
            if (!isDialog && marks != null && marks.findViewWithTag<View>("lookup.mark.deck") == null) {
                val text = (if (deck.length > 0) context.getString(R.string.lens_in_deck_s, deck)
                else context.getString(R.string.lens_in_deck)) + suffix
                val view = ReplyUtils.chip(context, text, theme, MessageTone.SUCCESS, R.drawable.nm_ic_check)
                AppUtilsKt.anchor(view, "lookup.mark.deck")
                view.tag = "lookup.mark.deck"
                marks.addView(view)
            }
        }
        val prefix = if (deck.length > 0) context.getString(R.string.lens_already_in_deck_s, deck)
        else context.getString(R.string.lens_already_in_deck)
        var hint = ""
        // The tap-again hint is added only when there is no back history, and it is left out when
        // the mark came from a scene that has no scene name.
        if (history.entries.size <= 0 && (!fromScene || !scene.isBlank())) {
            hint = context.getString(R.string.lens_tap_again_scene)
        }
        val description = prefix + suffix + hint
        button.contentDescription = description
        button.tooltipText = description
    }

    /**
     * Marks head and group cards that are already in a deck, using ReplyUtils.findDeck with the
     * signed-in session and the default-deck preference, without a server round trip. Does nothing
     * without a session; candidates with no match are left as they are.
     */
    fun refreshDeckMarks() {
        val session = Accounts.session(context) ?: return
        val deck = Preferences(context, 26).getMineDeck()
        for (entry in addedEntries) {
            val candidate = entry.first
            val binder = entry.second
            // Skips buttons that are disabled, such as those addToDeck has disabled while adding.
            if (binder.button.isEnabled) {
                val found = ReplyUtils.findDeck(session, deck, candidate.jp, candidate.kana) ?: continue
                markAdded(binder, found, "", "", "", false)
            }
        }
    }

    /**
     * Opens a linked term from the current article. It needs a visible panel and a displayed
     * article (currentKey non-null), and ignores blank queries. navigate is called without the
     * placeholder, so the current content stays on screen while the new lookup runs. showItem
     * later decides whether to push history or stay put.
     */
    fun followLink(query: String) {
        if (!query.isBlank() && isShowing()) {
            val key = currentKey
            if (key != null) {
                val pending = pendingEntry
                // An existing return point wins, so tapping links from a linked article still
                // leads back to the first one.
                pendingEntry = pending ?: androidx.activity.n_2(currentQuery, key, historyNav)
                navigate(query, false)
            }
        }
    }

    /**
     * Closes at once, without the fade used by hideCard. In dialog mode only a dialog that is
     * showing is dismissed.
     */
    fun dismissPanel() {
        if (isDialog) {
            if (::dialog.isInitialized) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    return
                }
            }
        } else {
            popup?.dismissNow()
        }
    }

    /**
     * Returns the generic add label when updateAddButton found the custom label too wide, and the
     * custom label otherwise.
     */
    fun addButtonText(): String =
        if (addButtonUsesDefault) context.getString(R.string.lens_to_deck) else addLabel

    /**
     * Adds up to two label chips to a flow row and folds the rest into a "+N" chip. That chip
     * lists the hidden labels in its spoken text and tooltip, and they are passed to its FlowView
     * click listener. Blank labels and repeats are dropped, keeping first-seen order. Example:
     * ["n", "n", "v", "adj", ""] shows "n" and "v" plus "+1" for "adj". accTag and moreAccTag are
     * the anchor tags for the plain chips and the "+N" chip.
     */
    fun addFormChips(container: FlowLayout, items: List<String>, accTag: String, moreAccTag: String) {
        val labels = items.filter { !it.isBlank() }
        val unique = labels.distinct()
        val shown = unique.take(2)
        val rest = unique.drop(2)
        for (text in shown) {
            val chip = ReplyUtils.chip(context, text, theme, null, null)
            AppUtilsKt.anchor(chip, accTag)
            container.addView(chip)
        }
        // Two or fewer distinct labels need no "+N" chip.
        if (rest.isEmpty()) return
        val more = ReplyUtils.chip(context, "+${rest.size}", theme, null, null)
        more.contentDescription = context.getString(R.string.lens_more_s, rest.joinToString(", "))
        more.tooltipText = rest.joinToString(", ")
        more.isClickable = true
        more.isFocusable = true
        AppUtilsKt.anchor(more, moreAccTag)
        more.setOnClickListener(FlowView(container, more, rest, context, this))
        container.addView(more)
    }

    /**
     * Moves the headword either into topRow ahead of the other controls, or back under the row as
     * a full-width line. It is first detached from whatever parent it has, because Android refuses
     * to add a view that still has a parent.
     */
    fun moveHeadWord(inRow: Boolean) {
        (headWord.parent as? ViewGroup)?.removeView(headWord)
        if (inRow) {
            topRow.addView(headWord, 0, LinearLayout.LayoutParams(-2, -2))
            // The control now second in the row gets a 10 dp gap from the headword. relayoutHeader
            // counts the same 10 dp when deciding whether the headword fits inline.
            val next: View? = topRow.getChildAt(1)
            val margin = TimerHelper.dp(context, 10f)
            val params = next?.layoutParams as? LinearLayout.LayoutParams
            if (next == null || params == null) return
            params.marginStart = margin
            next.layoutParams = params
            return
        }
        // When the headword leaves the row, the new first child loses the gap it had next to the
        // headword.
        val first: View? = topRow.getChildAt(0)
        val firstParams = first?.layoutParams as? LinearLayout.LayoutParams
        if (first != null && firstParams != null) {
            firstParams.marginStart = 0
            first.layoutParams = firstParams
        }
        val params = TimerHelper.linearParams(-1, -2)
        params.topMargin = TimerHelper.dp(context, 8f)
        header.addView(headWord, params)
    }

    /**
     * In dialog mode, marks text views and labelled views under view as screen-reader focusable,
     * so each one is read as a separate stop. Clickable views are left alone, together with their
     * children. A group that is already focusable is read as a whole, so its children are not
     * marked. A plain view with no text and no content description is skipped.
     */
    fun markFocusable(view: View) {
        if (isDialog && !view.isClickable) {
            if (view is ViewGroup) {
                if (ViewCompat.isScreenReaderFocusable(view)) return
                for (i in 0 until view.childCount) {
                    markFocusable(view.getChildAt(i))
                }
            } else {
                if (!(view is TextView && !view.text.isNullOrEmpty())) {
                    if (view.contentDescription.isNullOrEmpty()) return
                }
                ViewCompat.setScreenReaderFocusable(view, true)
            }
        }
    }

    /**
     * Finds out which on-screen cards are already in a deck. With no cards, or with the local
     * dictionary source, it falls back to refreshDeckMarks. Otherwise it sends the server a
     * deduplicated list of candidates, the default deck and an optional sentence key, and
     * MarksCallback applies the reply.
     */
    fun fetchMarks() {
        val entries = addedEntries
        if (!entries.isEmpty()) {
            val source = Preferences(context, 26).getLookupMode()
            // Any unrecognized source setting becomes "", which takes the server path just like
            // "hybrid" and "server".
            val mode = when (source) {
                "hybrid", "server", "local" -> source
                else -> ""
            }
            if (mode != "local") {
                val readingKey = currentReadingKey
                val keyFn = Normalizer(6)
                val array = JSONArray()
                val seen = HashSet<Any?>()
                for (entry in entries) {
                    val candidate = entry.first
                    // Normalizer(6) gives each candidate a key. A candidate whose key was already
                    // sent is left out of the request, but it stays in the snapshot.
                    if (seen.add(keyFn.invoke(candidate))) {
                        val item = JSONObject().put("jp", candidate.jp).put("key", keyFn.invoke(candidate))
                        // Kana is sent only when present and different from the written form.
                        if (!candidate.kana.isBlank() && candidate.kana != candidate.jp) {
                            item.put("kana", candidate.kana)
                        }
                        array.put(item)
                    }
                }
                // Copies the list so the callback still sees these cards after showItem clears
                // addedEntries for the next article.
                val snapshot = ArrayList(entries)
                val deck = Preferences(context, 26).getMineDeck()
                // An empty default deck is sent as null.
                val deckOrNull = if (deck.length == 0) null else deck
                var sentenceKey = ""
                if (config.sentenceScoped) {
                    // Strip ruby markup, highlight tags, spaces and punctuation before hashing the sentence.
                    val plain = Regex("\\{([^|{}]+)\\|[^{}]*\\}").replace(config.sentence, "\$1")
                    val untagged = Regex("</?g>").replace(plain, "")
                    val compact = Regex("[\\s\\p{Z}\\p{P}\\p{S}\\uFEFF]").replace(untagged, "")
                    if (compact.length != 0) {
                        // 32-bit FNV-1a
                        var hash = -2128831035
                        for (i in 0 until compact.length) {
                            hash = (hash xor compact[i].code) * 16777619
                        }
                        // Masking to the low 32 bits gives the unsigned value, which is written in
                        // base 36. An empty compact sentence leaves the key as "".
                        sentenceKey = (hash.toLong() and 0xffffffffL).toString(36)
                    }
                }
                ApiClient.runAsync(
                    BackgroundTask(this, array, sentenceKey, 8),
                    MarksCallback(this, readingKey, deckOrNull, snapshot, keyFn, sentenceKey)
                )
                return
            }
        }
        refreshDeckMarks()
    }

    /**
     * In popup mode only, decides whether the headword fits on the same row as the reading and
     * buttons. The needed width is the headword text plus its padding and the 10 dp gap, plus
     * every visible, unweighted sibling with its margins; the first counted sibling's start margin
     * is left out. The headword goes inline only when at least 468 dp are available and everything
     * fits. A 520 dp content area holding 400 dp of content goes inline; a 440 dp area always
     * stays stacked.
     */
    fun relayoutHeader() {
        if (!isDialog) {
            if (::header.isInitialized && header.visibility != View.GONE) {
                val density = context.resources.displayMetrics.density
                // Uses the screen width before the first layout pass, while the header width is
                // still 0.
                val width = if (header.width > 0) header.width else context.resources.displayMetrics.widthPixels
                val available = width - header.paddingLeft - header.paddingRight
                // UNSPECIFIED lets each sibling report its natural width instead of a width
                // squeezed by the current row.
                val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                var needed = ceil(headWord.paint.measureText(headWord.text.toString())).toInt() +
                        headWord.paddingLeft + headWord.paddingRight + TimerHelper.dp(context, 10f)
                var firstSibling = true
                for (i in 0 until topRow.childCount) {
                    val sibling = topRow.getChildAt(i)
                    val lp = sibling.layoutParams as LinearLayout.LayoutParams
                    // Weighted children are the spacers that take up leftover space; they have no
                    // fixed width to count.
                    if (sibling != headWord && sibling.visibility != View.GONE && !(lp.weight > 0f)) {
                        sibling.measure(spec, spec)
                        needed += sibling.measuredWidth + lp.marginEnd + (if (firstSibling) 0 else lp.marginStart)
                        firstSibling = false
                    }
                }
                val availableDp = available / density
                val shouldInline = availableDp >= 468f && needed / density <= availableDp
                // Moves only when the placement changes, which avoids detaching and re-adding the
                // headword on every call.
                if (shouldInline != (headWord.parent == topRow)) {
                    moveHeadWord(shouldInline)
                    return
                }
            }
        }
    }

    /**
     * Puts a definition's non-blank tags in front of it, joined by ", " and shown in the muted
     * text.3 color at 86 percent size, followed by a space and the text. Example: tags ["colloq",
     * ""] and "cat" give "colloq cat" with only "colloq" styled. With no usable tags, the plain
     * text is returned unchanged.
     */
    fun buildSenseSummary(text: String, tags: List<String>): CharSequence {
        val labels = tags.filter { !it.isBlank() }
        if (labels.isEmpty()) return text
        val builder = SpannableStringBuilder(labels.joinToString(", "))
        val length = builder.length
        builder.setSpan(ForegroundColorSpan(theme.color("text.3")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(0.86f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ").append(text)
        return builder
    }

    /**
     * Starts a lookup for w1 reached by a link or by going back. The three flags make search skip
     * beforeLookup, turn off the fallback retry, and stop the match length and query hint from
     * being reported. With historyStub, the body is replaced by the searching state and scrolled
     * to the top. Without it, the old article stays visible until the result arrives.
     */
    fun navigate(w1: String, historyStub: Boolean) {
        historyNav = true
        pendingNavigation = true
        loadingFlag = true
        currentQuery = w1
        if (historyStub) {
            showSearching()
            scroll.scrollTo(0, 0)
        }
        search()
    }

    /**
     * Closes the panel and runs config.onDismiss, but only when the panel has no activity;
     * otherwise nothing happens.
     */
    fun dismissAndCallback() {
        if (activityless) {
            dismissPanel()
            config.onDismiss?.invoke()
        }
    }

    /**
     * Builds a chip for one inflected form. When the article has a non-blank link at the same
     * index in formLinks, the chip is underlined, clickable, and opens that link through
     * LinkClickListener. The link is found from the first index of form in article.forms, so
     * repeated forms all use the first one's link. A form that is not in the list, or has no
     * matching link, gets a plain chip.
     */
    fun buildFormChip(article: Article, form: String): TextView {
        val view = ReplyUtils.chip(context, form, theme, null, null)
        val index = article.forms.indexOf(form)
        var link = ""
        if (index >= 0) {
            val found = article.formLinks.getOrNull(index)
            if (found != null) link = found
        }
        if (link.isBlank()) return view
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        view.contentDescription = context.getString(R.string.lens_grammar_chip_desc, form)
        view.isClickable = true
        view.isFocusable = true
        AppUtilsKt.anchor(view, "lookup.form.grammar")
        view.setOnClickListener(LinkClickListener(this, link, 1))
        return view
    }

    /**
     * Makes Japanese text react to taps. The touch listener stores the last touch position in
     * shared boxes and the click listener reads them, so the click knows where in the text the
     * finger landed. The Ref boxes let both listeners share the same mutable floats.
     */
    fun attachLongTap(view: TextView) {
        val touchX = Ref.FloatRef()
        val touchY = Ref.FloatRef()
        view.setOnTouchListener(TouchRecorder(touchX, 2, touchY))
        view.setOnClickListener(TapClickListener(view, touchY, touchX, this))
    }

    /**
     * Creates the header: a vertical column holding topRow (the add button in dialog mode, and the
     * close button) and then the headword. It stays hidden until showEntry fills it. This method
     * assigns header, topRow and headWord, plus addButton in dialog mode, so it must run before
     * showEntry, showItem or relayoutHeader. compact gives an icon-only add button and is stored
     * in marksShown.
     */
    fun buildHeader(compact: Boolean): LinearLayout {
        marksShown = compact
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.visibility = View.GONE
        val side = TimerHelper.dp(context, 16f)
        layout.setPadding(
            side,
            TimerHelper.dp(context, if (isDialog) 10f else 8f),
            TimerHelper.dp(context, 16f),
            TimerHelper.dp(context, 6f)
        )
        layout.layoutParams = TimerHelper.linearParams(-1, -2)
        AppUtilsKt.anchor(layout, "lookup.head")
        header = layout
        val row = TopRowLayout(context, this)
        row.minimumHeight = TimerHelper.dp(context, 36f)
        AppUtilsKt.anchor(row, "lookup.top")
        topRow = row
        // The weighted spacer pushes every later child to the end of the row. showEntry inserts
        // the reading and audio button in front of it, at indices 0 and 1.
        row.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        if (isDialog) {
            // A compact button has no text, only the icon set by updateAddButtonStyle, and its 36
            // dp minimum width keeps it square.
            val label = if (compact) "" else context.getString(R.string.lens_to_deck)
            val button = ReplyUtils.text(context, label, theme, "text.on-accent", TextSizes.title.size, 16f, 500)
            button.gravity = Gravity.CENTER
            button.maxLines = 1
            button.ellipsize = TextUtils.TruncateAt.END
            button.minHeight = TimerHelper.dp(context, 36f)
            button.minimumHeight = TimerHelper.dp(context, 36f)
            if (compact) {
                button.minWidth = TimerHelper.dp(context, 36f)
            }
            button.contentDescription = context.getString(R.string.lens_add_to_deck)
            button.isClickable = true
            button.isFocusable = true
            // Stays hidden until showItem finds a card to add.
            button.visibility = View.GONE
            AppUtilsKt.anchor(button, "lookup.add")
            button.setOnClickListener(ActionClick(this, 1))
            button.setOnLongClickListener(LongClickAction(1, this))
            addButton = button
            updateAddButtonStyle(compact)
            val params = LinearLayout.LayoutParams(-2, -2)
            params.marginStart = TimerHelper.dp(context, 8f)
            params.marginEnd = TimerHelper.dp(context, 4f)
            topRow.addView(addButton, params)
        }
        val closeLabel = context.getString(R.string.lens_close)
        val close = IconButton(context, R.drawable.nm_ic_x, closeLabel, theme, 36f, 18f)
        AppUtilsKt.anchor(close, "lookup.close")
        close.setOnClickListener(ActionClick(this, 2))
        val closeParams = LinearLayout.LayoutParams(close.layoutParams.width, close.layoutParams.height)
        closeParams.marginStart = TimerHelper.dp(context, 8f)
        topRow.addView(close, closeParams)
        // The row goes into the header before the headword, so the headword's host is always the
        // last header child at this point.
        header.addView(topRow, TimerHelper.linearParams(-1, -2))
        val word = ReplyUtils.jpText(context, "", theme, "text.1", 30f, 39f, 500)
        // The headword takes the card font (Noto Sans JP 500, as the example's highlight does)
        // once it is on disk; until then it keeps the system font.
        TypefaceLoader.applyTypeface(word, null)
        var wordHost: View = word
        if (isDialog) {
            word.maxLines = 2
            word.ellipsize = TextUtils.TruncateAt.END
        }
        ViewCompat.setAccessibilityHeading(word, true)
        word.setOnTouchListener(HeadTouchListener(0, this))
        word.setOnLongClickListener(LongClickAction(2, this))
        // Lets screen reader users close the panel from the headword itself.
        ViewCompat.addAccessibilityAction(word, context.getString(R.string.lens_close), PanelCommand(8, this))
        AppUtilsKt.anchor(word, "lookup.word")
        headWord = word
        // In dialog mode the headword sits inside a flow row, so showEntry can place the frequency
        // chip beside it. In popup mode it is a direct child of the header, which relayoutHeader
        // may move into topRow.
        if (isDialog) {
            val flow = FlowLayout(context, TimerHelper.dp(context, 10f))
            wordHost = flow
            flow.addView(headWord)
        }
        val params = TimerHelper.linearParams(-1, -2)
        params.topMargin = TimerHelper.dp(context, 8f)
        header.addView(wordHost, params)
        return header
    }

    /**
     * Fills the header for an article: a back link from history, the headword with optional
     * tappable kanji, the reading or pitch, an audio button and, in dialogs, a frequency chip.
     * Views from the previous article are removed first, so repeated calls replace content instead
     * of stacking it. It ends with relayoutHeader and the accessibility updates.
     */
    fun showEntry(headword: String, reading: String, pitch: ViewPitch?, freq: String, gist: String, forms: List<String>) {
        header.visibility = View.VISIBLE
        val oldBack = backView
        if (oldBack != null) {
            header.removeView(oldBack)
        }
        backView = null
        // Newest entries come first. Each label uses its Normalizer(7) form, unless another key
        // among the three newest has the same normalized form; then the raw key is used to keep
        // the labels apart.
        val backtrack = history.entries.asReversed().map { it.key }
        val keyFn = Normalizer(7)
        val recentTerms = backtrack.map { term ->
            val candidates = backtrack.take(3)
            if (candidates.any { it != term && keyFn.invoke(it) == keyFn.invoke(term) }) term
            else keyFn.invoke(term) as String
        }
        if (recentTerms.isNotEmpty()) {
            // The link shows the newest term in full, up to two older ones passed through
            // Normalizer(8), and " ← …" when there are more than three. Example: history keys A,
            // B, C, D (oldest first) give "‹ D", then C and B, then the ellipsis.
            val tail = recentTerms.drop(1).take(2).joinToString("", transform = { Normalizer(8).invoke(it) as CharSequence }) +
                    (if (recentTerms.size > 3) " \u2190 \u2026" else "")
            val back = ReplyUtils.link(context, "\u2039 " + recentTerms[0] + tail, theme, null)
            back.textLocale = Locale.JAPANESE
            back.ellipsize = TextUtils.TruncateAt.END
            // The spoken text names the raw newest key, not the shortened label.
            back.contentDescription = context.getString(R.string.lens_back_to_article, backtrack[0])
            AppUtilsKt.anchor(back, "lookup.back")
            back.setOnClickListener(ActionClick(this, 3))
            val params = TimerHelper.linearParams(-2, -2)
            params.bottomMargin = TimerHelper.dp(context, 6f)
            header.addView(back, 0, params)
            backView = back
        }
        val text: CharSequence
        if (forms.isEmpty()) {
            text = headword
            headWord.contentDescription = null
        } else {
            val spannable = SpannableString(headword)
            text = spannable
            var idx = 0
            // Walks by code point, so a character outside the Basic Multilingual Plane, stored as
            // two chars, is checked and spanned as a single unit.
            while (idx < headword.length) {
                val end = Character.charCount(headword.codePointAt(idx)) + idx
                val ch = headword.substring(idx, end)
                // forms here is the article's kanji link list; each matching character gets a tap
                // span and a dashed underline.
                if (forms.contains(ch)) {
                    spannable.setSpan(FuriganaSpan(ch, this), idx, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(
                        DashedUnderlineSpan(theme.color("line.strong"), TimerHelper.dpF(context, 1f), null),
                        idx, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                idx = end
            }
            // LinkMovementMethod routes taps to clickable spans in the text, and a highlight color
            // of 0 hides the tap flash.
            headWord.movementMethod = LinkMovementMethod.getInstance()
            headWord.highlightColor = 0
            headWord.contentDescription = headword
        }
        headWord.text = text
        // Moves the headword back under the row before the reading and audio views change, so
        // relayoutHeader measures the new row and decides afresh.
        if (headWord.parent == topRow) {
            moveHeadWord(false)
        }
        // Removes the old reading, audio and edit views from wherever they sit.
        for (view in listOfNotNull(readingRow, kanaRow, extraRow)) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        extraRow = null
        val groupRow = ErrorView
        if (groupRow != null) {
            header.removeView(groupRow)
        }
        // A distinct reading is shown, with pitch when given. Without a distinct reading, a pitch
        // pattern alone is still shown over the headword. With neither, there is no reading view.
        val pitchView: View? = if (!reading.isBlank() && reading != headword) {
            ReplyUtils.readingView(context, reading, pitch, theme)
        } else if (pitch != null) {
            ReplyUtils.readingView(context, headword, pitch, theme)
        } else {
            null
        }
        var insertAt = 0
        if (pitchView != null) {
            AppUtilsKt.anchor(pitchView, "lookup.reading")
            val params = LinearLayout.LayoutParams(-2, -2)
            params.weight = 0f
            topRow.addView(pitchView, 0, params)
            insertAt = 1
        }
        readingRow = pitchView
        val btn = AppUtilsKt.audioButton(context, theme, headword, reading, headword, 36f, 18f)
        val lp = LinearLayout.LayoutParams(btn.layoutParams.width, btn.layoutParams.height)
        // The 8 dp gap is only needed when a reading view sits before the audio button.
        if (insertAt > 0) {
            lp.marginStart = TimerHelper.dp(context, 8f)
        }
        topRow.addView(btn, insertAt, lp)
        kanaRow = btn
        if (isDialog) {
            // In dialog mode the frequency chip sits next to the headword. Popup mode shows it in
            // the marks row built by showItem instead.
            val hp = headWord.parent as? ViewGroup
            val oldFreq = freqView
            if (oldFreq != null && hp != null) {
                hp.removeView(oldFreq)
            }
            freqView = null
            if (!freq.isBlank() && hp != null) {
                val bf = ReplyUtils.chip(context, AppUtilsKt.formatFreq(freq), theme, null, null)
                bf.contentDescription = gist
                bf.tooltipText = gist
                AppUtilsKt.anchor(bf, "lookup.freq")
                hp.addView(bf)
                freqView = bf
            }
        }
        relayoutHeader()
        // Pane titles need API 28, and the card may not exist yet.
        if (Build.VERSION.SDK_INT >= 28 && isDialog) {
            if (::card.isInitialized) {
                card.accessibilityPaneTitle = context.getString(R.string.lens_dict_pane_s, headword)
            }
        }
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (am != null && am.isEnabled) {
            // Posting runs this step later on the UI thread, after the header changes above have
            // been applied.
            headWord.post(PanelRunnable(this, 3))
            return
        }
    }

    /**
     * Returns the lazily built binder for the head card's add button; every call returns the same
     * instance.
     */
    fun currentCard(): DeckButtonBinder = cardBinder.value as DeckButtonBinder

    /**
     * Hides the header and the add controls while the body shows a state screen instead of an
     * article.
     */
    fun hideContent() {
        header.visibility = View.GONE
        if (isDialog) {
            addButton.visibility = View.GONE
        }
        popup?.addBar?.visibility = View.GONE
    }

    /**
     * Indents notes and cross-references by 21 dp, the same inset used for examples, chip rows and
     * grids. It replaces the view's layout params, so margins must be set after this call, as
     * renderGroup does.
     */
    fun indentView(view: TextView) {
        view.setPadding(TimerHelper.dp(context, 21f), view.paddingTop, view.paddingRight, view.paddingBottom)
        view.layoutParams = TimerHelper.linearParams(-1, -2)
    }

    /**
     * Builds a one-line header row: an icon, then a muted label that takes the free width and ends
     * with an ellipsis when too long, then chips. The whole row is one screen-reader stop, so the
     * label and chips are read together.
     */
    fun buildLabelRow(icon: Int, label: String, chips: List<String>): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.minimumHeight = TimerHelper.dp(context, 20f)
        AppUtilsKt.anchor(layout, "lookup.label")
        ViewCompat.setScreenReaderFocusable(layout, true)
        layout.addView(ReplyUtils.icon(context, icon, 15f, theme, "text.3"))
        val small = TextSizes.small
        val view = ReplyUtils.text(context, label, theme, "text.3", small.size, small.lineHeight(), 400)
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
        if (JapaneseText.isJapanese(label)) {
            view.textLocale = Locale.JAPANESE
        }
        val params = LinearLayout.LayoutParams(0, -2, 1f)
        params.marginStart = TimerHelper.dp(context, 6f)
        layout.addView(view, params)
        for ((index, chip) in chips.withIndex()) {
            val chipView = ReplyUtils.chip(context, chip, theme, null, null)
            val chipParams = LinearLayout.LayoutParams(-2, -2)
            // The first chip gets 6 dp from the label; later chips get 4 dp from each other.
            chipParams.marginStart = TimerHelper.dp(context, if (index == 0) 6f else 4f)
            layout.addView(chipView, chipParams)
        }
        return layout
    }

    /**
     * Runs the lookup for currentQuery. If a beforeLookup hook exists and loadingFlag is still
     * false, the hook receives a LookupContinuation and this call stops; once loadingFlag is set,
     * later calls skip the hook. Each real request gets a fresh id, which its callback carries.
     * Offline mode looks up the first 24 chars, through a server task when OfflineDictionary
     * reports the server source and through the loaded local dictionary otherwise. Online mode
     * sends the full query with RemoteJob.
     */
    fun search() {
        val before = config.beforeLookup
        if (before != null && !loadingFlag) {
            loadingFlag = true
            before.invoke(LookupContinuation(this, 0))
            return
        }
        val req = requestCount + 1
        requestCount = req
        if (config.offline) {
            val query = currentQuery
            val cb = a0.c(OfflineAnswer(this, req))
            val text = query.take(24)
            val prefs = Preferences(context, 26)
            if (OfflineDictionary.source(context) == SourceMode.SERVER) {
                val source = prefs.getLookupMode()
                val lang = prefs.getDictSrc()
                ApiClient.runAsync(OfflineTask(1, context, text), ResultCallback(cb, source, lang, 5))
                return
            }
            OfflineDictionary.ensureReady(context, ResultCallback(context, text, cb, 4))
            return
        }
        val query = currentQuery
        ApiClient.runAsync(RemoteJob(this, query, 0), OcrCallback(this, req))
    }

    /**
     * Adds a card to a deck from one button. The button is disabled first, so repeated taps cannot
     * send the card twice. Group buttons dim to half opacity; the others show the adding text.
     * When back history exists, an extra async step runs and reports through ChainCallback(done,
     * 7, this). Otherwise config.deck.addCard reports straight to done.
     */
    fun addToDeck(request: LookupWord, binder: DeckButtonBinder) {
        val button = binder.button
        button.isEnabled = false
        if (binder.kind == RowKind.GROUP) {
            button.alpha = 0.5f
        } else {
            button.text = binder.panel.context.getString(R.string.lens_adding)
        }
        val done = ChainCallback(binder, 6, this)
        if (history.entries.size > 0) {
            ApiClient.runAsync(j6.e_2(this, 15, request), ChainCallback(done, 7, this))
            return
        }
        config.onMine.invoke(request, done)
    }

    /**
     * Replaces the hidden header with a not-found state. If TimerHelper.queryHint returns a view
     * for the query, it is centered below. layoutSpacing runs again after adding the hint so that
     * it gets a margin too.
     */
    fun showNotFound() {
        hideContent()
        body.addView(
            createStateView(
                R.drawable.nm_ic_search,
                context.getString(R.string.lens_not_found),
                context.getString(R.string.lens_not_found_hint)
            )
        )
        layoutSpacing()
        val hint = TimerHelper.queryHint(context, config.theme, currentQuery, 0)
        if (hint != null) {
            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER_HORIZONTAL
            layout.addView(hint, LinearLayout.LayoutParams(-2, -2))
            body.addView(layout)
            layoutSpacing()
        }
    }

    /**
     * Builds a full-width note in the small muted style, used for names-only, note and
     * article-later messages.
     */
    fun createNote(text: CharSequence): TextView {
        val small = TextSizes.small
        val note = ReplyUtils.text(context, text, theme, "text.3", small.size, small.lineHeight(), 400)
        note.layoutParams = TimerHelper.linearParams(-1, -2)
        AppUtilsKt.anchor(note, "lookup.note")
        return note
    }

    /**
     * Builds a definition line with an optional number or bullet drawn at its left edge; the 22 dp
     * left padding keeps the text clear of that marker. The marker is hidden from accessibility
     * and the container's description joins marker and text, so "2." and "to eat" are read once,
     * as "2. to eat". Japanese text gets the tap handling from attachLongTap.
     */
    fun createDefinition(text: CharSequence, number: String): FrameLayout {
        val layout = FrameLayout(context)
        val view = ReplyUtils.text(context, text, theme, "text.def", 14f, 20f, 400)
        if (ReplyUtils.hasJapanese(text)) {
            view.textLocale = Locale.JAPANESE
        }
        view.setPadding(TimerHelper.dp(context, 22f), view.paddingTop, view.paddingRight, view.paddingBottom)
        if (ReplyUtils.hasJapanese(text)) {
            attachLongTap(view)
        }
        layout.addView(view, FrameLayout.LayoutParams(-1, -2))
        if (number.length > 0) {
            val marker = ReplyUtils.text(context, number, theme, "text.3", 14f, 20f, 400)
            marker.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            layout.addView(marker, FrameLayout.LayoutParams(-2, -2))
        }
        layout.contentDescription = if (number.length > 0) "$number $text" else text
        layout.layoutParams = TimerHelper.linearParams(-1, -2)
        AppUtilsKt.anchor(layout, "lookup.def")
        return layout
    }

    /**
     * Restyles the dialog add button as an enabled, opaque accent pill with the add icon. When
     * isExisting is set and there is no query text, it is idle: icon-only, with 10 dp padding.
     * When isExisting is set with query text, it shows queryText; otherwise it shows addLabel. The
     * spoken description is the generic add phrase, or, for a custom label, the add phrase built
     * around the term taken from addLabel.
     */
    fun updateAddButtonStyle(isExisting: Boolean) {
        addButton.isEnabled = true
        addButton.alpha = 1f
        val idle = isExisting && queryText.length == 0
        addButton.text = if (idle) "" else if (isExisting) queryText else addLabel
        val generic = if (addLabel == context.getString(R.string.lens_to_deck)) {
            context.getString(R.string.lens_add_to_deck)
        } else {
            // Formatting lens_to_deck_s with an empty argument gives the text that surrounds the
            // term. Removing that prefix from addLabel leaves the term, provided the placeholder
            // is at the end of the string.
            val prefix = context.getString(R.string.lens_to_deck_s, "")
            context.getString(R.string.lens_add_s_to_deck, addLabel.removePrefix(prefix))
        }
        addButton.contentDescription = generic
        val w = theme
        addButton.setTextColor(w.color("text.on-accent"))
        // A corner radius of 9999 makes the pill fully round at any height.
        val fill = AppUtilsKt.pill(context, w.color("accent"), 9999f)
        AppUtilsKt.applyStroke(fill, context, w)
        addButton.background = TimerHelper.ripple(context, fill, w.color("text.on-accent"))
        addButton.setCompoundDrawablesRelative(
            ReplyUtils.drawable(context, R.drawable.nm_ic_mining_plus, 16f, w.color("text.on-accent")),
            null, null, null
        )
        addButton.compoundDrawablePadding = if (!idle) TimerHelper.dp(context, 8f) else 0
        val hp = TimerHelper.dp(context, if (idle) 10f else 17f)
        addButton.setPadding(hp, TimerHelper.dp(context, 3f), hp, TimerHelper.dp(context, 5f))
        // Removes any earlier width cap on the button.
        addButton.maxWidth = Int.MAX_VALUE
    }

    /**
     * Renders an article, or the not-found state when detail is null. It first settles any pending
     * link navigation. It then resets the per-article state, picks the add label, and builds the
     * header, lead rows, tool area, sense groups, names and add controls, in that order. It ends
     * with deck marks and accessibility marking. A null result with a fallback query is retried
     * once before not found is shown.
     */
    fun showItem(detail: Article?) {
        if (detail == null) {
            val fallback = config.fallbackQuery
            // pendingNavigation limits this to one retry. navigate also sets it, so link and back
            // lookups never fall back.
            if (fallback != null && !pendingNavigation) {
                pendingNavigation = true
                currentQuery = fallback.invoke()
                search()
                return
            }
        }
        val nav = pendingEntry
        if (nav != null) {
            val target = nav.a as String
            pendingEntry = null
            // Compared with current to see whether the lookup landed on a different article.
            val queryKey = if (detail != null) AppUtilsKt.entryKey(detail.word, detail.reading) else null
            val current = nav.c as String
            val hadDetail = currentKey != null
            val entries = history.entries
            // Push the article being left, or pop it when the new one is the previous entry.
            val outcome: NavOutcome
            // A new article either pops history, when it matches the newest entry (going back), or
            // pushes an entry built from target and current, dropping the oldest entries beyond
            // 10. Example: with history keys [A, B], a new key of B pops to [A]; a new key of C
            // pushes a third entry.
            if (queryKey != null && queryKey.length != 0 && queryKey != current) {
                val size = entries.size
                if (size > 0 && entries[size - 1].key == queryKey) {
                    entries.removeAt(size - 1)
                } else {
                    entries.add(KanjiEntry(target, current))
                    while (entries.size > 10) {
                        entries.removeAt(0)
                    }
                }
                outcome = NavOutcome.НОВОЕ
            } else {
                // No new article came back. If an article was still visible, the panel stays as it
                // was. If the body had been cleared, the saved target query is loaded again.
                outcome = if (hadDetail) NavOutcome.СТОИТ else NavOutcome.ЗАНОВО
            }
            if (outcome != NavOutcome.НОВОЕ) {
                // A toast appears only when the lookup found nothing. It shows up to 12 chars of
                // the query that failed.
                if (queryKey == null) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.lens_not_found_s, currentQuery.take(12)),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Restores the query and history flag from the saved return point, so the panel
                // state matches the article that is still shown.
                currentQuery = target
                historyNav = nav.b
                if (outcome == NavOutcome.ЗАНОВО) {
                    navigate(target, true)
                }
                return
            }
            // An article reached through a link starts scrolled to the top, because the link path
            // did not scroll when it began.
            scroll.scrollTo(0, 0)
        }
        currentKey = if (detail != null) AppUtilsKt.entryKey(detail.word, detail.reading) else null
        // Clears the old body and deck list. Cards are collected again during rendering, and the
        // hint and mark rows are rebuilt.
        body.removeAllViews()
        errorLabel = null
        addedEntries.clear()
        hintView = null
        markRow = null
        currentReadingKey = detail?.word
        val foldMode = Preferences(context, 26).getDictFold()
        // Folding is on for every sense mode except "all".
        showFold = foldMode == "fold" || foldMode != "all"
        queryText = detail?.card?.written ?: ""
        // Label priority is the card's written form, then the deck hint, then the headword when
        // the article has more than one group, and otherwise the generic label.
        addLabel = if (detail != null && (detail.card?.written ?: "").length > 0) {
            context.getString(R.string.lens_to_deck_s, detail.card?.written)
        } else if (detail != null && detail.deckHint.length > 0) {
            context.getString(R.string.lens_to_deck_s, detail.deckHint)
        } else if (detail != null && detail.groups.size > 1) {
            context.getString(R.string.lens_to_deck_s, detail.word)
        } else {
            context.getString(R.string.lens_to_deck)
        }
        // Popup mode updates the add text here, before rendering; dialog mode styles its button
        // after rendering.
        if (!isDialog && detail != null) {
            addButton.text = addButtonText()
        }
        if (detail == null) {
            showNotFound()
            return
        }
        val senses = detail.groups
        val freqStr = detail.freqNote
        val freqStars = detail.freq
        val word = detail.word
        val reading = detail.reading
        val namesPane = detail.names
        val matchChars = detail.matchLength
        val add = detail.card
        val isStubbed = detail.namesOnly
        // Only a direct lookup reports how many chars of the source text matched.
        if (!historyNav) {
            config.onMatchLength?.invoke(matchChars)
        }
        val displayName = AppUtilsKt.entryKey(word, reading)
        val meaning = add?.ru ?: ""
        val metaBased = if (meaning.isBlank()) "" else "\n" + meaning
        // headerText is the entry key alone, or the key, a newline and the card's ru text when
        // that text is non-blank.
        headerText = displayName + metaBased
        showEntry(word, reading, detail.pitch, freqStars, freqStr, detail.kanjiLinks)
        val lead = LinearLayout(context)
        lead.orientation = LinearLayout.VERTICAL
        AppUtilsKt.anchor(lead, "lookup.lead")
        // requestedMatch is the part of the query that matched; a negative length is treated as 0.
        // Example: query "食べたい", matchChars 3 and word "食べる" give "食べた", which differs from both
        // word and reading, so the forms strip shows it.
        val requestedMatch = currentQuery.take(if (matchChars < 0) 0 else matchChars)
        val hasDifferentSurface = requestedMatch.length > 0 && requestedMatch != word && requestedMatch != reading
        val cleanForms = detail.forms.filter { !it.isBlank() }
        // The strip shows the matched text, preceded by the in-text label when there are no forms
        // and followed by an arrow when there are. Then come up to two form chips and a "+N" chip
        // for the rest.
        if (hasDifferentSurface || cleanForms.isNotEmpty()) {
            val formsStrip = FlowLayout(context, TimerHelper.dp(context, 6f))
            AppUtilsKt.anchor(formsStrip, "lookup.form")
            if (hasDifferentSurface) {
                if (cleanForms.isEmpty()) {
                    val small = TextSizes.small
                    formsStrip.addView(
                        ReplyUtils.text(context, context.getString(R.string.lens_in_text), theme, "text.3", small.size, small.lineHeight(), 400)
                    )
                }
                formsStrip.addView(ReplyUtils.jpText(context, requestedMatch, theme, "text.2", 13f, 20f, 400))
                if (cleanForms.isNotEmpty()) {
                    val small = TextSizes.small
                    val arrow = ReplyUtils.text(context, "\u2192", theme, "text.3", small.size, small.lineHeight(), 400)
                    arrow.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    formsStrip.addView(arrow)
                }
            }
            for (form in cleanForms.take(2)) {
                formsStrip.addView(buildFormChip(detail, form))
            }
            val extra = cleanForms.drop(2)
            if (extra.isNotEmpty()) {
                val moreChip = ReplyUtils.chip(context, "+${extra.size}", theme, null, null)
                moreChip.contentDescription = context.getString(R.string.lens_more_s, extra.joinToString(", "))
                moreChip.tooltipText = extra.joinToString(", ")
                moreChip.isClickable = true
                moreChip.isFocusable = true
                AppUtilsKt.anchor(moreChip, "lookup.form.more")
                moreChip.setOnClickListener(FlowView(formsStrip, moreChip, extra, this, detail))
                formsStrip.addView(moreChip)
            }
            val params = TimerHelper.linearParams(-1, -2)
            // A negative top margin pulls the strip 4 dp closer to the header.
            params.topMargin = -TimerHelper.dp(context, 4f)
            formsStrip.layoutParams = params
            lead.addView(formsStrip)
        }
        val flags = FlowLayout(context, TimerHelper.dp(context, 6f))
        AppUtilsKt.anchor(flags, "lookup.marks")
        // Full articles show part-of-speech chips from the primary group's first sense, a frequent
        // chip when a tag contains the escaped marker text, and, outside dialogs, the frequency
        // chip. Names-only articles instead show the first name's glosses as chips.
        if (!isStubbed) {
            val posInfo = senses.firstOrNull { it.primary }?.senses?.firstOrNull()?.pos
            addFormChips(flags, posInfo ?: emptyList(), "lookup.mark.pos", "lookup.mark.more")
            if (detail.tags.any { it.contains("\u0447\u0430\u0441\u0442\u043e\u0435", ignoreCase = false) }) {
                val star = ReplyUtils.chip(context, context.getString(R.string.lens_frequent), theme, MessageTone.ACCENT, R.drawable.nm_ic_star)
                AppUtilsKt.anchor(star, "lookup.mark.star")
                flags.addView(star)
            }
            if (!isDialog && !freqStars.isBlank()) {
                val bf = ReplyUtils.chip(context, AppUtilsKt.formatFreq(freqStars), theme, null, null)
                bf.contentDescription = freqStr
                bf.tooltipText = freqStr
                AppUtilsKt.anchor(bf, "lookup.mark.freq")
                flags.addView(bf)
            }
        } else if (namesPane != null) {
            val firstName = namesPane.entries.firstOrNull()
            if (firstName != null) {
                for (name in firstName.glosses) {
                    flags.addView(ReplyUtils.chip(context, name, theme, null, null))
                }
            }
        }
        // The marks row gets an 8 dp gap only when a forms strip is above it. It becomes markRow
        // so that markAdded can add the in-deck chip.
        if (flags.childCount > 0) {
            val params = TimerHelper.linearParams(-1, -2)
            if (lead.childCount > 0) {
                params.topMargin = TimerHelper.dp(context, 8f)
            }
            lead.addView(flags, params)
            markRow = flags
        }
        if (lead.childCount > 0) {
            body.addView(lead)
        }
        // Resets the tool area for the new article. The action and extra rows are emptied, scene
        // state is cleared, and the key ties later async results to this article.
        val panelTools = tools
        panelTools.scenesEnabled = !isStubbed
        val toolsKey = ToolsKey(word, reading, add?.ru ?: "", config.sentence)
        val hasCard = add != null
        val toolsContext = panelTools.context
        val actions = panelTools.actionsRow
        actions.removeAllViews()
        panelTools.extras.removeAllViews()
        panelTools.loaded.clear()
        panelTools.sceneLabel = null
        panelTools.sceneData = null
        panelTools.sceneJob = null
        panelTools.key = toolsKey
        val selector = panelTools.deckSelector
        if (selector != null) {
            // The selector is shown only when there is a card, and it starts closed. An inline
            // selector is placed in the actions row.
            selector.visibility = if (hasCard) View.VISIBLE else View.GONE
            selector.setOpen(false)
            panelTools.bindSelector(selector)
            if (panelTools.selectorInline && hasCard) {
                actions.addView(selector)
            }
        }
        if (panelTools.scenesEnabled) {
            val title = toolsContext.getString(R.string.lt_scena)
            val subtitle = toolsContext.getString(R.string.lt_gde_eto_slovo_zvuchit_v_rolikah)
            val sceneTool = panelTools.createTool(R.drawable.nm_ic_movie, title, subtitle)
            sceneTool.setOnClickListener(ToolClickListener(panelTools, sceneTool, 0))
            actions.addView(sceneTool)
            val onAllowed = ResultCallback(panelTools, toolsKey, sceneTool, 9)
            val prefs = Preferences(toolsContext, 26)
            // Scene setting "1" always shows scenes and "0" never does. Any other value hides them
            // for the local dictionary source; otherwise an answer cached for the account is used,
            // or one is requested.
            val choice: Boolean? = when (prefs.getAiKey()) {
                "1" -> true
                "0" -> false
                else -> null
            }
            val source = prefs.getLookupMode()
            val local = (when (source) {
                "hybrid", "server", "local" -> source
                else -> ""
            }) == "local"
            val visibility = if (choice == true) {
                SceneVisibility.SHOW
            } else if (choice == false || local) {
                SceneVisibility.HIDE
            } else {
                SceneVisibility.ASK
            }
            when (visibility) {
                SceneVisibility.SHOW -> onAllowed.invoke(true)
                SceneVisibility.HIDE -> onAllowed.invoke(false)
                SceneVisibility.ASK -> {
                    // The cache in AudioPlayer is keyed by the hashed account id, so switching
                    // accounts drops the old answer.
                    val account = prefs.getToken().hashCode().toString()
                    if (AudioPlayer.aiKeyOwner != account) {
                        AudioPlayer.hasAiKey = null
                        AudioPlayer.aiKeyOwner = account
                    }
                    val cached = AudioPlayer.hasAiKey
                    if (cached != null) {
                        onAllowed.invoke(cached)
                    } else {
                        // While a request is in flight, later callers join its waiting list
                        // instead of starting another. The first caller creates the list and
                        // starts the single request.
                        val waiting = AudioPlayer.pendingAiKeyCheck
                        if (waiting != null) {
                            waiting.add(onAllowed)
                        } else {
                            val list = arrayListOf(onAllowed)
                            AudioPlayer.pendingAiKeyCheck = list
                            ApiClient.runAsync(LoadTask(toolsContext, 0), ChainCallback(account, 0, list))
                        }
                    }
                }
            }
            // Examples load only for an article with a card, and only when the tools allow it.
            if (hasCard && panelTools.canLoadExamples()) {
                val then = ChainCallback(panelTools, 8, toolsKey)
                ApiClient.runAsync(LoadTask(toolsContext, 2), ChainCallback(then, 10, toolsContext))
            }
        }
        // The query hint is added only for direct lookups of full articles.
        if (!isStubbed && !historyNav) {
            val nameHit = TimerHelper.queryHint(context, config.theme, currentQuery, matchChars)
            if (nameHit != null) {
                tools.actionsRow.addView(nameHit)
            }
        }
        bodyChildCountBefore = body.childCount
        hasFrequency = namesPane != null
        val renderQueue = ArrayList<RenderItem>()
        // The names pane renders before or after the sense groups, depending on its leading flag.
        if (namesPane != null && namesPane.leading) {
            renderQueue.add(CardItem(namesPane))
        }
        for (s in senses) {
            renderQueue.add(GroupItem(s))
        }
        if (namesPane != null && !namesPane.leading) {
            renderQueue.add(CardItem(namesPane))
        }
        for (item in renderQueue) {
            when (item) {
                is CardItem -> renderNames(item.names, -1)
                is GroupItem -> renderGroup(item.group)
            }
        }
        bodyChildCountAfter = body.childCount
        if (isStubbed) {
            // Names-only articles get a note below the names, before the optional noteText
            // message.
            body.addView(createNote(context.getString(R.string.lens_names_no_deck)))
        }
        if (noteText.length > 0) {
            val note = createNote(noteText)
            note.gravity = Gravity.CENTER
            body.addView(note)
        }
        // The tool rows go last. layoutSpacing gives extras no top margin, so it sits directly
        // under the actions row.
        body.addView(tools.actionsRow)
        body.addView(tools.extras)
        // The head card request starts without the scene flag; withScene sets that flag when the
        // binder has a scene.
        val create = if (add != null) LookupWord(add.jp, add.kana, add.ru, add.written, false) else null
        currentEntry = create
        if (isDialog) {
            // In dialog mode the add button is visible only when there is a card, and it is
            // restyled with the compact setting from buildHeader.
            addButton.visibility = if (add != null) View.VISIBLE else View.GONE
            updateAddButtonStyle(marksShown)
        } else {
            val host = popup
            if (host != null) {
                host.addBar?.visibility = if (add != null) View.VISIBLE else View.GONE
            }
            val grp = selectionGroup
            if (grp != null) {
                // The selection row is filled only once: when addButton is already in it, the
                // existing bookmark and add views are kept.
                if (grp.indexOfChild(addButton) < 0) {
                    grp.removeAllViews()
                    val b = bookmarkButton
                    if (b != null) {
                        // The bookmark selector is 55 dp tall and sits 10 dp before the add
                        // button, which takes the rest of the row.
                        val params = LinearLayout.LayoutParams(-2, TimerHelper.dp(context, 55f))
                        params.marginEnd = TimerHelper.dp(context, 10f)
                        grp.addView(b, params)
                    }
                    grp.addView(addButton, LinearLayout.LayoutParams(0, -2, 1f))
                }
                currentCard().refresh()
            }
            updateAddButton()
        }
        if (add != null) {
            val cb = currentCard()
            // Inserted at the front, so the head card comes before the group cards that
            // renderGroup added.
            addedEntries.add(0, Pair(add, cb))
        }
        // Spacing and deck marks run after all views and cards exist, since fetchMarks needs the
        // full addedEntries list.
        layoutSpacing()
        fetchMarks()
        if (!isStubbed && !word.isBlank()) {
            val srv = Preferences(context, 26).getLookupMode()
            if ((when (srv) {
                    "hybrid", "server", "local" -> srv
                    else -> ""
                }) != "local"
            ) {
                // A further server request for the headword; it is skipped for the local source
                // and for names-only articles.
                ApiClient.runAsync(RemoteJob2(this, word, reading, 0), ResultCallback(this, word, reading, 6))
            }
        }
        // Runs last, so every view built above is marked.
        markFocusable(body)
    }

    /**
     * Renders one word group into body: an optional section title, a header row for non-primary
     * groups, warnings and part of speech, then a tab holding each sense. A non-primary group with
     * a gist collapses when folding is on. Its row then shows the gist and a chevron, and
     * everything below the row goes into a hidden container that tapping the row toggles.
     */
    fun renderGroup(senseGroup: WordGroup) {
        if (senseGroup.section.length > 0) {
            val title = AppUtilsKt.sectionTitle(context, senseGroup.section, theme)
            AppUtilsKt.applyStyle(title, TextSizes.section)
            AppUtilsKt.anchor(title, "lookup.section")
            body.addView(title)
        }
        val collapsible = showFold && !senseGroup.primary && !senseGroup.gist.isBlank()
        val deferredSenses = LinearLayout(context)
        deferredSenses.orientation = LinearLayout.VERTICAL
        AppUtilsKt.anchor(deferredSenses, "lookup.group.senses")
        deferredSenses.visibility = View.GONE
        // Warnings and POS chips go into the collapsible container when the group folds, so they
        // hide along with the senses.
        val senseContainer: ViewGroup = if (collapsible) deferredSenses else body
        val expandTargets = ArrayList<View>()
        if (!senseGroup.primary) {
            val groupView = GroupRow(context)
            groupView.minimumHeight = TimerHelper.dp(context, 36f)
            AppUtilsKt.anchor(groupView, "lookup.group")
            val pitch = senseGroup.pitch
            // A blank reading, or one equal to the word, counts as missing.
            val readingMissing = senseGroup.reading.isBlank() || senseGroup.reading == senseGroup.word
            // Without a separate reading, the pitch is drawn over the word itself. Otherwise the
            // word is a bold title followed by the reading, with pitch when given.
            if (readingMissing && pitch != null) {
                groupView.addView(ReplyUtils.readingView(context, senseGroup.word, pitch, theme), LinearLayout.LayoutParams(-2, -2))
            } else {
                val title = ReplyUtils.jpText(context, senseGroup.word, theme, "text.1", 20f, 24f, 700)
                title.maxLines = 2
                title.ellipsize = TextUtils.TruncateAt.END
                groupView.addView(title, LinearLayout.LayoutParams(-2, -2))
                val cueView: View? = if (readingMissing) {
                    null
                } else if (pitch != null) {
                    ReplyUtils.readingView(context, senseGroup.reading, pitch, theme)
                } else {
                    ReplyUtils.jpText(context, senseGroup.reading, theme, "text.3", 13f, 17.550001f, 400)
                }
                if (cueView != null) {
                    val params = LinearLayout.LayoutParams(-2, -2)
                    params.marginStart = TimerHelper.dp(context, 8f)
                    groupView.addView(cueView, params)
                }
            }
            // On screens narrower than 600 dp, with a card present, the audio button moves to the
            // end of the row after the deck button, with a wider 12 dp gap. Otherwise it follows
            // the title.
            val starOnlyBadge = context.resources.configuration.screenWidthDp < 600 && senseGroup.card != null
            val minimalBadge = AppUtilsKt.audioButton(context, theme, senseGroup.word, senseGroup.reading, senseGroup.word, 32f, 16f)
            if (!starOnlyBadge) {
                val params = LinearLayout.LayoutParams(minimalBadge.layoutParams.width, minimalBadge.layoutParams.height)
                params.marginStart = TimerHelper.dp(context, 8f)
                groupView.addView(minimalBadge, params)
            }
            if (!senseGroup.freq.isBlank()) {
                val rating = ReplyUtils.chip(context, AppUtilsKt.formatFreq(senseGroup.freq), theme, null, null)
                rating.contentDescription = senseGroup.freqNote
                rating.tooltipText = senseGroup.freqNote
                AppUtilsKt.anchor(rating, "lookup.group.freq")
                // In a collapsible group the frequency chip joins expandTargets, so it is visible
                // only while the group is expanded.
                if (collapsible) {
                    expandTargets.add(rating)
                }
                val params = LinearLayout.LayoutParams(-2, -2)
                params.marginStart = TimerHelper.dp(context, 8f)
                groupView.addView(rating, params)
            } else if (senseGroup.tags.any { it.contains("\u0447\u0430\u0441\u0442\u043e\u0435", ignoreCase = false) }) {
                val star = ReplyUtils.chip(context, context.getString(R.string.lens_frequent), theme, MessageTone.ACCENT, R.drawable.nm_ic_star)
                AppUtilsKt.anchor(star, "lookup.group.star")
                if (collapsible) {
                    expandTargets.add(star)
                }
                val params = LinearLayout.LayoutParams(-2, -2)
                params.marginStart = TimerHelper.dp(context, 8f)
                groupView.addView(star, params)
            }
            if (collapsible) {
                val energyPreview = ReplyUtils.text(context, senseGroup.gist, theme, "text.2", 14f, 20f, 400)
                energyPreview.maxLines = 1
                energyPreview.ellipsize = TextUtils.TruncateAt.END
                AppUtilsKt.anchor(energyPreview, "lookup.group.gist")
                val chevron = ReplyUtils.text(context, "\u203a", theme, "text.3", 15.6f, 20f, 400)
                chevron.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                val previewParams = LinearLayout.LayoutParams(0, -2, 1f)
                previewParams.marginStart = TimerHelper.dp(context, 8f)
                groupView.addView(energyPreview, previewParams)
                val chevronParams = LinearLayout.LayoutParams(-2, -2)
                chevronParams.marginStart = TimerHelper.dp(context, 4f)
                groupView.addView(chevron, chevronParams)
                val spacer = View(context)
                groupView.addView(spacer, LinearLayout.LayoutParams(0, 1, 1f))
                // The group starts collapsed; ToggleClickListener drives the same views and list
                // afterwards.
                applyExpandState(deferredSenses, expandTargets, energyPreview, spacer, chevron, groupView, this, senseGroup, false)
                groupView.isClickable = true
                groupView.isFocusable = true
                groupView.setOnClickListener(
                    ToggleClickListener(deferredSenses, expandTargets, energyPreview, spacer, chevron, groupView, this, senseGroup)
                )
            } else {
                // The spacer pushes the deck button to the right edge when there is no gist
                // preview to do that.
                groupView.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
            }
            val candidate = senseGroup.card
            if (candidate != null) {
                val deckButton = TextView(context)
                deckButton.gravity = Gravity.CENTER
                // The spoken text falls back to the jp form when the written form is blank.
                val deckPhrase = candidate.written
                deckButton.contentDescription = context.getString(
                    R.string.lens_add_s_to_deck,
                    if (deckPhrase.isBlank()) candidate.jp else deckPhrase
                )
                deckButton.isClickable = true
                deckButton.isFocusable = true
                AppUtilsKt.anchor(deckButton, "lookup.group.add")
                val binder = DeckButtonBinder(this, deckButton, RowKind.GROUP, context.resources.configuration.screenWidthDp < 600)
                binder.refresh()
                deckButton.setOnClickListener(ClickDispatcher2(this, candidate, binder, 0))
                // Group cards join the deck list, so fetchMarks can mark them too.
                addedEntries.add(Pair(candidate, binder))
                val params = LinearLayout.LayoutParams(-2, -2)
                params.marginStart = TimerHelper.dp(context, 8f)
                groupView.addView(deckButton, params)
            }
            if (starOnlyBadge) {
                val params = LinearLayout.LayoutParams(minimalBadge.layoutParams.width, minimalBadge.layoutParams.height)
                params.marginStart = TimerHelper.dp(context, 12f)
                groupView.addView(minimalBadge, params)
            }
            body.addView(groupView)
            val warnings = senseGroup.warnings.filter { !it.isBlank() }
            if (warnings.isNotEmpty()) {
                val warningFlow = FlowLayout(context, TimerHelper.dp(context, 4f))
                AppUtilsKt.anchor(warningFlow, "lookup.group.senses")
                for (warning in warnings) {
                    warningFlow.addView(ReplyUtils.chip(context, warning, theme, MessageTone.WARNING, null))
                }
                senseContainer.addView(warningFlow)
            }
            val topPos = senseGroup.senses.map { it.pos }
            // POS chips appear only when the group has exactly one sense. With several senses,
            // each sense shows its own POS in its label row.
            val posView = if (topPos.size == 1) topPos[0].filter { !it.isBlank() } else emptyList()
            if (posView.isNotEmpty()) {
                val posFlow = FlowLayout(context, TimerHelper.dp(context, 6f))
                AppUtilsKt.anchor(posFlow, "lookup.group.marks")
                addFormChips(posFlow, posView, "lookup.group.mark.pos", "lookup.group.mark.more")
                val params = TimerHelper.linearParams(-1, -2)
                params.topMargin = TimerHelper.dp(context, 4f)
                senseContainer.addView(posFlow, params)
            }
        }
        // The hidden container goes right after the group row, before any sense views.
        if (collapsible) {
            body.addView(deferredSenses)
        }
        // A group with no senses ends here; a collapsible one has still had its container added.
        if (senseGroup.senses.isEmpty()) return
        val senseTab = LinearLayout(context)
        senseTab.orientation = LinearLayout.VERTICAL
        AppUtilsKt.anchor(senseTab, if (senseGroup.primary) "lookup.senses" else "lookup.group.senses")
        // Source labels show for the primary group and for any group with several senses.
        val showSources = senseGroup.primary || senseGroup.senses.size > 1
        for ((eventIdx, ev) in senseGroup.senses.withIndex()) {
            if (eventIdx > 0) {
                val divider = View(context)
                divider.setBackgroundColor(theme.color("line"))
                val params = TimerHelper.linearParams(-1, TimerHelper.dp(context, 1f))
                params.topMargin = TimerHelper.dp(context, 14f)
                divider.layoutParams = params
                senseTab.addView(divider)
            }
            // For the primary group's first sense, POS already shown as header marks is left out
            // of its label row.
            val headPos: Set<String> = if (senseGroup.primary && eventIdx == 0) ev.pos.toSet() else emptySet()
            // In dialogs, the primary group's first sense gets no label row.
            val posStrip = showSources && (!isDialog || !senseGroup.primary || eventIdx != 0)
            val block = LinearLayout(context)
            block.orientation = LinearLayout.VERTICAL
            val blockParams = TimerHelper.linearParams(-1, -2)
            if (eventIdx != 0) {
                blockParams.topMargin = TimerHelper.dp(context, 14f)
            }
            block.layoutParams = blockParams
            AppUtilsKt.anchor(block, "lookup.dict")
            if (posStrip && !ev.sourceLabel.isBlank()) {
                val posChips = (ev.extra + ev.pos.filter { it !in headPos }).filter { !it.isBlank() }
                block.addView(
                    buildLabelRow(
                        if (ev.source == "grammar") R.drawable.nm_ic_school else R.drawable.nm_ic_book_2,
                        ev.sourceLabel,
                        posChips
                    )
                )
            }
            var listContainer: ViewGroup = block
            var prevRow: SenseRow? = null
            for ((rowIdx, sideRow) in ev.rows.withIndex()) {
                // At the fold index, a toggle and a hidden container are added, and every later
                // row of this sense goes into that container. The toggle shows the fold label with
                // a down arrow and starts in the collapsed state.
                if (showFold && rowIdx == ev.foldAt && !ev.foldLabel.isBlank()) {
                    val omitted = ev.foldLabel
                    val foldSlot = LinearLayout(context)
                    foldSlot.orientation = LinearLayout.VERTICAL
                    foldSlot.visibility = View.GONE
                    AppUtilsKt.anchor(foldSlot, "lookup.fold.rest")
                    val toggle = ReplyUtils.text(context, "$omitted \u25be", theme, "accent.text", 13f, 18f, 400)
                    toggle.gravity = Gravity.CENTER_VERTICAL
                    toggle.minHeight = TimerHelper.dp(context, 48f)
                    toggle.isClickable = true
                    toggle.isFocusable = true
                    AppUtilsKt.anchor(toggle, "lookup.fold.more")
                    ViewCompat.setStateDescription(toggle, context.getString(R.string.lens_collapsed))
                    toggle.setOnClickListener(TapClickListener(foldSlot, toggle, this, omitted, 0))
                    listContainer = foldSlot
                    block.addView(toggle, TimerHelper.linearParams(-2, -2))
                    block.addView(listContainer, TimerHelper.linearParams(-1, -2))
                }
                val isDefinition = sideRow is DefinitionRow
                val rowView: View? = when (sideRow) {
                    is DefinitionRow -> createDefinition(
                        buildSenseSummary(sideRow.text, sideRow.tags),
                        if (sideRow.number > 0) "${sideRow.number}." else ""
                    )
                    is BulletRow -> createDefinition(
                        buildSenseSummary(sideRow.text, sideRow.tags),
                        if (sideRow.bullet) "\u2022" else ""
                    )
                    is NoteRow -> {
                        val small = TextSizes.small
                        val note = ReplyUtils.text(context, sideRow.text, theme, "text.3", small.size, small.lineHeight(), 400)
                        if (JapaneseText.isJapanese(sideRow.text)) {
                            attachLongTap(note)
                        }
                        indentView(note)
                        note
                    }
                    is MarkedNoteRow -> {
                        val small = TextSizes.small
                        val note = ReplyUtils.text(context, "\u25c6 " + sideRow.text, theme, "text.3", small.size, small.lineHeight(), 400)
                        if (JapaneseText.isJapanese(sideRow.text)) {
                            attachLongTap(note)
                        }
                        indentView(note)
                        note
                    }
                    is ExampleRow -> {
                        val span = SpannableString(sideRow.text)
                        // A negative start means no highlight. The highlight uses the accent
                        // color, plus the accent typeface when it is loaded and the device is on
                        // API 28 or newer, which TypefaceSpan(Typeface) requires.
                        if (sideRow.start >= 0) {
                            span.setSpan(ForegroundColorSpan(theme.color("accent.text")), sideRow.start, sideRow.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val typeface = TypefaceLoader.cachedTypeface
                            if (typeface != null && Build.VERSION.SDK_INT >= 28) {
                                span.setSpan(TypefaceSpan(typeface), sideRow.start, sideRow.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        val example = LinearLayout(context)
                        example.orientation = LinearLayout.VERTICAL
                        example.setPadding(TimerHelper.dp(context, 21f), 0, 0, 0)
                        AppUtilsKt.anchor(example, "lookup.example")
                        val sentence = ReplyUtils.jpText(context, span, theme, "text.body", 14f, 20f, 400)
                        attachLongTap(sentence)
                        example.addView(sentence)
                        if (!sideRow.translation.isBlank()) {
                            val small = TextSizes.small
                            example.addView(ReplyUtils.text(context, sideRow.translation, theme, "text.3", small.size, small.lineHeight(), 400))
                        }
                        example.layoutParams = TimerHelper.linearParams(-1, -2)
                        example
                    }
                    is CrossRefRow -> {
                        // Mutual references use a double arrow and one-way references a single
                        // arrow. Strong references use the definition color and size; the others
                        // use the small muted style.
                        val arrow = if (sideRow.mutual) "\u21d4 " else "\u2192 "
                        val builder = SpannableStringBuilder(arrow)
                        val color = theme.color(if (sideRow.strong) "text.def" else "text.2")
                        appendColored(builder, sideRow.target, color)
                        val length = sideRow.target.length
                        // Only targets of 1 to 16 chars are underlined. The span runs from after
                        // the arrow to the builder's current end, which covers just the target,
                        // before any gloss is added.
                        if (1 <= length && length < 17) {
                            builder.setSpan(
                                DashedUnderlineSpan(theme.color("line.strong"), TimerHelper.dpF(context, 1f), color),
                                arrow.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (!sideRow.gloss.isBlank()) {
                            builder.append(" \u2014 " + sideRow.gloss)
                        }
                        val xref: TextView
                        if (sideRow.strong) {
                            xref = ReplyUtils.text(context, builder, theme, "text.def", 14f, 20f, 400)
                            xref.textLocale = Locale.JAPANESE
                            indentView(xref)
                        } else {
                            val small = TextSizes.small
                            xref = ReplyUtils.text(context, builder, theme, "text.3", small.size, small.lineHeight(), 400)
                            xref.textLocale = Locale.JAPANESE
                            indentView(xref)
                        }
                        // A blank target is not made clickable.
                        if (!sideRow.target.isBlank()) {
                            xref.isClickable = true
                            xref.isFocusable = true
                            AppUtilsKt.anchor(xref, "lookup.xref")
                            xref.setOnClickListener(LinkClickListener(this, sideRow.target, 2))
                        }
                        xref
                    }
                    is ChipsRow -> {
                        // A chips row with only blank items produces no view.
                        val inflCodes = sideRow.items.filter { !it.isBlank() }
                        if (inflCodes.isNotEmpty()) {
                            val flow = FlowLayout(context, TimerHelper.dp(context, 4f))
                            flow.setPadding(TimerHelper.dp(context, 21f), 0, 0, 0)
                            for (c in inflCodes) {
                                flow.addView(ReplyUtils.chip(context, c, theme, null, null))
                            }
                            flow.layoutParams = TimerHelper.linearParams(-1, -2)
                            flow
                        } else {
                            null
                        }
                    }
                    is FormsRow -> {
                        if (sideRow.forms.isNotEmpty()) {
                            val formsView = LinearLayout(context)
                            formsView.orientation = LinearLayout.VERTICAL
                            AppUtilsKt.anchor(formsView, "lookup.forms")
                            // Colons in the label become spaces.
                            formsView.addView(buildLabelRow(R.drawable.nm_ic_pencil, sideRow.label.replace(':', ' '), emptyList()))
                            val formsFlow = FlowLayout(context, TimerHelper.dp(context, 16f))
                            formsFlow.setPadding(TimerHelper.dp(context, 21f), 0, 0, 0)
                            for (formToken in sideRow.forms) {
                                val formText = ReplyUtils.jpText(context, formToken, theme, "text.def", 14f, 22f, 400)
                                attachLongTap(formText)
                                formsFlow.addView(formText)
                            }
                            val params = TimerHelper.linearParams(-1, -2)
                            params.topMargin = TimerHelper.dp(context, 6f)
                            formsView.addView(formsFlow, params)
                            formsView.layoutParams = TimerHelper.linearParams(-1, -2)
                            formsView
                        } else {
                            null
                        }
                    }
                    is GridBlock -> {
                        val gridWrap = LinearLayout(context)
                        gridWrap.orientation = LinearLayout.VERTICAL
                        gridWrap.setPadding(
                            TimerHelper.dp(context, 10f), TimerHelper.dp(context, 6f),
                            TimerHelper.dp(context, 10f), TimerHelper.dp(context, 6f)
                        )
                        val border = GradientDrawable()
                        border.cornerRadius = TimerHelper.dpF(context, 10f)
                        border.setStroke(TimerHelper.dp(context, 1f), theme.color("line"))
                        gridWrap.background = border
                        AppUtilsKt.anchor(gridWrap, "lookup.grid")
                        // The grid's first row is the reading column label followed by the bold
                        // headers. Each later row is its label, with the note appended, followed
                        // by its cells.
                        val headRow = gridCell(context, this, context.getString(R.string.lens_reading_col), "text.3", true, 400)
                        val headCells = ArrayList<TextView>()
                        for (head in sideRow.headers) {
                            headCells.add(gridCell(context, this, head, "text.def", false, 700))
                        }
                        gridWrap.addView(gridRow(context, this, headRow, headCells))
                        for (line in sideRow.lines) {
                            var rowLabel = line.label
                            if (!line.note.isBlank()) {
                                rowLabel = rowLabel + " " + line.note
                            }
                            val rowLabelView = gridCell(context, this, rowLabel, "text.2", true, 400)
                            val rowCells = ArrayList<TextView>()
                            for (cell in line.cells) {
                                // A null cell shows a dash, an empty one a check mark, and any
                                // other value its own text.
                                rowCells.add(
                                    if (cell == null) gridCell(context, this, "\u2014", "text.4", false, 400)
                                    else if (cell.length == 0) gridCell(context, this, "\u2713", "accent.text", false, 700)
                                    else gridCell(context, this, cell, "text.3", false, 400)
                                )
                            }
                            gridWrap.addView(gridRow(context, this, rowLabelView, rowCells))
                        }
                        val wrap = LinearLayout(context)
                        wrap.setPadding(TimerHelper.dp(context, 21f), 0, 0, 0)
                        wrap.addView(gridWrap, TimerHelper.linearParams(-1, -2))
                        wrap.layoutParams = TimerHelper.linearParams(-1, -2)
                        wrap
                    }
                }
                // A skipped row leaves prevRow unchanged, so spacing still follows the last row
                // that was shown.
                if (rowView == null) continue
                var rowGap = 0f
                // The first view in a container gets no gap. Otherwise a definition after a
                // definition gets 2 dp, an example after an example 8 dp, and any other pair 6 dp.
                // A label row followed by the first row has a child but no prevRow, so that gap is
                // 0. After the fold, the new container starts again at 0.
                if (listContainer.childCount != 0) {
                    if (prevRow is DefinitionRow && isDefinition) {
                        rowGap = 2f
                    } else if (prevRow is ExampleRow && sideRow is ExampleRow) {
                        rowGap = 8f
                    } else if (prevRow != null) {
                        rowGap = 6f
                    }
                }
                ReplyUtils.setTopMargin(rowView, TimerHelper.dp(context, rowGap))
                listContainer.addView(rowView)
                prevRow = sideRow
            }
            val reffUrl = ev.grammarSlug
            var grammarLink: LinkRow? = null
            if (!reffUrl.isBlank()) {
                // The slug must start with a letter or digit and be 1 to 100 chars of letters,
                // digits or hyphens; anything else gets no grammar link.
                if (Regex("^[A-Za-z0-9][A-Za-z0-9-]{0,99}\$").matches(reffUrl)) {
                    grammarLink = ReplyUtils.linkRow(
                        context,
                        context.getString(R.string.lens_open_grammar),
                        context.getString(R.string.lens_opens_on_site),
                        R.drawable.nm_ic_school,
                        R.drawable.nm_ic_external_link,
                        theme
                    )
                    grammarLink.setOnOpen(RemoteJob(this, reffUrl, 2))
                    AppUtilsKt.anchor(grammarLink, "lookup.grammar")
                }
            }
            if (grammarLink != null) {
                ReplyUtils.setTopMargin(grammarLink, TimerHelper.dp(context, 6f))
                block.addView(grammarLink)
            }
            senseTab.addView(block)
        }
        // In a collapsible group the tab joins the hidden container, 4 dp below any warnings or
        // POS chips that came first.
        if (collapsible) {
            val params = TimerHelper.linearParams(-1, -2)
            if (deferredSenses.childCount > 0) {
                params.topMargin = TimerHelper.dp(context, 4f)
            }
            deferredSenses.addView(senseTab, params)
            return
        }
        body.addView(senseTab)
    }

    /**
     * Renders a names pane as a labelled list of numbered entries. A normal entry reads "name
     * reading — kind, glosses". A latin-only entry leaves out name and reading and joins kind and
     * glosses with " — ". Example: 田中, たなか, kind "surname" and glosses ["Tanaka"] give "田中 たなか —
     * surname, Tanaka". An anchor below 0 appends to body; otherwise the pane is inserted at that
     * index.
     */
    fun renderNames(pane: ViewNames, anchor: Int) {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        AppUtilsKt.anchor(container, "lookup.names")
        container.addView(buildLabelRow(R.drawable.nm_ic_user_circle, pane.label, emptyList()))
        for ((index, entity) in pane.entries.withIndex()) {
            val headLine = SpannableStringBuilder()
            val isRomaji = entity.latinOnly
            val yomi = entity.reading
            if (!isRomaji) {
                appendColored(headLine, entity.name, theme.color("text.def"))
                if (!yomi.isBlank()) {
                    appendColored(headLine, " $yomi", theme.color("text.3"))
                }
            }
            val metaLine = listOf(entity.kind, entity.glosses.joinToString(", ")).filter { !it.isBlank() }
            val metaSeparator = if (isRomaji) " \u2014 " else ", "
            val metaText = metaLine.joinToString(metaSeparator)
            if (metaText.length > 0) {
                val metaLead = if (isRomaji) "" else " \u2014 "
                headLine.append(metaLead + metaText)
            }
            // An entry with nothing to show is skipped, but the numbering still counts it.
            if (headLine.length > 0) {
                val entryBlock = createDefinition(headLine, "${index + 1}.")
                ReplyUtils.setTopMargin(entryBlock, if (index == 0) 0 else TimerHelper.dp(context, 2f))
                container.addView(entryBlock)
            }
        }
        if (anchor < 0) {
            body.addView(container)
            return
        }
        body.addView(container, anchor)
    }

    /**
     * Recomputes every body child's top margin from its position and anchor tag, so it can safely
     * run again after any change. The first child gets 2 dp, the extras row 0, a view after a
     * section title 8 dp, views tagged as group senses 4 dp, and everything else 14 dp. The
     * actions row is hidden while empty.
     */
    fun layoutSpacing() {
        val childCount = body.childCount
        for (i in 0 until childCount) {
            val view = body.getChildAt(i)
            // Views without linear params get fresh full-width params.
            val params = view.layoutParams as? LinearLayout.LayoutParams ?: TimerHelper.linearParams(-1, -2)
            val previous: View? = if (i > 0) body.getChildAt(i - 1) else null
            params.topMargin = if (i == 0) {
                TimerHelper.dp(context, 2f)
            } else if (view == tools.extras) {
                0
            } else if (previous?.getTag(R.id.nm_anchor) == "lookup.section") {
                TimerHelper.dp(context, 8f)
            } else if (view.getTag(R.id.nm_anchor) == "lookup.group.senses") {
                TimerHelper.dp(context, 4f)
            } else {
                TimerHelper.dp(context, 14f)
            }
            view.layoutParams = params
        }
        val actions = tools.actionsRow
        actions.visibility = if (actions.childCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * Shows the searching state. Clearing currentKey tells showItem that no article is visible, so
     * a link lookup that finds nothing new reloads the previous article.
     */
    fun showSearching() {
        body.removeAllViews()
        currentKey = null
        hideContent()
        body.addView(createStateView(null, null, context.getString(R.string.lens_searching_dict)))
    }

    /**
     * Turns a lookup reply into the body. A failure shows an error state with one button: sign in
     * for code 401, retry otherwise, with a no-network icon for code 0. A success without a "view"
     * object holds either a bare "hit" or nothing; a success with a "view" goes to showItem.
     */
    fun showResult(result: OtaResult) {
        when (result) {
            is OtaFailure -> {
                body.removeAllViews()
                currentKey = null
                hideContent()
                val message = result.message
                val code = result.code
                if (code == 401) {
                    body.addView(createStateView(R.drawable.nm_ic_user_circle, message, null))
                    body.addView(createActionButton(context.getString(R.string.lens_sign_in), true, CallbackDispatcher(this, 7)))
                } else {
                    body.addView(
                        createStateView(
                            if (code == 0) R.drawable.nm_ic_wifi_off else R.drawable.nm_ic_alert_triangle,
                            message,
                            null
                        )
                    )
                    body.addView(createActionButton(context.getString(R.string.lens_retry), false, CallbackDispatcher(this, 8)))
                }
                layoutSpacing()
            }
            is OtaSuccess -> {
                val data = result.data
                // Without a "view", a "hit" object carries only jp and kana. The header shows them
                // and a note says the article comes later, with no add button.
                if (!data.has("view")) {
                    val kanjiResult = data.optJSONObject("hit")
                    if (kanjiResult == null) {
                        val fallback = config.fallbackQuery
                        if (fallback != null && !pendingNavigation) {
                            pendingNavigation = true
                            currentQuery = fallback.invoke()
                            search()
                            return
                        }
                    }
                    body.removeAllViews()
                    currentReadingKey = null
                    currentKey = null
                    if (kanjiResult == null) {
                        showNotFound()
                        return
                    }
                    if (!historyNav) {
                        // The match length defaults to the length of jp when the hit has none.
                        config.onMatchLength?.invoke(kanjiResult.optInt("matchLength", kanjiResult.optString("jp").length))
                    }
                    showEntry(kanjiResult.optString("jp"), kanjiResult.optString("kana"), null, "", "", emptyList())
                    if (isDialog) {
                        addButton.visibility = View.GONE
                    }
                    body.addView(createNote(context.getString(R.string.lens_article_later)))
                    layoutSpacing()
                    return
                }
                showItem(AppUtilsKt.parseArticle(data.optJSONObject("view")))
            }
        }
    }

    /**
     * Builds a centered state block from an optional icon, title and subtitle. Any part passed as
     * null is left out, and each part shown after the first gets a 10 dp top gap.
     */
    fun createStateView(iconRes: Int?, title: String?, sub: String?): LinearLayout {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        val pad = TimerHelper.dp(context, 8f)
        layout.setPadding(pad, TimerHelper.dp(context, 20f), pad, pad)
        AppUtilsKt.anchor(layout, "lookup.state")
        val flag = Ref.BooleanRef()
        flag.element = true
        if (iconRes != null) {
            val icon = ReplyUtils.icon(context, iconRes, 26f, theme, "text.4")
            applyTopMargin(flag, context, icon)
            layout.addView(icon)
        }
        if (title != null) {
            val view = ReplyUtils.text(context, title, theme, "text.2", TextSizes.title.size, 20f, 400)
            view.gravity = Gravity.CENTER
            view.layoutParams = TimerHelper.linearParams(-2, -2)
            applyTopMargin(flag, context, view)
            layout.addView(view)
        }
        if (sub != null) {
            val small = TextSizes.small
            val view = ReplyUtils.text(context, sub, theme, "text.3", small.size, small.lineHeight(), 400)
            view.gravity = Gravity.CENTER
            view.layoutParams = TimerHelper.linearParams(-2, -2)
            applyTopMargin(flag, context, view)
            layout.addView(view)
        }
        layout.layoutParams = TimerHelper.linearParams(-1, -2)
        return layout
    }

    /**
     * Builds a full-width 48 dp button; primary picks the primary variant, and a click runs cb
     * through ActionClickListener3.
     */
    fun createActionButton(label: String, primary: Boolean, cb: () -> Any?): ActionButton {
        val v = if (primary) Variant.PRIMARY else Variant.SECONDARY
        val button = ActionButton(context, label, v, theme, 48f)
        button.layoutParams = TimerHelper.linearParams(-1, -2)
        button.setOnClickListener(ActionClickListener3(1, cb))
        return button
    }

    /**
     * True only while the dialog or popup window is on screen, and false before either one exists.
     */
    fun isShowing(): Boolean {
        if (isDialog) {
            if (::dialog.isInitialized) {
                if (dialog.isShowing) {
                    return true
                }
            }
            return false
        }
        val host = popup
        return host != null && host.popupWindow.isShowing
    }

    /** Starts the first lookup once LensManager has put the panel's views in place. */
    fun bindContent() {
        showSearching()
        search()
    }

    /** Called by LensManager once the panel is on screen. */
    fun onShown() {
        shownOnce = true
    }

    /** A lookup reply for the current request, from OcrCallback. */
    fun onResult(result: OtaResult) = showResult(result)

    /* The panel's actions under the names its Java helpers call them by. */
    fun pushHistory(query: String) = followLink(query)

    fun openEntry(query: String) = followLink(query)

    fun refreshMarks() = refreshDeckMarks()

    fun updateLayout() = layoutSpacing()

    fun dismiss() = dismissPanel()

    fun closeAll() = dismissPanel()

    /** Closes an activityless panel before a page of the site opens over it. */
    fun prepareNavigation() = dismissAndCallback()

    fun refresh() = dismissAndCallback()

    fun bindEntry(binder: DeckButtonBinder, deck: String, meaning: String, cardId: String, scene: String, fromScene: Boolean) =
        markAdded(binder, deck, meaning, cardId, scene, fromScene)

    companion object {
        @JvmStatic
        fun addLabeledField(activity: Activity, layout: LinearLayout, label: String, value: String, minLines: Int): EditText {
            val text = EditText(activity)
            text.hint = label
            text.setText(value)
            text.minLines = minLines
            val view = TextView(activity)
            view.text = label
            layout.addView(view)
            layout.addView(text, LinearLayout.LayoutParams(-1, -2))
            return text
        }

        @JvmStatic
        fun withScene(request: LookupWord, binder: DeckButtonBinder): LookupWord {
            if (!binder.scene.isBlank()) {
                return LookupWord(request.jp, request.kana, request.ru, request.written, true)
            }
            return request
        }

        @JvmStatic
        fun appendColored(builder: SpannableStringBuilder, text: String, color: Int) {
            val start = builder.length
            builder.append(text)
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun gridCell(context: Context, panel: LookupPanel, text: String, colorKey: String, isLabel: Boolean, weight: Int): TextView {
            val view = ReplyUtils.text(context, text, panel.theme, colorKey, 13f, 18f, weight)
            view.gravity = if (isLabel) Gravity.START else Gravity.CENTER
            if (JapaneseText.isJapanese(text)) {
                view.textLocale = Locale.JAPANESE
            }
            view.layoutParams = if (isLabel) {
                TimerHelper.linearParams(TimerHelper.dp(context, 96f), -2)
            } else {
                LinearLayout.LayoutParams(0, -2, 1f)
            }
            return view
        }

        @JvmStatic
        fun gridRow(context: Context, panel: LookupPanel, label: TextView, cells: ArrayList<TextView>): LinearLayout {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            // In dialogs each grid row is a single screen-reader stop, read as the label followed
            // by its cells.
            if (panel.isDialog) {
                ViewCompat.setScreenReaderFocusable(layout, true)
            }
            layout.addView(label)
            for (cell in cells) {
                layout.addView(cell)
            }
            return layout
        }

        @JvmStatic
        fun applyExpandState(
            senses: LinearLayout,
            badges: ArrayList<View>,
            gist: TextView,
            spacer: View,
            chevron: TextView,
            row: GroupRow,
            panel: LookupPanel,
            group: WordGroup,
            expanded: Boolean
        ) {
            // Sets a collapsible group to expanded or collapsed. Senses and badges show only when
            // expanded, and the gist only when collapsed; the spacer takes the gist's place so the
            // row keeps its layout. The chevron turns 90 degrees when open. The state description
            // and the row's description tell screen readers whether a tap will show or collapse
            // the group.
            val context = panel.context
            senses.visibility = if (expanded) View.VISIBLE else View.GONE
            for (badge in badges) {
                badge.visibility = if (expanded) View.VISIBLE else View.GONE
            }
            gist.visibility = if (expanded) View.GONE else View.VISIBLE
            spacer.visibility = if (expanded) View.VISIBLE else View.GONE
            chevron.rotation = if (expanded) 90f else 0f
            val state = context.getString(if (expanded) R.string.lens_expanded else R.string.lens_collapsed)
            ViewCompat.setStateDescription(row, state)
            row.contentDescription = if (expanded) {
                context.getString(R.string.lens_collapse_article, group.word, group.gist)
            } else {
                context.getString(R.string.lens_show_article, group.word, group.gist)
            }
        }

        /** Expands or collapses a word group; ToggleClickListener's name for applyExpandState. */
        @JvmStatic
        fun toggleSection(senses: LinearLayout, badges: ArrayList<View>, gist: TextView, spacer: View, chevron: TextView, row: GroupRow, panel: LookupPanel, group: WordGroup, expanded: Boolean) =
            applyExpandState(senses, badges, gist, spacer, chevron, row, panel, group, expanded)

        // Only views after the first one in a state block get a top margin.
        @JvmStatic
        fun applyTopMargin(first: Ref.BooleanRef, context: Context, view: View) {
            if (!first.element) {
                // Views without linear params get wrap-content params.
                val params = view.layoutParams as? LinearLayout.LayoutParams ?: TimerHelper.linearParams(-2, -2)
                params.topMargin = TimerHelper.dp(context, 10f)
                view.layoutParams = params
            }
            first.element = false
        }
    }
}
