/*
 * Bridges several unrelated jobs through two untyped fields: each constructor fills primary and
 * secondary with the collaborators for one role, and each method casts them back to the types it
 * needs. The roles are a MediaCodec wrapper, a SharedPreferences settings store, a WebVTT parser,
 * an action-mode callback, an event-store reader, a backend registry, an extractor loader, an
 * emoji span step, player controls and fragment lifecycle dispatch. A method works only on an
 * instance built for its role; on any other instance its first cast throws ClassCastException.
 * Setters called with a MainActivity in secondary usually build a fresh prefs-backed controller
 * with AppController(activity, 26), compare and write through it, and then notify a background
 * task or the page in the WebShell.
 */
package app.bridge

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.os.Trace
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat as InsetsRequester
import androidx.core.view.WindowInsetsCompat

import backends.BackendDiscoveryService
import backends.ContextFactory

import collect.MetadataCollector

import com.google.android.datatransport.cct.CctBackendFactory

import common.AsciiText
import common.SubtitleCues

import compat.ActivityDelegate
import compat.AnimListener

import decoding.CryptoData

import emoji.EmojiSpanFactory

import app.persistence.EventStore as EventDatabase
import eventstore.EventMeta
import eventstore.StoreFunction
import eventstore.StoredEvent

import extractor.ChunkTable
import extractor.ContainerReader
import extractor.ExtractorSink
import extractor.SeekIndex
import extractor.TrackSink

import `fun`.garvevia.app.MainActivity
import `fun`.garvevia.app.PlayerActivity
import `fun`.garvevia.app.R

import guard.CriticalSection

import app.inject.TrackInfo as InstanceHolder
import app.inject.InstanceProvider

import maps.SmallArrayMap

import o0.x0_2 as FrameSize
import mediacore.MalformedDataException

import mediautil.ByteReader
import mediautil.Colors
import r0.a_2 as Diagnostics
import r0.v_2 as Platform
import r0.e_2 as Sink

import app.menu.ActionMenu as MenuModel
import menus.MenuWrapper

import mkv.MkvReader
import mp4.FragmentedMp4Reader
import d2.p_2 as Mp4Reader
import q2.a0_2 as TsReader
import avi.AviReader
import flv.FlvReader

import app.view.ActionModeBase as CompatActionMode

import androidx.core.app.NotificationManagerCompat as NotifierCompat

import playback.AudioEventListener
import v0.f as DecodeStats

import subtitle.OutputOptions
import subtitle.SubtitleDecoder

import tasks.CountersTask
import tasks.EventTask
import tasks.FrameListener
import tasks.RefreshTask

import transport.DeliveryContext

import upload.UploadWorker

import videotasks.VideoSizeTask

import webvtt.CssParser
import webvtt.CueInfo
import webvtt.CueParser
import webvtt.CueStyle
import webvtt.VttUtil

import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import core.AudioSetup
import app.ui.ApiClient as Background
import app.ui.CardSize
import app.ui.ForwardingExtractor as ContainerProbe
import app.ui.LoadTask as ContextAction
import core.EbmlScanner
import app.ui.Item as Episode
import app.ui.KeyComparator
import app.ui.LibraryStore
import app.ui.Folder
import app.ui.Link as HistoryEntry
import app.ui.ValueMapper as IndexedCallback
import app.ui.TargetAdapter
import app.ui.Place as LensPosition
import app.ui.UriPermissions
import app.ui.NotificationController
import app.ui.SortComparator2 as OrderingRule
import core.Parsing
import core.PauseDecision
import app.ui.PauseSyncCallback as PauseSentCallback
import app.ui.RecentFile as RecentItem
import core.ScanLimit
import core.SecretKeys
import core.SeekTable
import app.ui.ApiRequest as SettingsPush
import app.ui.TtsManager as Speaker
import app.ui.Utterance as SpeechRequest
import app.ui.SubtitleStyle as SubtitleLook
import core.SubtitleOverlay
import app.ui.SyncState
import app.ui.MainTab as Tab
import app.ui.ScoreRules as TextScrambler
import app.ui.TimerHelper
import app.ui.TimerOp
import app.ui.TimerState
import app.ui.TimerSupport
import app.ui.TimerState2
import core.Toolkit
import app.ui.ReplyUtils
import app.ui.SpeechInitListener as TtsInitListener
import app.ui.UriFileReader as UriSource
import app.ui.PlayerCompletionListener as VoiceCompletionListener
import app.ui.PlayerErrorListener as VoiceErrorListener
import app.ui.VoicePlayer
import app.ui.PreparedListener as VoicePreparedListener
import app.ui.JsEvaluator as WebReply
import app.ui.ShellView as WebShell

/** The prefs-backed AppController, under the name the settings callers use. */
typealias Preferences = AppController

/**
 * The class implements many interfaces, but the constructor used decides which of their methods
 * can run. A codec-built instance serves the CodecAdapter calls, and a prefs-built instance serves
 * the getters and setters.
 */
class AppController : CodecAdapter, CodecAdapterFactory, androidx.emoji2.text.r_2, InstanceProvider,
    CriticalSection, StoreFunction, SubtitleDecoder, ExtractorSink, NotificationController {

    /**
     * Second collaborator of the current role. createBackend also replaces it with the cached
     * backend map the first time that method runs.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * First collaborator of the current role. p() also fills it on demand with the spannable
     * wrapper it creates.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Plain pairing constructor. getEventsForSession uses it to join an EventDatabase with a
     * DeliveryContext so that apply() can cast both back.
     */
    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Any value other than 26 keeps only the context in primary; createBackend relies on that,
     * because it expects a Context there and a null map. With 26, primary holds the shell prefs
     * read by most getters, and secondary holds the secret prefs read by getToken and getBaseUrl.
     */
    constructor(context: Context, i: Int) {
        if (i != 26) {
            secondary = null
            primary = context
            return
        }

        val shellPrefs = context.getSharedPreferences("nmn_shell", 0)
        primary = shellPrefs

        val securePrefs = context.getSharedPreferences("nmn_secret", 0)
        secondary = securePrefs

        // Moves secret keys out of the shell prefs into the secret prefs.
        try {
            // For each secret key still in the shell prefs, the string is copied over only when
            // the secret prefs lack it, so an existing secret value wins. The key is then removed
            // from the shell prefs either way. commit() writes synchronously, so once a key has
            // moved, later constructions find nothing to move. A non-string value under a key
            // throws inside getString, and the catch below then skips all remaining keys.
            for (key in SecretKeys.keys) {
                if (shellPrefs.contains(key)) {
                    val value = shellPrefs.getString(key, null)
                    if (!securePrefs.contains(key) && value != null) {
                        securePrefs.edit().putString(key, value).commit()
                    }
                    shellPrefs.edit().remove(key).commit()
                }
            }
        } catch (e: Exception) {
            Log.w("Nmn", "секреты оболочки не переехали", e)
        }
    }

    /**
     * On SDK 35 or later with a bundle, the codec is registered for loudness handling. With no
     * controller, or when addMediaCodec succeeds, the codec is added to the container set.
     * checkState then requires that the codec was not already in that set. releaseCodec undoes
     * this registration through removeCodec.
     */
    constructor(mediaCodec: MediaCodec, loudnessHelper: OcrCache?) {
        primary = mediaCodec
        secondary = loudnessHelper

        if (Platform.a >= 35 && loudnessHelper != null) {
            val controller = loudnessHelper.target as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(mediaCodec)) {
                Diagnostics.g((loudnessHelper.container as HashSet<MediaCodec>).add(mediaCodec))
            }
        }
    }

    constructor(handler: Handler?, listener: AudioEventListener?) {
        // A non-null listener requires a non-null handler, or the !! throws. With no listener the
        // handler is dropped, so both fields end up null.
        val h = if (listener != null) {
            handler!!
        } else null

        primary = h
        secondary = listener
    }

    /**
     * The flag starts false. createExtractor sets it once the extension class proves missing, and
     * after that it never tries loading again.
     */
    constructor(loader: androidx.media3.decoder.ffmpeg.g_2) {
        primary = loader
        secondary = AtomicBoolean(false)
    }

    /**
     * Leaves both fields null; p() is the method here that fills primary from null.
     */
    constructor()

    /** The prefs-backed instance, as AppController(context, 26) builds it. */
    constructor(context: Context) : this(context, 26)

    /** The shell prefs of a prefs-built instance. */
    val preferences: SharedPreferences
        get() = primary as SharedPreferences

    /** The shell prefs again, under the name the account and inset code write through. */
    val store: SharedPreferences
        get() = primary as SharedPreferences

    /** The secret prefs that hold the session's token, base and name. */
    val authStore: SharedPreferences
        get() = secondary as SharedPreferences

    @get:JvmName("token")
    val token: String
        get() = getToken()

    @get:JvmName("base")
    val base: String
        get() = getBaseUrl()

    @get:JvmName("notifyHour")
    val notifyHour: Int
        get() = getNotifyHour()

    fun subsLook(): SubtitleLook = getSubsLook()

    fun defaultDeck(): String = getMineDeck()

    fun dictSource(): String = getDictSrc()

    fun senseMode(): String = getDictFold()

    /** Replaces the stored deck list; an account change clears it with "". */
    fun setMineDeckSync(value: String) = saveDecks(value)

    /**
     * Empty arguments mean "leave unchanged", and a value is written only when it differs from
     * what is stored. The setters sanitize what they write, so an unknown mode is saved as an
     * empty string. The background submission runs on every call, even when nothing was written.
     */
    fun applyLookupSettings(mode: String, have: String) {
        val mainActivity = secondary as MainActivity
        val controller = AppController(mainActivity, 26)

        if (mode.isNotEmpty() && controller.getLookupMode() != mode) {
            controller.setLookupMode(mode)
        }

        if (have.isNotEmpty() && controller.getDictsHave() != have) {
            controller.setDictsHave(have)
        }

        val context = mainActivity.applicationContext
        Background.runAsync(
            ContextAction(context, 3),
            IndexedCallback(20)
        )
    }

    /**
     * Returns the codec's output buffer for a dequeued index, passed straight through from
     * MediaCodec.
     */
    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        val mediaCodec = primary as MediaCodec
        return mediaCodec.getOutputBuffer(index)
    }

    /**
     * Reconciles the deck the page holds with the one stored locally. When cloudJson is given, the
     * stored decks are replaced by a Toolkit list/JSON round trip of it before anything is
     * compared. The "mine_deck_pending" flag and the comparison of ourDeck with the stored mine
     * deck then choose one of four outcomes below.
     */
    fun syncMineDeck(ourDeck: String, cloudJson: JSONArray?) {
        val activity = secondary as MainActivity
        val controller = AppController(activity, 26)
        val prefs = controller.primary as SharedPreferences

        if (cloudJson != null) {
            val decks = ReplyUtils.parseDecks(cloudJson)
            val mergedDecks = Toolkit.toJson(decks)
            controller.saveDecks(mergedDecks.toString())
        }

        val mergedDeck = controller.getMineDeck()
        val wasPending = prefs.getBoolean("mine_deck_pending", false)

        // Worked cases: pending and equal only clears the pending flag. Pending and different
        // sends the stored deck to the page. Not pending and different stores ourDeck locally. Not
        // pending and equal changes nothing, though the background task below still runs.
        val action = when {
            wasPending && ourDeck == mergedDeck -> SyncState(null, null, true)
            wasPending -> SyncState(null, mergedDeck, false)
            ourDeck != mergedDeck -> SyncState(ourDeck, null, false)
            else -> SyncState(null, null, false)
        }

        // Only the third case carries a local deck, and setMineDeck writes it to prefs without
        // touching the pending flag.
        action.store?.let { controller.setMineDeck(it) }

        if (action.clearPending) {
            androidx.media3.decoder.ffmpeg.i_2.u(prefs, "mine_deck_pending", false)
        }

        val context = activity.applicationContext
        Background.runAsync(
            ContextAction(context, 3),
            IndexedCallback(20)
        )

        // Every case without a web deck ends here, after the background submission, so only the
        // pending-and-different case reaches the page.
        val webDeck = action.push ?: return

        // JSONObject.quote turns the deck into a JavaScript string literal with quotes and
        // backslashes escaped, so its content cannot end the script early.
        val quotedString = JSONObject.quote(webDeck)

        // Each property access in the script is guarded with &&, so a page that has not defined
        // the shell or its setter simply ignores the call.
        val script = androidx.media3.decoder.ffmpeg.i_2.B(
            "window.__nmnShell && window.__nmnShell.setMineDeck && window.__nmnShell.setMineDeck(",
            quotedString,
            ")"
        )

        // This uses this instance's primary as the WebShell, not the prefs controller built above.
        // Script failures are only logged, and the prefs changes made above stay in place.
        try {
            val shellView = (primary as WebShell).getWebView()
            shellView.evaluateJavascript(script, null)
        } catch (e: Exception) {
            Log.w("NmnWeb", "колода не доехала в страницу", e)
        }
    }

    /**
     * Parses one WebVTT document from data[offset, offset+length) into cues. The primary
     * ByteReader is bounded to the slice, and secondary supplies the CSS reader and token builder.
     * STYLE blocks collect CueStyle rules, each cue is parsed against every style gathered before
     * it, and at end of input all cues go to SubtitleCues.emit together with the options and sink.
     */
    override fun parseWebVtt(
        data: ByteArray,
        offset: Int,
        length: Int,
        options: OutputOptions,
        output: Sink
    ) {
        val reader = primary as ByteReader
        reader.reset(offset + length, data)
        reader.seek(offset)

        val styles = ArrayList<CueStyle>()

        try {
            VttUtil.validateHeader(reader)
        } catch (e: MalformedDataException) {
            // A bad header is rethrown as IllegalArgumentException, so callers see a single
            // exception type for malformed input.
            throw IllegalArgumentException(e)
        }

        // Skips the rest of the header block. readLine returns null at the end, and
        // TextUtils.isEmpty treats null as empty, so a header-only file stops here too.
        while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
        }

        val cues = ArrayList<CueInfo>()

        while (true) {
            // Block kinds: 0 end of input, 1 note, 2 style, 3 cue.
            var lineStart = 0
            var event = -1
            // Every line gets a kind on its first pass, so this loop runs once. Any line that is
            // not null, STYLE or NOTE-prefixed, blank lines included, is handled as a cue block.
            while (event == -1) {
                lineStart = reader.position
                val line = reader.readLine(StandardCharsets.UTF_8)
                event = when {
                    line == null -> 0
                    "STYLE" == line -> 2
                    line.startsWith("NOTE") -> 1
                    else -> 3
                }
            }
            // Rewinds to the start of the classified line so that each branch below reads its
            // block from the first line again.
            reader.seek(lineStart)

            if (event == 0) {
                SubtitleCues.emit(OcrCache(cues), options, output)
                return
            }
            if (event == 1) {
                // Skips the comment block up to its blank line or end of input; nothing in it is
                // kept.
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (event == 2) {
                // Style blocks must come before every cue. A late one rejects the whole document
                // instead of being ignored.
                if (cues.isNotEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Consumes the STYLE line itself. The reads below find the block's end, and
                // cssReader is then bounded to exactly those bytes, from blockStart up to just
                // after the terminating blank line.
                reader.readLine(StandardCharsets.UTF_8)
                val css = secondary as CssParser
                val cssReader = css.reader
                val tokenBuilder = css.builder
                // The token builder is shared with the CssParser owner, so it is cleared before
                // this block uses it.
                tokenBuilder.setLength(0)
                val blockStart = reader.position
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                cssReader.reset(reader.position, reader.data)
                cssReader.seek(blockStart)
                val blockStyles = ArrayList<CueStyle>()
                // One rule per pass. The first rule without a valid selector and opening brace
                // ends the loop, and anything after it in the block is ignored.
                while (true) {
                    CssParser.skipWhitespaceAndComments(cssReader)
                    var selector: String? = null
                    // Two selector forms are accepted. "::cue" followed by "{" gives an empty
                    // selector, which matches every cue; the brace is rewound for the check below.
                    // "::cue(" gives the text inside the parentheses, so "::cue(c.yellow) {"
                    // yields "c.yellow".
                    if (cssReader.bytesLeft() >= 5 && "::cue" == cssReader.readString(5, StandardCharsets.UTF_8)) {
                        val mark = cssReader.position
                        val token = CssParser.nextToken(cssReader, tokenBuilder)
                        if (token != null) {
                            if ("{" == token) {
                                cssReader.seek(mark)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    // Scans for the first ')' byte. pos ends one past it and is
                                    // then stepped back, so readString stops just before ')'. The
                                    // nextToken below must then return ")" or the rule is dropped.
                                    // Without a ')' the read runs to the last byte and the rule
                                    // fails the same way.
                                    var pos = cssReader.position
                                    val limit = cssReader.limit
                                    var closed = false
                                    while (pos < limit && !closed) {
                                        closed = cssReader.data[pos].toInt().toChar() == ')'
                                        pos++
                                    }
                                    pos--
                                    selector = cssReader.readString(pos - cssReader.position, StandardCharsets.UTF_8)
                                        .trim { it <= ' ' }
                                }
                                if (")" != CssParser.nextToken(cssReader, tokenBuilder)) {
                                    selector = null
                                }
                            }
                        }
                    }
                    // A rule needs both a selector and an opening brace; either one missing ends
                    // the style block here.
                    if (selector == null || "{" != CssParser.nextToken(cssReader, tokenBuilder)) {
                        break
                    }

                    // The defaults mark every field as unset: -1 for the tri-state and unit
                    // fields, and empty strings or an empty set for the selector targets, which
                    // then constrain nothing.
                    val style = CueStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.linethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false

                    // Splits the selector into tag, id, classes and voice. For example,
                    // "span#note.a.b" gives tag "span", id "note" and classes {a, b}. A '[' part
                    // is matched against VOICE_PATTERN for the voice and is cut off whether or not
                    // it matches.
                    if ("" != selector) {
                        var target: String = selector
                        val bracket = target.indexOf('[')
                        if (bracket != -1) {
                            val matcher = CssParser.VOICE_PATTERN.matcher(target.substring(bracket))
                            if (matcher.matches()) {
                                style.targetVoice = matcher.group(1)!!
                            }
                            target = target.substring(0, bracket)
                        }
                        val parts = target.split(".").toTypedArray()
                        val tag = parts[0]
                        val hash = tag.indexOf('#')
                        if (hash != -1) {
                            style.targetTag = tag.substring(0, hash)
                            style.targetId = tag.substring(hash + 1)
                        } else {
                            style.targetTag = tag
                        }
                        if (parts.size > 1) {
                            val count = parts.size
                            Diagnostics.c(count <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, count)
                            style.targetClasses = HashSet(classes.asList())
                        }
                    }

                    // Reads declarations until "}" or end of input. Each loop peeks one token and
                    // rewinds unless it closes the rule, then expects an identifier, ':' and value
                    // tokens. The value ends at ';' or '}' without consuming it. End of input in
                    // the middle of a value leaves value null, and the declaration is skipped.
                    var done = false
                    var token: String? = null
                    while (!done) {
                        val mark = cssReader.position
                        token = CssParser.nextToken(cssReader, tokenBuilder)
                        done = token == null || "}" == token
                        if (!done) {
                            cssReader.seek(mark)
                            CssParser.skipWhitespaceAndComments(cssReader)
                            val property = CssParser.readIdentifier(cssReader, tokenBuilder)
                            if ("" != property && ":" == CssParser.nextToken(cssReader, tokenBuilder)) {
                                CssParser.skipWhitespaceAndComments(cssReader)
                                val valueBuilder = StringBuilder()
                                var value: String? = null
                                while (true) {
                                    val partMark = cssReader.position
                                    val part = CssParser.nextToken(cssReader, tokenBuilder) ?: break
                                    if ("}" == part || ";" == part) {
                                        cssReader.seek(partMark)
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    valueBuilder.append(part)
                                }
                                if (value != null && "" != value) {
                                    // After the value, ';' is consumed and '}' is rewound so that
                                    // the outer check sees it. Any other token marks the
                                    // declaration unterminated; that token is consumed and the
                                    // property is not applied.
                                    val endMark = cssReader.position
                                    val end = CssParser.nextToken(cssReader, tokenBuilder)
                                    var terminated = true
                                    if (";" != end) {
                                        if ("}" != end) {
                                            terminated = false
                                        } else {
                                            cssReader.seek(endMark)
                                        }
                                    }
                                    if (terminated) {
                                        // Only the listed properties are applied, and unknown
                                        // names are ignored. For example, "color: red; font-size:
                                        // 80%" sets the font colour and then a size of 80 with
                                        // unit 3. text-decoration, font-weight and font-style set
                                        // only their one recognized value and otherwise stay at
                                        // -1.
                                        when (property) {
                                            "color" -> {
                                                style.fontColor = Colors.parseCss(value, true)
                                                style.hasFontColor = true
                                            }
                                            "background-color" -> {
                                                style.backgroundColor = Colors.parseCss(value, true)
                                                style.hasBackgroundColor = true
                                            }
                                            "ruby-position" -> {
                                                if ("over" == value) {
                                                    style.rubyPosition = 1
                                                } else if ("under" == value) {
                                                    style.rubyPosition = 2
                                                }
                                            }
                                            "text-combine-upright" -> {
                                                // True for "all" or any value starting with
                                                // "digits", and false for everything else, including
                                                // "none".
                                                style.combineUpright = "all" == value || value.startsWith("digits")
                                            }
                                            "text-decoration" -> {
                                                if ("underline" == value) {
                                                    style.underline = 1
                                                }
                                            }
                                            "font-family" -> {
                                                style.fontFamily = AsciiText.lowercase(value)
                                            }
                                            "font-weight" -> {
                                                if ("bold" == value) {
                                                    style.bold = 1
                                                }
                                            }
                                            "font-style" -> {
                                                if ("italic" == value) {
                                                    style.italic = 1
                                                }
                                            }
                                            "font-size" -> {
                                                // A value that fails FONT_SIZE_PATTERN logs a
                                                // warning and leaves the unit at -1. The unit switch
                                                // throws on any unit other than %, em and px, so it
                                                // relies on the pattern allowing only those three.
                                                val matcher = CssParser.FONT_SIZE_PATTERN.matcher(AsciiText.lowercase(value))
                                                if (!matcher.matches()) {
                                                    Diagnostics.t("WebvttCssParser", "Invalid font-size: '$value'.")
                                                } else {
                                                    val unit = matcher.group(2)!!
                                                    when (unit) {
                                                        "%" -> style.fontSizeUnit = 3
                                                        "em" -> style.fontSizeUnit = 2
                                                        "px" -> style.fontSizeUnit = 1
                                                        else -> throw IllegalStateException()
                                                    }
                                                    style.fontSize = matcher.group(1)!!.toFloat()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A style is kept only when its rule was closed with "}". A rule cut off by
                    // end of input is dropped.
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                // The block's styles are appended to the shared list, so they apply to every cue
                // parsed after this point.
                styles.addAll(blockStyles)
                continue
            }
            if (event == 3) {
                val line = reader.readLine(StandardCharsets.UTF_8)
                // A first line that matches CUE_HEADER is a cue without an id. Otherwise the
                // trimmed first line becomes the id, and the second line must match. If neither
                // line matches, both are consumed and no cue is produced.
                var cue: CueInfo? = null
                if (line != null) {
                    val header = CueParser.CUE_HEADER
                    val matcher = header.matcher(line)
                    if (matcher.matches()) {
                        cue = CueParser.parseCue(null, matcher, reader, styles)
                    } else {
                        val nextLine = reader.readLine(StandardCharsets.UTF_8)
                        if (nextLine != null) {
                            val nextMatcher = header.matcher(nextLine)
                            if (nextMatcher.matches()) {
                                cue = CueParser.parseCue(line.trim { it <= ' ' }, nextMatcher, reader, styles)
                            }
                        }
                    }
                }
                // Blocks that do not parse are dropped silently, with no exception.
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    /**
     * Blank URLs and URLs starting with "about:" are never recorded; the prefix test is
     * case-sensitive. Any older entry for the same URL is removed, the new one goes first with the
     * current time, and a blank title falls back to the URL. The list is then cut to 200. For
     * example, with 200 entries where the URL sits at position 50, that entry moves to the front
     * and the count stays 200.
     */
    fun recordHistory(url: String, title: String) {
        if (url.isBlank()) return
        if (url.startsWith("about:", false)) return

        val history = loadHistory("br_hist")
        val filtered = ArrayList<HistoryEntry>()

        for (item in history) {
            if (item.url != url) {
                filtered.add(item)
            }
        }

        val resolvedTitle = if (title.isBlank()) url else title
        val entries = listOf(HistoryEntry(System.currentTimeMillis(), url, resolvedTitle, url)) + filtered

        val finalized = entries.take(200)
        saveHistory("br_hist", finalized)
    }

    /**
     * Gives the history entries of this URL the title that the page reported, such as a video's
     * name; the order and the times stay as they are, and a URL not in the history is left out.
     */
    fun saveTitle(url: String, title: String) {
        val history = loadHistory("br_hist")
        if (history.none { it.url == url }) return
        saveHistory("br_hist", history.map { if (it.url == url) HistoryEntry(it.at, it.url, title, it.requested) else it })
    }

    /**
     * Delegates to the wrapped extractor sink in primary; this instance adds nothing to track
     * creation.
     */
    override fun createTrackOutput(trackId: Int, trackType: Int): TrackSink {
        val output = primary as ExtractorSink
        return output.createTrackOutput(trackId, trackType)
    }

    /**
     * Tells the app's callback first, with the mode passed through the wrapper. Then it cancels
     * any pending popup show and fades the action mode view out. A running fade is cancelled
     * before the new one is stored, so a later call can cancel the new one in turn. The field is
     * cleared only after that, then insets are requested again and the back callback is updated.
     */
    fun onActionModeDestroyed(mode: CompatActionMode) {
        val callbackWrapper = primary as androidx.emoji2.text.w_2
        val callback = callbackWrapper.g as ActionMode.Callback
        callback.onDestroyActionMode(callbackWrapper.e(mode))

        val activity = secondary as ActivityDelegate
        if (activity.actionModePopup != null) {
            activity.window.decorView.removeCallbacks(activity.showActionModePopup)
        }

        if (activity.actionModeView != null) {
            val runningAnim = activity.fadeAnim
            if (runningAnim != null) {
                runningAnim.cancel()
            }

            val animator = activity.actionModeView!!.animate()
            animator.alpha(0.0f)
            activity.fadeAnim = animator
            animator.setListener(AnimListener(2, this))
        }

        activity.actionMode = null

        val group = activity.subDecor
        InsetsRequester.requestApplyInsets(group)

        activity.updateBackCallback()
    }

    /**
     * Releases an output buffer to be rendered at the given timestamp in nanoseconds.
     */
    override fun releaseOutput(index: Int, renderTimestampNs: Long) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.releaseOutputBuffer(index, renderTimestampNs)
    }

    /**
     * Insets are requested before the callback runs. Each raw menu is wrapped once and cached in
     * the wrapper's SmallArrayMap, so repeated prepares give the callback the same MenuWrapper
     * instance. The raw menu must be a MenuModel or the cast throws.
     */
    fun prepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        val activity = secondary as ActivityDelegate
        val group = activity.subDecor
        InsetsRequester.requestApplyInsets(group)

        val callbackWrapper = primary as androidx.emoji2.text.w_2
        val callback = callbackWrapper.g as ActionMode.Callback
        val wrappedMode = callbackWrapper.e(mode)

        val cache = callbackWrapper.j as SmallArrayMap
        var wrappedMenu = cache.get(menu) as Menu?

        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(callbackWrapper.h as Context, menu as MenuModel)
            cache.put(menu, wrappedMenu)
        }

        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    /**
     * A zero timeout makes this a non-blocking poll: when no input buffer is free, the codec
     * returns a negative value instead of waiting.
     */
    override fun dequeueInputIndex(): Int {
        val mediaCodec = primary as MediaCodec
        return mediaCodec.dequeueInputBuffer(0L)
    }

    /**
     * A missing key or any JSON error returns an empty list, so one corrupt value loses the whole
     * history rather than part of it. Entries that are not objects, or whose "u" is blank, are
     * dropped. A blank "r" falls back to the URL, which matches saveHistory writing "r" only when
     * it differs. For example, {"u":"a","t":"x","a":5} loads with ref "a".
     */
    fun loadHistory(key: String): ArrayList<HistoryEntry> {
        val prefs = primary as SharedPreferences
        val rawJson = prefs.getString(key, null) ?: return ArrayList()

        try {
            val jsonArray = JSONArray(rawJson)
            val indices = 0 until jsonArray.length()
            val resultList = ArrayList<HistoryEntry>()

            val iterator = indices.iterator()
            while (iterator.hasNext()) {
                val index = iterator.nextInt()
                val obj = jsonArray.optJSONObject(index)
                val item = obj?.let {
                    val url = it.optString("u")
                    if (url.isBlank()) return@let null
                    val title = it.optString("t")
                    val at = it.optLong("a")
                    val rawRef = it.optString("r")
                    val ref = if (rawRef.isBlank()) url else rawRef
                    HistoryEntry(at, url, title, ref)
                }
                if (item != null) {
                    resultList.add(item)
                }
            }

            return ArrayList(resultList)
        } catch (e: JSONException) {
            return ArrayList()
        }
    }

    /**
     * Reports the engine's current playback position through the interface's getPosition.
     */
    override fun getPosition(): Long {
        val activity = secondary as PlayerActivity
        return activity.engine.position()
    }

    /**
     * Follows the same pattern as loadHistory: null or unparsable JSON gives an empty list, and
     * entries with a blank uri are skipped. optLong gives 0 for missing pos, dur or at values.
     */
    fun loadRecent(): List<RecentItem> {
        val prefs = primary as SharedPreferences
        val rawJson = prefs.getString("recent", null)
        val emptyList = emptyList<RecentItem>()

        if (rawJson == null) return emptyList

        try {
            val jsonArray = JSONArray(rawJson)
            val indices = 0 until jsonArray.length()
            val resultList = ArrayList<RecentItem>()

            val iterator = indices.iterator()
            while (iterator.hasNext()) {
                val obj = jsonArray.optJSONObject(iterator.nextInt())
                val item = obj?.let {
                    val uri = it.optString("uri")
                    val name = it.optString("name")
                    val pos = it.optLong("pos")
                    val dur = it.optLong("dur")
                    val at = it.optLong("at")
                    val entry = RecentItem(uri, name, pos, dur, at)
                    if (uri.isBlank()) null else entry
                }
                if (item != null) {
                    resultList.add(item)
                }
            }
            return resultList
        } catch (e: JSONException) {
            return emptyList
        }
    }

    /**
     * Seeks the player's engine to the given value.
     */
    override fun setPosition(value: Long) {
        val activity = secondary as PlayerActivity
        activity.engine.seekTo(value)
    }

    /**
     * A null handler drops the event silently. The timestamp is taken when the event is posted,
     * not when the task runs.
     */
    fun postEvent(event: Any?) {
        val handler = primary as Handler?
        handler?.post(EventTask(this, event, SystemClock.elapsedRealtime()))
    }

    /**
     * Only "1" and "0" are stored; anything else becomes an empty string. For example, "yes" is
     * saved as "". The write is skipped when the stored sanitized value already equals the raw
     * argument.
     */
    fun setAiKey(key: String) {
        val activity = secondary as MainActivity
        val controller = AppController(activity, 26)
        if (controller.getAiKey() == key) return

        val safeKey = if (key == "1" || key == "0") key else ""
        val editor = (controller.primary as SharedPreferences).edit()
        editor.putString("ai_key", safeKey).apply()
    }

    /**
     * Stores the string unchecked. apply() writes asynchronously, and readers in this process see
     * the new value right away.
     */
    fun saveDecks(json: String) {
        val prefs = primary as SharedPreferences
        prefs.edit().putString("decks", json).apply()
    }

    fun setAudioMixer(packed: String) {
        val activity = secondary as MainActivity
        val controller = AppController(activity, 26)
        val prefs = controller.primary as SharedPreferences

        val rawOld = prefs.getString("audio_mixer", "").orEmpty()
        val oldValue = if (rawOld.isEmpty()) "" else TextScrambler.formatScores(TextScrambler.INSTANCE.parseScores(rawOld))

        if (oldValue == packed) return

        // An empty value stays empty; any other value is stored only after TextScrambler's cipher
        // and encoding.
        val encoded = if (packed.isEmpty()) "" else TextScrambler.formatScores(TextScrambler.INSTANCE.parseScores(packed))
        val editor = prefs.edit()
        editor.putString("audio_mixer", encoded).apply()
    }

    /**
     * Only "1" and "0" survive; everything else is stored as an empty string, which getDictsHave
     * also treats as unset.
     */
    fun setDictsHave(value: String) {
        val prefs = primary as SharedPreferences
        val safe = if (value == "1" || value == "0") value else ""
        val editor = prefs.edit()
        editor.putString("dicts_have", safe).apply()
    }

    /**
     * Creates the codec by name inside a trace section. The input enqueuer runs on the thread from
     * the secondary supplier, and the adapter's thread comes from the primary supplier. The
     * loudness bundle goes to the adapter. Configuration happens only after the adapter exists, so
     * a failure at any step can be cleaned up below.
     */
    override fun createCodec(configuration: ConfigBuilder): AsyncCodecAdapter {
        var codec: MediaCodec? = null
        var adapter: AsyncCodecAdapter? = null
        val codecName = (configuration.codecInfo as CodecInfo).name

        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)

            val enqueuer = InputEnqueuer(codec, (secondary as ThreadSupplier).get() as HandlerThread)
            adapter = AsyncCodecAdapter(
                codec,
                (primary as ThreadSupplier).get() as HandlerThread,
                enqueuer,
                configuration.loudness as OcrCache?
            )

            Trace.endSection()

            val surface = configuration.surface as Surface?
            var flags = 0

            // Flag value 8 is set only when there is no output surface, the codec info reports
            // detached-surface support, and the SDK is 35 or later. In every other case the flags
            // stay 0.
            if (surface == null && (configuration.codecInfo as CodecInfo).detachedSurfaceSupported && Platform.a >= 35) {
                flags = 8
            }

            AsyncCodecAdapter.configure(
                adapter,
                configuration.format as MediaFormat,
                surface,
                configuration.crypto as MediaCrypto?,
                flags
            )
            return adapter
        } catch (e: Exception) {
            // If the adapter was never built, only the raw codec is released; once it exists, the
            // adapter is released instead of the codec. The original exception is always rethrown.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * A null x is stored as -1, and loadLensPosition turns any negative x back into null, so only
     * x values of zero or more round-trip.
     */
    fun saveLensPosition(position: LensPosition) {
        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putBoolean("lens_right", position.right)
        editor.putFloat("lens_y", position.yFrac)

        val xValue = position.xFrac ?: -1.0f
        editor.putFloat("lens_x", xValue).apply()
    }

    fun setDictFold(value: String) {
        val activity = secondary as MainActivity
        val controller = AppController(activity, 26)
        if (controller.getDictFold() == value) return

        // Only "fold" and "all" are stored; anything else is written as an empty string. As with
        // setAiKey, an unchanged value skips the write.
        val safeValue = if (value == "fold" || value == "all") value else ""
        val prefs = controller.primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString("dict_fold", safeValue).apply()
    }

    fun setLensTileAdded(value: Boolean) {
        val prefs = primary as SharedPreferences
        androidx.media3.decoder.ffmpeg.i_2.u(prefs, "lens_tile_added", value)
    }

    /**
     * A null handler drops the counters update without any error.
     */
    fun postUpdate(counters: DecodeStats) {
        synchronized(counters) {
        }

        val handler = primary as Handler?
        handler?.post(CountersTask(this, counters, 1))
    }

    fun setLookupMode(mode: String) {
        val prefs = primary as SharedPreferences
        // Keeps only the three known modes, and getLookupMode accepts exactly the same set when
        // reading.
        val safeMode = when (mode) {
            "local", "hybrid", "server" -> mode
            else -> ""
        }
        val editor = prefs.edit()
        editor.putString("lookup_mode", safeMode).apply()
    }

    /**
     * Every dispatch method below follows this pattern: the lambda repeats the same lifecycle call
     * with true on the nested controller, so the call recurses down through nested hosts.
     */
    fun dispatchCreate(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchCreate(true) }
    }

    /**
     * Stores the deck as given, with no validation; syncMineDeck is the main caller.
     */
    fun setMineDeck(value: String) {
        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString("mine_deck", value).apply()
    }

    fun dispatchCreateView(disallowIntercept: Boolean) {
        (secondary as androidx.fragment.app.b0_2).t.g
        dispatchFragments(disallowIntercept) { it.dispatchCreateView(true) }
    }

    fun markNotifyAsked() {
        val prefs = primary as SharedPreferences
        androidx.media3.decoder.ffmpeg.i_2.u(prefs, "notify_asked", true)
    }

    fun dispatchActivityCreated(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchActivityCreated(true) }
    }

    /**
     * Stores the look as JSON; getSubsLook reads it back through Parsing.parseLook.
     */
    fun saveSubsLook(look: SubtitleLook) {
        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString("subs_look", look.toJson().toString()).apply()
    }

    fun dispatchStart(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchStart(true) }
    }

    /**
     * Stores only the tab's key string, not the Tab object.
     */
    fun setTab(tab: Tab) {
        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString("tab", tab.key).apply()
    }

    fun dispatchResume(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchResume(true) }
    }

    fun dispatchPause(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchPause(true) }
    }

    /**
     * With a blank import, nothing is written: if a look is saved, the overlay is refreshed and
     * shown with that look when not already visible. A non-blank import is saved only when its
     * version is at least the current one and its content differs. For example, current version 3
     * and imported version 2 keeps version 3 and re-shows it. An equal version with equal content
     * does nothing at all.
     */
    fun importSubtitleLook(importedJson: String) {
        val context = (secondary as MainActivity).applicationContext
        val controller = AppController(context, 26)

        if (importedJson.isBlank()) {
            val prefs = controller.primary as SharedPreferences
            if (prefs.contains("subs_look")) {
                SubtitleOverlay.handler.post(RefreshTask(3))
                if (SubtitleOverlay.view == null) {
                    SubtitleOverlay.show(context, controller.getSubsLook())
                }
            }
        } else {
            val currentLook = controller.getSubsLook()
            val newLook = Parsing.parseLook(importedJson)

            if (newLook.time >= currentLook.time) {
                if (newLook != currentLook) {
                    controller.saveSubsLook(newLook)
                    SubtitleOverlay.handler.post(RefreshTask(3))
                }
            } else {
                SubtitleOverlay.handler.post(RefreshTask(3))
                if (SubtitleOverlay.view == null) {
                    SubtitleOverlay.show(context, currentLook)
                }
            }
        }
    }

    fun dispatchStop(disallowIntercept: Boolean) {
        (secondary as androidx.fragment.app.b0_2).t.g
        dispatchFragments(disallowIntercept) { it.dispatchStop(true) }
    }

    /**
     * Reads the previous state before overwriting it, because the notification decision below
     * depends on the old state. A null argument clears the stored state. Otherwise the state is
     * written as JSON with "running" always true, null pausedAt and limit stored as 0, and the
     * kind set by whether a limit exists. TimerStore.save at the end persists the change in every
     * case.
     */
    fun saveTimerState(stateToSave: TimerState?) {
        val activity = secondary as MainActivity
        val controller = TimerState2.loadTimer(activity)
        val state = TimerSupport.applyEvents(controller.getState(), controller.getOps() as List<TimerOp>)

        val editor = controller.host as TargetAdapter
        if (stateToSave == null) {
            editor.removePreference("state")
        } else {
            val limit = stateToSave.limitMs
            val json = JSONObject()
                .put("startedAt", stateToSave.startedAt)
                .put("pausedMs", stateToSave.pausedMs)
                .put("pausedAt", stateToSave.pausedAt ?: 0L)
                .put("limitMs", limit ?: 0L)
                .put("kind", if (limit != null) "timer" else "stopwatch")
                .put("skill", stateToSave.skill)
                .put("title", stateToSave.title)
                .put("label", stateToSave.label)
                .put("running", true)
                .toString()
            editor.putPreference("state", json)
        }

        if (stateToSave == null) {
            val restoring = TimerState2.active
            val currentMillis = System.currentTimeMillis()
            val finishedRecently: Boolean?

            // A timer that ran out within the last minute is reported as finished.
            if (state != null && !restoring && state.stoppedAt == null && state.pausedAt == null) {
                // For example, startedAt 1000000, pausedMs 5000 and limit 60000 give a finish time
                // of 1065000. At now = 1100000, the finish is no later than now + 2000 and 35000
                // ms have passed, so the result is true. At now = 1200000, 135000 ms exceeds
                // 60000, so it is false. A timer due within the next 2 s also counts as finished.
                // A stopwatch has no limit and gives false.
                val finishWallTime = state.limitMs?.let { state.startedAt + state.pausedMs + it }
                finishedRecently = when {
                    finishWallTime != null && finishWallTime <= currentMillis + 2000 -> {
                        currentMillis - finishWallTime <= 60000L
                    }
                    else -> false
                }
            } else if (state != null || restoring) {
                finishedRecently = false
            } else {
                finishedRecently = null
            }

            when (finishedRecently) {
                true -> {
                    if (state != null) TimerHelper.showTimerNotification(activity, state)
                }
                // Any false result cancels notification id 4202. Failures during cancellation are
                // swallowed so that the state is still saved.
                false -> {
                    try {
                        val notificationManager = NotifierCompat(activity).mNotificationManager
                        notificationManager.cancel(null, 4202)
                    } catch (e: Exception) {
                    }
                }
                null -> {}
            }
        }

        TimerState2.persistAndNotify(activity, controller)
    }

    fun dispatchDestroyView(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchDestroyView(true) }
    }

    /**
     * Records the context, reply target and request id in Speaker on every call, before any check,
     * so every report below goes to this request. Unavailability is sticky: once set, every later
     * call answers "nolang" straight away.
     */
    fun speak(recordId: Long, text: String, pitch: Float, rate: Float) {
        val activity = secondary as MainActivity
        val shell = WebReply(primary as WebShell, 1)

        Speaker.appContext = activity.applicationContext
        Speaker.webView = shell
        Speaker.stopSpeech()
        Speaker.currentId = recordId

        if (Speaker.failed) {
            Speaker.notifyPage(recordId, "nolang")
            return
        }

        val playRequest = SpeechRequest(recordId, text, pitch, rate)
        val tts = Speaker.tts

        // With no engine, the request is queued as pending and an engine is created with the init
        // listener. A constructor that throws, or yields nothing, marks speech unavailable and
        // reports "nolang". An engine that exists but is not ready replaces any earlier pending
        // request, so only the latest request waits.
        if (tts == null) {
            Speaker.pending = playRequest
            try {
                Speaker.tts = TextToSpeech(Speaker.appContext, TtsInitListener())
            } catch (e: Throwable) {
                Log.i("NmnTts", "движок не поднялся: ${e.javaClass.simpleName}")
                Speaker.tts = null
            }

            if (Speaker.tts == null) {
                Speaker.failed = true
                Speaker.pending = null
                Speaker.notifyPage(recordId, "nolang")
            }
        } else if (!Speaker.ready) {
            Speaker.pending = playRequest
        } else {
            Speaker.speak(tts, playRequest)
        }
    }

    /**
     * The stored pause flag, its "at" timestamp and the "sent_at" timestamp together choose a
     * PauseDecision. When no timestamp is stored, only whether the value changed matters;
     * otherwise the decision depends on whether the sent timestamp equals it. The four flags are
     * then applied in a fixed order: store, clear the timestamp, push to the server, update the
     * page.
     */
    fun setVideoLookupPause(paused: Boolean) {
        val activity = secondary as MainActivity
        val controller = AppController(activity, 26)
        val unchanged = controller.isVideoLookupPause() == paused

        val prefs = controller.primary as SharedPreferences
        val at = prefs.getLong("video_lookup_pause_at", 0L)
        val sentAt = prefs.getLong("video_lookup_pause_sent_at", 0L)

        val decision = when {
            at == 0L -> PauseDecision(!unchanged, false, false, false)
            unchanged -> PauseDecision(false, sentAt == at, sentAt != at, false)
            else -> PauseDecision(false, false, sentAt != at, true)
        }

        if (decision.storePause) {
            androidx.media3.decoder.ffmpeg.i_2.u(prefs, "video_lookup_pause", paused)
        }

        if (decision.clearPauseAt) {
            prefs.edit().putLong("video_lookup_pause_at", 0L).apply()
        }

        if (decision.pushSetting) {
            val context = activity.applicationContext
            // A fresh controller is read after the store step, so the pushed JSON carries the
            // value that step may have just written. PauseSentCallback receives the timestamp as
            // it was at this moment.
            val freshController = AppController(context, 26)
            val freshPrefs = freshController.primary as SharedPreferences
            val pauseAt = freshPrefs.getLong("video_lookup_pause_at", 0L)

            val updateJson = JSONObject().put("videoLookupPause", freshController.isVideoLookupPause())
            Background.runAsync(
                SettingsPush(context, updateJson, 2),
                PauseSentCallback(context, pauseAt)
            )
        }

        if (decision.updatePage) {
            val freshController = AppController(activity, 26)
            val currentState = freshController.isVideoLookupPause()

            // The boolean goes straight into the script text, and the guarded chain makes the call
            // a no-op on pages without the shell setter. Failures are only logged.
            val script = "window.__nmnShell && window.__nmnShell.setVideoLookupPause && window.__nmnShell.setVideoLookupPause($currentState)"

            try {
                val shellController = primary as WebShell
                val webView = shellController.getWebView()
                webView.evaluateJavascript(script, null)
            } catch (e: Exception) {
                Log.w("NmnWeb", "пауза при поиске слова не доехала в страницу", e)
            }
        }
    }

    fun dispatchDestroy(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchDestroy(true) }
    }

    /**
     * A null handler drops the size update without any error.
     */
    fun postCallback(size: FrameSize) {
        val handler = primary as Handler?
        handler?.post(VideoSizeTask(this, 4, size))
    }

    fun dispatchSaveState(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchSaveState(true) }
    }

    /**
     * Finishes any previous clip before starting, since all state lives in the shared VoicePlayer.
     * The bytes go to one fixed cache file that every call overwrites, so only one clip plays at a
     * time. Playback starts asynchronously, and the listeners handle the prepared, completed and
     * error events. Any failure while writing or setting up ends the request with "error".
     */
    fun playVoice(recordId: Long, audioData: ByteArray, volume: Float) {
        val activity = secondary as MainActivity
        val shell = WebReply(primary as WebShell, 0)

        VoicePlayer.stop(null)
        val context = activity.applicationContext
        VoicePlayer.requestId = recordId
        VoicePlayer.jsEvaluator = shell

        val mediaPlayer = MediaPlayer()
        VoicePlayer.mediaPlayer = mediaPlayer

        try {
            val tempFile = File(context.cacheDir, "card-voice.bin")

            try {
                FileOutputStream(tempFile).use { stream ->
                    stream.write(audioData)
                }

                mediaPlayer.setAudioAttributes(AudioSetup.attributes)
                mediaPlayer.setVolume(volume, volume)
                mediaPlayer.setDataSource(tempFile.path)

                mediaPlayer.setOnPreparedListener(VoicePreparedListener(mediaPlayer, context))
                mediaPlayer.setOnCompletionListener(VoiceCompletionListener(mediaPlayer))
                mediaPlayer.setOnErrorListener(VoiceErrorListener(mediaPlayer))
                mediaPlayer.prepareAsync()
            } catch (e: Throwable) {
                Log.i("NmnVoice", "не запустился: ${e.javaClass.simpleName}")
                VoicePlayer.stop("error")
            }
        } catch (e: Throwable) {
            Log.i("NmnVoice", "не запустился: ${e.javaClass.simpleName}")
            VoicePlayer.stop("error")
        }
    }

    fun dispatchLowMemory(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchLowMemory(true) }
    }

    /**
     * Writes short keys u, t and a, and writes "r" only when ref differs from the URL. loadHistory
     * restores the URL as ref when "r" is absent.
     */
    fun saveHistory(key: String, items: List<HistoryEntry>) {
        val array = JSONArray()

        for (item in items) {
            val obj = JSONObject()
                .put("u", item.url)
                .put("t", item.title)
                .put("a", item.at)

            if (item.requested != item.url) {
                obj.put("r", item.requested)
            }
            array.put(obj)
        }

        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString(key, array.toString()).apply()
    }

    fun dispatchConfigurationChanged(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchConfigurationChanged(true) }
    }

    /**
     * Only the first five items are kept. For example, a list of seven items saves items 0 to 4,
     * so removeRecentEntry and every other caller also cap the list at five.
     */
    fun saveRecent(items: ArrayList<RecentItem>) {
        val array = JSONArray()
        val limited = items.take(5)

        for (item in limited) {
            val obj = JSONObject()
                .put("uri", item.uri)
                .put("name", item.name)
                .put("pos", item.positionMs)
                .put("dur", item.durationMs)
                .put("at", item.at)
            array.put(obj)
        }

        val prefs = primary as SharedPreferences
        val editor = prefs.edit()
        editor.putString("recent", array.toString()).apply()
    }

    fun dispatchMultiWindowChanged(disallowIntercept: Boolean) {
        dispatchFragments(disallowIntercept) { it.dispatchMultiWindowChanged(true) }
    }

    /**
     * A null text hides the view. Otherwise the label is built from the next-up text, the
     * separator and the cancel text. The bold span covers the last cancelText.length characters of
     * the label, so it relies on the label ending with the cancel text.
     */
    fun showNextUp(text: String?) {
        val controller = secondary as OcrCache
        val context = controller.context as Context
        val textView = controller.target as TextView

        if (text == null) {
            textView.visibility = View.GONE
            return
        }

        val cancelText = context.getString(R.string.pl_next_cancel)
        val separator = " · "
        val base = context.getString(R.string.pl_next_up, text)

        val label = androidx.media3.decoder.ffmpeg.i_2.l(base, separator, cancelText)
        val spannable = SpannableString(label)

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            spannable.length - cancelText.length,
            spannable.length,
            0
        )

        textView.text = spannable

        var topMargin = 0
        val layoutParams = textView.layoutParams as FrameLayout.LayoutParams
        val rootView = controller.container as FrameLayout

        val insets = rootView.rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }

        // 135 selects the status bar, display cutout and caption bar insets.
        val cutoutInsets = insets?.getInsets(135)
        if (cutoutInsets != null) {
            topMargin = cutoutInsets.top
        }

        val location = IntArray(2)
        rootView.getLocationInWindow(location)

        // The top inset is converted into the root view's own coordinates and clamped at 0. For
        // example, an inset of 96 with the root at window y 40 gives a margin of 56, and a root at
        // y 120 gives 0. With no insets the margin is also 0.
        val adjustedMargin = topMargin - location[1]
        layoutParams.topMargin = if (adjustedMargin < 0) 0 else adjustedMargin

        textView.layoutParams = layoutParams
        textView.visibility = View.VISIBLE
    }

    /**
     * The codec is stopped before release only on SDK 30 to 32. The finally block makes sure that
     * loudness unregistration on SDK 35 or later, and the release itself, run even when stop
     * throws.
     */
    override fun releaseCodec() {
        val controller = secondary as OcrCache?
        val mediaCodec = primary as MediaCodec

        try {
            if (Platform.a in 30..32) {
                mediaCodec.stop()
            }
        } finally {
            if (Platform.a >= 35 && controller != null) {
                controller.removeCodec(mediaCodec)
            }
            mediaCodec.release()
        }
    }

    /**
     * Rewrites the list without that uri. saveRecent also cuts the result to five entries.
     */
    fun removeRecentEntry(uri: String) {
        val recentList = loadRecent()
        val filteredList = ArrayList<RecentItem>()

        for (item in recentList) {
            if (item.uri != uri) {
                filteredList.add(item)
            }
        }

        saveRecent(filteredList)
    }

    /**
     * Finds the next playable file after the current one in its folder. currentFolder holds the
     * normalized path of the current file, not a folder. Only the first folder, in OrderingRule
     * order, that contains that path is searched. If the file cannot be placed there, or no later
     * file is playable, the result is null without trying other folders.
     */
    fun findNextEpisode(): Episode? {
        val activity = primary as PlayerActivity
        val currentUri = activity.mediaUri ?: return null

        val cleanPath = { path: String ->
            val realPath = LibraryStore.toDocumentUri(path)
            realPath ?: path
        }

        val folders = LibraryStore.loadFolders(activity) as List<Folder>
        val knownFiles = UriPermissions.persistedTreeUris(activity)

        val currentFolder = cleanPath(currentUri.toString())

        for (folder in folders.sortedWith(OrderingRule(3) as Comparator<Folder>)) {
            val albumFiles = LibraryStore.matchingItems(folder, knownFiles) as List<Episode>?
            if (albumFiles.isNullOrEmpty()) continue

            val containsCurrent = albumFiles.any { album ->
                cleanPath(album.uri) == currentFolder
            }
            if (!containsCurrent) continue

            // Files are sorted with the natural-order comparator. For example, ep1, ep10 and ep2
            // sort to ep1, ep2, ep10, so the file after ep2 is ep10. An unplayable candidate is
            // skipped in favour of the next one.
            val sortedAlbum = albumFiles.sortedWith(KeyComparator(LibraryStore.sortComparator, 1) as Comparator<Episode>)
            val currentCleanPath = cleanPath(currentUri.toString())

            var currentIndex = -1
            for ((index, album) in sortedAlbum.withIndex()) {
                val albumPath = cleanPath(album.uri)
                if (albumPath == currentCleanPath) {
                    currentIndex = index
                    break
                }
            }

            if (currentIndex < 0) return null

            for (candidate in sortedAlbum.drop(currentIndex + 1)) {
                val nextUri = Uri.parse(candidate.uri)
                if (isPlayable(activity, nextUri)) {
                    return candidate
                }
            }
            return null
        }
        return null
    }

    /**
     * Runs inside a store transaction started by getEventsForSession. It loads at most
     * loadBatchSize events for the context's id; an unknown context yields no events. Metadata for
     * the loaded ids is then read in one IN query and grouped per event id by MetadataCollector.
     */
    override fun apply(input: Any?): Any {
        val store = primary as EventDatabase
        val context = secondary as DeliveryContext
        val database = input as SQLiteDatabase

        val events = ArrayList<StoredEvent>()
        val contextId = EventDatabase.contextIdOf(database, context)
        if (contextId != null) {
            EventDatabase.readCursor(
                database.query(
                    "events",
                    arrayOf(
                        "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                        "code", "inline"
                    ),
                    "context_id = ?",
                    arrayOf(contextId.toString()),
                    null,
                    null,
                    null,
                    store.config.loadBatchSize.toString()
                ),
                OcrCache(store, events, context, 15)
            )
        }

        val metadata = HashMap<Long, Set<EventMeta>>()
        val selection = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            selection.append(events[i].id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')
        EventDatabase.readCursor(
            database.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                selection.toString(),
                null,
                null,
                null,
                null
            ),
            MetadataCollector(metadata)
        )

        // Attaches the loaded metadata to each event.
        val iterator = events.listIterator()
        // Only events that have metadata are rebuilt. iterator.set replaces them in place, so the
        // order and the ids of the events stay the same.
        while (iterator.hasNext()) {
            val stored = iterator.next()
            val id = stored.id
            if (!metadata.containsKey(id)) {
                continue
            }
            val builder = stored.event.toBuilder()
            for (meta in metadata[id]!!) {
                builder.addMetadata(meta.name, meta.value)
            }
            val eventContext = stored.context
            val rebuilt = builder.build()
            iterator.set(StoredEvent(id, eventContext, rebuilt))
        }
        return events
    }

    /**
     * The input always starts at offset 0 in the buffer, and the encryption details come from the
     * platform info.
     */
    override fun queueSecureInput(
        index: Int,
        cryptoData: CryptoData,
        presentationTimeUs: Long,
        flags: Int
    ) {
        val mediaCodec = primary as MediaCodec

        mediaCodec.queueSecureInputBuffer(
            index,
            0,
            cryptoData.platformInfo,
            presentationTimeUs,
            flags
        )
    }

    /**
     * Maps a backend name to a factory class using the metadata of BackendDiscoveryService. The
     * map is built once and cached in secondary, even when it is empty, so a failed metadata read
     * is never retried.
     */
    fun createBackend(name: String): CctBackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            val metadata: Bundle? = try {
                val pm = context.packageManager
                if (pm == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val componentName = ComponentName(context, BackendDiscoveryService::class.java)
                    val serviceInfo = pm.getServiceInfo(componentName, PackageManager.GET_META_DATA)
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }

            val map: Map<String, String> = if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap()
            } else {
                val builder = HashMap<String, String>()
                // Each "backend:" key names a factory class after its 8-character prefix, and its
                // value lists backend names. For example, key "backend:pkg.Factory" with value
                // "cct, alt" maps both cct and alt to pkg.Factory. A name that appears under
                // several keys keeps the last one read.
                for (key in metadata.keySet()) {
                    val factoryName = metadata.get(key)
                    if (factoryName is String && key.startsWith("backend:")) {
                        val splitNames = factoryName.split(",")
                        for (splitName in splitNames) {
                            val trimmed = splitName.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                val cleanKey = key.substring(8)
                                builder[trimmed] = cleanKey
                            }
                        }
                    }
                }
                builder
            }
            secondary = map
        }

        val factoryName = (secondary as Map<*, *>)[name] as String? ?: return null

        // Instantiates the factory through its no-argument constructor each call. Any reflection
        // failure is logged and returns null instead of throwing.
        return try {
            Class.forName(factoryName)
                .asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $factoryName is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
            null
        }
    }

    override fun setCodecParameters(bundle: Bundle) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.setParameters(bundle)
    }

    /**
     * Returns only "1" or "0"; any other stored value, or a missing one, reads as an empty string.
     */
    fun getAiKey(): String {
        val prefs = primary as SharedPreferences
        val key = prefs.getString("ai_key", "") ?: ""

        if (key == "1" || key == "0") {
            return key
        }
        return ""
    }

    /**
     * The input always starts at offset 0 in the buffer, with size bytes of data.
     */
    override fun queueInputBuffer2(
        index: Int,
        size: Int,
        presentationTimeUs: Long,
        flags: Int
    ) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Reads from the secret prefs in secondary, not the shell prefs, and falls back to a fixed
     * default when the key is missing.
     */
    fun getBaseUrl(): String {
        val prefs = secondary as SharedPreferences
        return prefs.getString("base", "https://shell.example") ?: "https://shell.example"
    }

    /**
     * Polls without waiting. Result -3 is skipped and the codec is polled again, so callers never
     * see that value; every other code, negative ones included, is returned.
     */
    override fun dequeueOutputIndex(outputBufferInfo: MediaCodec.BufferInfo): Int {
        var index: Int
        val mediaCodec = primary as MediaCodec
        while (true) {
            index = mediaCodec.dequeueOutputBuffer(outputBufferInfo, 0L)
            if (index == -3) continue
            return index
        }
    }

    /**
     * Defaults to true when the key was never written.
     */
    fun isHighlightEnabled(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("br_hl", true)
    }

    /**
     * Reports the engine's duration through the interface's getDuration.
     */
    override fun getDuration(): Long {
        val activity = secondary as PlayerActivity
        return activity.engine.duration()
    }

    fun getDecks(): String {
        val prefs = primary as SharedPreferences
        return prefs.getString("decks", "") ?: ""
    }

    override fun flush() {
        val mediaCodec = primary as MediaCodec
        mediaCodec.flush()
    }

    /**
     * Moves the player to the next (1) or previous (-1) cue.
     */
    override fun handleAction(value: Int) {
        val activity = secondary as PlayerActivity
        activity.seekCue(value)
    }

    override fun getLastUpdated(): Long = getPosition()

    override fun setLastUpdated(position: Long) = setPosition(position)

    override fun getPriority(): Long = getDuration()

    override fun setPriority(action: Int) = handleAction(action)

    fun getDictFold(): String {
        val prefs = primary as SharedPreferences
        val savedMode = prefs.getString("dict_fold", "") ?: ""

        return if (savedMode == "fold" || savedMode == "all") {
            savedMode
        } else {
            ""
        }
    }

    /**
     * Builds a new ContextFactory on every call, from the held application context and the
     * upstream provider's current value.
     */
    override fun get(): Any {
        val holder = primary as InstanceHolder
        val appContext = holder.value as Context
        val upstreamProvider = secondary as DependencyProvider
        val innerValue = upstreamProvider.get() as OcrCache
        return ContextFactory(appContext, innerValue)
    }

    /**
     * A blank video title falls back to the player's default string resource.
     */
    override fun getTitle(): String {
        val activity = secondary as PlayerActivity
        val activityTitle = activity.title

        if (activityTitle.isBlank()) {
            return activity.getString(R.string.pl_pleer)
        }
        return activityTitle
    }

    /**
     * Returns primary, which stays null until p() first creates it.
     */
    override fun h(): Any? {
        return primary as androidx.emoji2.text.c0_2?
    }

    fun getDictSrc(): String {
        val prefs = primary as SharedPreferences
        return prefs.getString("dict_src", "") ?: ""
    }

    /**
     * Releases the buffer without rendering it, so the frame is discarded.
     */
    override fun dropOutputBuffer(index: Int) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.releaseOutputBuffer(index, false)
    }

    fun getDictsHave(): String {
        val prefs = primary as SharedPreferences
        val saved = prefs.getString("dicts_have", "") ?: ""

        return when (saved) {
            "0", "1" -> saved
            else -> ""
        }
    }

    override fun resetExtractor() {
        (primary as ExtractorSink).resetExtractor()
    }

    /**
     * The class lookup runs under a lock on the flag. A ClassNotFoundException sets the flag, so
     * later calls return null without trying again. Any other lookup failure is wrapped and
     * thrown. The constructor is fetched again on each call until the flag is set. Building the
     * reader outside the lock turns every failure into an IllegalStateException.
     */
    fun createExtractor(vararg args: Any?): ContainerReader? {
        var constructor: Constructor<*>? = null
        synchronized(secondary as AtomicBoolean) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    constructor = (primary as androidx.media3.decoder.ffmpeg.g_2).a()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }

        val loaded = constructor ?: return null

        return try {
            loaded.newInstance(*args) as ContainerReader
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * The codec reports rendered frames on the given handler's thread through a CodecCallback that
     * wraps the listener.
     */
    override fun setFrameListener(listener: FrameListener, handler: Handler) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.setOnFrameRenderedListener(CodecCallback(this, listener, 1), handler)
    }

    /**
     * NaN falls back to 0.85, and any other value is clamped to 0.3 through 1.0. For example, 0.1
     * reads as 0.3 and 2.0 reads as 1.0.
     */
    fun getLensAlpha(): Float {
        val prefs = primary as SharedPreferences
        val alpha = prefs.getFloat("lens_alpha", 0.85f)

        return if (!alpha.isNaN()) {
            alpha.coerceIn(0.3f, 1.0f)
        } else {
            0.85f
        }
    }

    override fun isActive(): Boolean {
        val activity = secondary as PlayerActivity
        return activity.engine.isPlaying()
    }

    /**
     * Matches the stored string against enum names. A missing or unknown name, such as one left
     * from a removed size, gives NORMAL.
     */
    fun getLensCardSize(): CardSize {
        var savedSize: CardSize? = null

        val iterator = CardSize.entries.iterator()
        while (iterator.hasNext()) {
            val size = iterator.next()
            if (size.name == ((primary as SharedPreferences).getString("lens_card_size", null))) {
                savedSize = size
                break
            }
        }

        return savedSize ?: CardSize.NORMAL
    }

    fun isLensLive(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("lens_live", false)
    }

    fun isLensOn(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("lens_on", false)
    }

    /**
     * Reads the lazy value, so the PendingIntent is built on the first call and reused on later
     * calls.
     */
    override fun getContentIntent(): PendingIntent {
        val intentProvider = primary as Lazy<*>
        return intentProvider.value as PendingIntent
    }

    /**
     * Defaults to the right side at y 0.3 with no x. Any stored negative x reads back as null.
     */
    fun loadLensPosition(): LensPosition {
        val prefs = primary as SharedPreferences
        val isRight = prefs.getBoolean("lens_right", true)
        val yPosition = prefs.getFloat("lens_y", 0.3f)
        val xPosition = prefs.getFloat("lens_x", -1.0f)

        val safeX = if (xPosition >= 0.0f) xPosition else null

        return LensPosition(isRight, yPosition, safeX)
    }

    /**
     * Returns true at once, without adding a span, when bit 4 of metadata.c is set. Otherwise the
     * text is wrapped once: reused as is when already Spannable, or copied into a SpannableString
     * first. The wrapper is cached in primary so later calls add their spans to the same wrapper.
     * Each call spans [start, end) and always returns true.
     */
    override fun p(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        metadata: androidx.emoji2.text.z_2
    ): Boolean {
        if ((metadata.c and 4) > 0) {
            return true
        }

        var spannable = primary
        if (spannable == null) {
            val target = if (charSequence is Spannable) charSequence else SpannableString(charSequence)
            spannable = androidx.emoji2.text.c0_2(target)
            primary = spannable
        }

        secondary as EmojiSpanFactory
        val emojiSpan = androidx.emoji2.text.a0_2(metadata)

        val spannableWrapper = spannable as androidx.emoji2.text.c0_2
        spannableWrapper.setSpan(emojiSpan, start, end, 33)

        return true
    }

    /**
     * Defaults to 52, and stored values are clamped to 40 through 72.
     */
    fun getLensSize(): Int {
        val prefs = primary as SharedPreferences
        val size = prefs.getInt("lens_size", 52)
        return size.coerceIn(40, 72)
    }

    override fun setScalingMode(scaleMode: Int) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.setVideoScalingMode(scaleMode)
    }

    /**
     * Defaults to 100, and stored values are clamped to 85 through 140.
     */
    fun getLensTextPct(): Int {
        val prefs = primary as SharedPreferences
        val percentage = prefs.getInt("lens_text_pct", 100)
        return percentage.coerceIn(85, 140)
    }

    /**
     * Runs apply() inside the store's transaction through a new controller that pairs the store
     * with this delivery context, so all the reads happen in one transaction.
     */
    override fun getEventsForSession(): Any {
        val worker = primary as UploadWorker
        val deliveryContext = secondary as DeliveryContext
        val store = worker.store as EventDatabase
        return store.runInTransaction(AppController(store, deliveryContext)) as Iterable<*>
    }

    fun isLensTileAdded(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("lens_tile_added", false)
    }

    /**
     * Returns the stored mode only when it is local, hybrid or server; anything else reads as an
     * empty string.
     */
    fun getLookupMode(): String {
        val prefs = primary as SharedPreferences
        val saved = prefs.getString("lookup_mode", "") ?: ""
        val validModes = setOf("local", "hybrid", "server")

        return if (saved in validModes) saved else ""
    }

    override fun onSeekMap(seekMap: SeekIndex) {
        var resolvedMap = seekMap

        // Containers without a usable index get one built from a scan of the file.
        if (!seekMap.isSeekable()) {
            val probe = secondary as ContainerProbe
            val uri = probe.url
            val context = probe.lensContext
            val extractor = probe.delegate

            // The container label is used only in logs and for the listener. It is null for
            // readers not listed here, and that null is passed to onNoIndex as well.
            val container = when (extractor.getUnderlyingImplementation()) {
                is MkvReader -> "MKV"
                is FragmentedMp4Reader, is Mp4Reader -> "MP4"
                is TsReader -> "TS"
                is AviReader -> "AVI"
                is FlvReader -> "FLV"
                else -> null
            }

            val limit = ScanLimit(7)
            val timeBefore = SystemClock.elapsedRealtime()

            // Only MKV and fragmented MP4 files are scanned. Plain MP4, TS, AVI and FLV give null
            // and so end up without an index. A scan that throws is logged and treated the same as
            // finding no table.
            val result = runCatching {
                val inner = extractor.getUnderlyingImplementation()
                if (inner is MkvReader) {
                    val source = UriSource(context, uri)
                    EbmlScanner(source, 4096).use { scanner -> scanner.scan(limit) }
                } else if (inner !is FragmentedMp4Reader) {
                    null
                } else {
                    UriSource(context, uri).use { source -> Toolkit.readMp4Index(source, limit) }
                }
            }

            val error = result.exceptionOrNull()
            if (error != null) {
                Log.w("NmnPlayer", "оглавление " + container + " не собрано", error)
            }

            val seekTable = result.getOrNull() as SeekTable?

            if (seekTable == null) {
                Log.w("NmnPlayer", "файл " + container + " без оглавления — перемотки не будет")
                probe.listener.invoke(container)
            } else {
                val timesUs = seekTable.timesUs
                val offsets = seekTable.offsets
                Log.i(
                    "NmnPlayer",
                    "оглавление: " + offsets.size + " точек за " + (SystemClock.elapsedRealtime() - timeBefore) + " мс"
                )

                // The seek map's own duration is used when known; the sentinel value means
                // unknown, and then the scanned table's duration is used instead.
                val durationUs = seekMap.durationUs().let {
                    if (it != -9223372036854775807L) it else null
                } ?: seekTable.durationUs

                val endOffset = seekTable.endOffset

                // Each chunk's size is the gap to the next offset, and the last chunk uses
                // endOffset. For example, offsets [0, 1000, 5000] with endOffset 9000 give [1000,
                // 4000, 4000]. Sizes are clamped to the int range.
                val sizes = IntArray(offsets.size) { i ->
                    val nextOffset = offsets.getOrElse(i + 1) { endOffset }
                    (nextOffset - offsets[i]).coerceIn(0L, 2147483647L).toInt()
                }

                // Each chunk's duration runs to the next time, and the last chunk runs to
                // durationUs. For example, times [0, 2000000, 4000000] with duration 5000000 give
                // [2000000, 2000000, 1000000]. Negative spans become 0.
                val durations = LongArray(timesUs.size) { i ->
                    val nextTime = timesUs.getOrElse(i + 1) { durationUs }
                    val span = nextTime - timesUs[i]
                    if (span < 0L) 0L else span
                }

                resolvedMap = ChunkTable(sizes, offsets, durations, timesUs)
            }
        }
        (primary as ExtractorSink).onSeekMap(resolvedMap)
    }

    /** Whether the file at uri can still be opened for reading (it exists and access was kept). */
    private fun isPlayable(context: Context, uri: Uri): Boolean {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the stored mine deck, or an empty string when none was saved.
     */
    fun getMineDeck(): String {
        val prefs = primary as SharedPreferences
        return prefs.getString("mine_deck", "") ?: ""
    }

    override fun dismiss() {
        val activity = secondary as PlayerActivity
        val session = activity.engine.player

        // Checks the calling thread before the player session plays (the notification's Play).
        session.E()
        session.B(1, true)
    }

    /**
     * Defaults to 19 when the key was never written.
     */
    fun getNotifyHour(): Int {
        val prefs = primary as SharedPreferences
        return prefs.getInt("notify_hour", 19)
    }

    override fun getOutputFormat2(): MediaFormat {
        val mediaCodec = primary as MediaCodec
        return mediaCodec.outputFormat
    }

    fun getSubsLook(): SubtitleLook {
        val prefs = primary as SharedPreferences
        val jsonString = prefs.getString("subs_look", null)
        return Parsing.parseLook(jsonString)
    }

    override fun detachSurface() {
        val mediaCodec = primary as MediaCodec
        mediaCodec.detachOutputSurface()
    }

    /**
     * Reads from the secret prefs in secondary, as getBaseUrl does.
     */
    fun getToken(): String {
        val prefs = secondary as SharedPreferences
        return prefs.getString("token", "") ?: ""
    }

    override fun getInputBuffer2(index: Int): ByteBuffer? {
        val mediaCodec = primary as MediaCodec
        return mediaCodec.getInputBuffer(index)
    }

    /**
     * Defaults to true, so a fresh install pauses during video lookup.
     */
    fun isVideoLookupPause(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("video_lookup_pause", true)
    }

    override fun setOutputSurface2(surface: Surface) {
        val mediaCodec = primary as MediaCodec
        mediaCodec.setOutputSurface(surface)
    }

    /**
     * True when either palette key exists, whatever its value.
     */
    fun hasPalette(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.contains("pal_v2") || prefs.contains("pal_bg")
    }

    /**
     * Pauses playback (the notification's Pause, the session's pause and the stop paths) and then
     * updates the controls, so they show the state after it.
     */
    override fun refresh() {
        val activity = secondary as PlayerActivity
        activity.engine.pause()
        activity.updateDock()
    }

    fun isPalSystem(): Boolean {
        val prefs = primary as SharedPreferences
        return prefs.getBoolean("pal_system", false)
    }

    /** isPalSystem and hasPalette under the names the OCR screen reads. */
    fun isAutoTheme(): Boolean = isPalSystem()

    fun hasManualTheme(): Boolean = hasPalette()

    /** getDecks under the name the lookup panel reads: the stored decks JSON, or "". */
    fun getDecksJson(): String = getDecks()

    // Forwards to the child manager's dispatcher; any registered callback entry fails.
    private inline fun dispatchFragments(disallowIntercept: Boolean, action: (AppController) -> Unit) {
        val controller = secondary as androidx.fragment.app.b0_2
        val host = controller.v

        // Without a host, the nested controller is skipped and only the callback list is checked.
        if (host != null) {
            action(host.f().l as AppController)
        }

        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (disallowIntercept) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }
}
