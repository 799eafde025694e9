/*
 * Handles a server response for one of two lookup-panel buttons: mode 0 reads it as an
 * AI-explanation reply, any other mode as a list of video scenes. Both paths first re-enable the
 * pressed button and restore its style and label. They render only if the panel's onDeckTap check
 * passes and the panel still hosts the query that made the request. Each response becomes a reply
 * or scene-state object, which is cached under key in a shared static map unless it is an error,
 * and then handed to the panel to show.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import fun.garvevia.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class TextUpdateCallback implements Function1 {
    /**
     * 0 selects the AI-explanation branch; every other value selects the scenes branch.
     */
    public final int mode;

    /**
     * The panel that owns the button and shows the answer; it also supplies the context, theme and
     * divider row.
     */
    public final LookupPanel2 panel;

    /**
     * The button that started the request; invoke re-enables it and restores its label whatever
     * the outcome.
     */
    public final TextView button;

    /**
     * The query this request was made for, compared by reference with the panel's current host to
     * drop stale responses.
     */
    public final LookupQuery query;

    /**
     * Cache key under which a non-error result is stored in LookupPanel2.cacheA or cacheB.
     */
    public final String key;

    public TextUpdateCallback(LookupPanel2 lookupPanel2, TextView textView, LookupQuery lookupQuery, String key, int mode) {
        this.mode = mode;
        this.panel = lookupPanel2;
        this.button = textView;
        this.query = lookupQuery;
        this.key = key;
    }

    /**
     * Runs once per response; a null argument makes checkNotNullParameter throw before anything is
     * restored or shown.
     */
    public final Object invoke(Object obj) {
        int i = this.mode;
        LookupQuery lookupQuery = this.query;
        String str = this.key;
        LookupPanel2 lookupPanel2 = this.panel;
        TextView textView = this.button;
        switch (i) {
            case 0: {
                RawResponse rawResponse = (RawResponse) obj;
                DefaultScope defaultScope = DefaultScope.INSTANCE;
                Intrinsics.checkNotNullParameter(rawResponse, "r");
                Context context = lookupPanel2.context;
                String string = context.getString(R.string.lt_razbor_ii);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The button is restored before the staleness check, so even a discarded response
                // leaves it usable again.
                textView.setEnabled(true);
                ThemeRoles themeRoles = lookupPanel2.theme;
                ReplyUtils.applyButtonStyle(textView, themeRoles, false, false);
                FlowLayout divider = lookupPanel2.divider;
                // When the divider reports getTight, the label is set to an empty string instead
                // of the AI-explanation text.
                textView.setText(divider.getTight() ? "" : string);
                // A response is rendered only if onDeckTap returns true and host is the very same
                // LookupQuery object; otherwise it is dropped without caching.
                if (((Boolean) lookupPanel2.onDeckTap.invoke()).booleanValue() && lookupPanel2.host == lookupQuery) {
                    int status = rawResponse.status;
                    JSONObject jSONObjectOrNull = rawResponse.json;
                    Object objOpt;
                    String text;
                    ReplyUtils reply;
                    // Success needs all of these: HTTP 200, a parsed body, ok true, and a String
                    // text whose j6.i_2.G form is non-empty. That j6.i_2.G form, not the raw text,
                    // becomes the answer.
                    if (status == 200 && jSONObjectOrNull != null && jSONObjectOrNull.optBoolean("ok", false)
                            && (objOpt = jSONObjectOrNull.opt("text")) instanceof String
                            && StringsKt.trim(text = (String) objOpt).toString().length() > 0) {
                        reply = new TextItem2(StringsKt.trim(text).toString());
                    } else {
                        // code is read only when a body exists, so a response with no body always
                        // falls through to the Trouble branch.
                        Object code = jSONObjectOrNull != null ? jSONObjectOrNull.opt("code") : null;
                        if (Intrinsics.areEqual(code, "no_key")) {
                            // A body must exist to get here, since code matched no_key. The error
                            // text and the setup link each fall back to built-in values when they
                            // are missing, not a String, or empty.
                            Object objOpt2 = jSONObjectOrNull.opt("error");
                            Object objOpt3 = jSONObjectOrNull.opt("setupUrl");
                            reply = new Setup(objOpt2 instanceof String && ((CharSequence) objOpt2).length() > 0 ? (String) objOpt2 : LocaleResources.getFormattedString(R.string.lx_razbor_ii_idet_na_vashem_klyuche_a_on_ne), objOpt3 instanceof String && ((CharSequence) objOpt3).length() > 0 ? (String) objOpt3 : "https://app.example/settings#ai-key");
                        } else if (Intrinsics.areEqual(code, "storage_off")) {
                            // storage_off maps to the DefaultScope singleton, which is picked out
                            // below by equals.
                            reply = defaultScope;
                        } else {
                            // Every other failure becomes a Trouble message; for example, status
                            // 200 with ok true but text "" ends up here.
                            reply = new Trouble(ReplyUtils.errorText(status, jSONObjectOrNull));
                        }
                    }
                    if (reply instanceof TextItem2) {
                        // A successful answer clears ReplyUtils.lastAiState and is stored under
                        // key before it is shown in the ai slot.
                        ReplyUtils.lastAiState = null;
                        HashMap cacheA = LookupPanel2.cacheA;
                        String answer = ((TextItem2) reply).text;
                        cacheA.put(str, answer);
                        lookupPanel2.showAnswer("ai", lookupPanel2.wrapAnswer(lookupPanel2.buildExplanation(answer)));
                    } else if (reply instanceof Setup) {
                        // Setup also clears lastAiState but is not put into cacheA, unlike a
                        // successful answer.
                        ReplyUtils.lastAiState = null;
                        Setup setup = (Setup) reply;
                        LinearLayout linearLayout = new LinearLayout(context);
                        // Vertical column: first the message, then a settings button, then the
                        // link as small text.
                        linearLayout.setOrientation(1);
                        linearLayout.addView(ReplyUtils.text(lookupPanel2.context, setup.text, lookupPanel2.theme, "text.def", 14.0f, 20.0f, 400));
                        String string2 = context.getString(R.string.la_otkryt_nastroyki);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        ThemeRoles themeRoles2 = lookupPanel2.theme;
                        TextStyle textStyle = TextStyles.uiCaptionRegular;
                        TextView textViewE = ReplyUtils.text(context, string2, themeRoles2, "text.1", textStyle.size, textStyle.getScaledSize(), 500);
                        // Gravity 17 centers the label, and both minimum-height setters get 36dp
                        // so the button keeps that height.
                        textViewE.setGravity(17);
                        textViewE.setMinHeight(TimerHelper.dpToPixels(context, 36.0f));
                        textViewE.setMinimumHeight(TimerHelper.dpToPixels(context, 36.0f));
                        textViewE.setPadding(TimerHelper.dpToPixels(context, 14.0f), 0, TimerHelper.dpToPixels(context, 14.0f), 0);
                        // Rounded surface.control background wrapped in a ripple coloured text.1,
                        // both taken from the panel theme.
                        textViewE.setBackground(TimerHelper.rippleFor(context, AppUtilsKt.makeRoundedDrawable(context, themeRoles.color("surface.control"), 9999.0f), themeRoles.color("text.1")));
                        textViewE.setClickable(true);
                        textViewE.setFocusable(true);
                        // Wrap-content on both axes, with a 10dp gap above the button.
                        LinearLayout.LayoutParams layoutParamsWeightedLayoutParams = TimerHelper.weightedLayoutParams(-2, -2);
                        layoutParamsWeightedLayoutParams.topMargin = TimerHelper.dpToPixels(context, 10.0f);
                        textViewE.setLayoutParams(layoutParamsWeightedLayoutParams);
                        // A tap hands the panel and this Setup to ClickAction with action 5.
                        textViewE.setOnClickListener(new ClickAction(lookupPanel2, 5, setup));
                        linearLayout.addView(textViewE);
                        TextStyle smallStyle = TextStyles.uiSmallRegular;
                        TextView textViewE2 = ReplyUtils.text(lookupPanel2.context, setup.link, lookupPanel2.theme, "text.3", smallStyle.size, smallStyle.getScaledSize(), 400);
                        // The link row spans the full width (match-parent) with the same 10dp top
                        // margin.
                        LinearLayout.LayoutParams layoutParamsWeightedLayoutParams2 = TimerHelper.weightedLayoutParams(-1, -2);
                        layoutParamsWeightedLayoutParams2.topMargin = TimerHelper.dpToPixels(context, 10.0f);
                        textViewE2.setLayoutParams(layoutParamsWeightedLayoutParams2);
                        linearLayout.addView(textViewE2);
                        lookupPanel2.showAnswer("ai", lookupPanel2.wrapAnswer(linearLayout));
                    } else if (reply.equals(defaultScope)) {
                        // storage_off removes this button from the divider row and clears any
                        // shown answer; nothing is cached.
                        divider.removeView(textView);
                        lookupPanel2.clearAnswer();
                    } else {
                        // The reply types are closed: anything not handled above throws.
                        if (!(reply instanceof Trouble)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        // Errors are shown as a danger-styled note and, unlike a successful
                        // answer, are never cached.
                        lookupPanel2.showAnswer("ai", lookupPanel2.wrapAnswer(lookupPanel2.makeNoteView(((Trouble) reply).text, "danger")));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                RawResponse rawResponse2 = (RawResponse) obj;
                Intrinsics.checkNotNullParameter(rawResponse2, "r");
                // Scenes branch: the same button restore as mode 0, but with the scene label.
                String string3 = lookupPanel2.context.getString(R.string.lt_scena);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                textView.setEnabled(true);
                ThemeRoles themeRoles2 = lookupPanel2.theme;
                ReplyUtils.applyButtonStyle(textView, themeRoles2, false, false);
                textView.setText(lookupPanel2.divider.getTight() ? "" : string3);
                if (((Boolean) lookupPanel2.onDeckTap.invoke()).booleanValue() && lookupPanel2.host == lookupQuery) {
                    JSONObject json = rawResponse2.json;
                    CachedResult sceneState;
                    // Success needs HTTP 200, a parsed body and ok true; an ok body with no scene
                    // array still succeeds and leads to an empty state.
                    if (rawResponse2.status == 200 && json != null && json.optBoolean("ok", false)) {
                        JSONArray jSONArray = json.optJSONArray("\u0441\u0446\u0435\u043d\u044b");
                        ArrayList arrayList = new ArrayList();
                        if (jSONArray != null) {
                            int length = jSONArray.length();
                            // Entries that are not JSON objects are skipped, so the list can be
                            // shorter than the array.
                            for (int index = 0; index < length; index++) {
                                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(index);
                                if (jSONObjectOptJSONObject != null) {
                                    // text and url become empty strings when their keys are
                                    // missing.
                                    String strOptString2 = jSONObjectOptJSONObject.optString("text");
                                    Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                                    String strOptString3 = jSONObjectOptJSONObject.optString("url");
                                    Intrinsics.checkNotNullExpressionValue(strOptString3, "optString(...)");
                                    String strOptString4 = jSONObjectOptJSONObject.optString("author");
                                    Intrinsics.checkNotNull(strOptString4);
                                    String title = null;
                                    // author is used only when it is non-empty and not an explicit
                                    // JSON null; otherwise the channel value is tried.
                                    if (strOptString4.length() <= 0 || jSONObjectOptJSONObject.isNull("author")) {
                                        // A null or missing channel becomes an empty string, which
                                        // leaves the scene with no attribution.
                                        strOptString4 = jSONObjectOptJSONObject.isNull("channel") ? "" : jSONObjectOptJSONObject.optString("channel");
                                        Intrinsics.checkNotNull(strOptString4);
                                        if (strOptString4.length() == 0) {
                                            strOptString4 = "";
                                        } else {
                                            // A channel that does not begin with an http or https
                                            // scheme is kept unchanged as the attribution.
                                            Pattern patternCompile = Pattern.compile("^https?:", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                                            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                                            if (patternCompile.matcher(strOptString4).find()) {
                                                // For a URL, only the path segment after /@ up to
                                                // the next /, ? or # is kept; a URL without such a
                                                // segment gives an empty attribution.
                                                Pattern patternCompile2 = Pattern.compile("/@([^/?#]+)");
                                                Intrinsics.checkNotNullExpressionValue(patternCompile2, "compile(...)");
                                                Matcher matcherMatcher = patternCompile2.matcher(strOptString4);
                                                Intrinsics.checkNotNullExpressionValue(matcherMatcher, "matcher(...)");
                                                MatchResult match = new Regex(patternCompile2).find(strOptString4, 0);
                                                if (match != null) {
                                                    // percent-decode the channel handle as UTF-8; null when it is not valid
                                                    String handle = (String) ((List) match.getGroupValues()).get(1);
                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                    String decoded;
                                                    int pos = 0;
                                                    while (true) {
                                                        if (pos < handle.length()) {
                                                            char charAt = handle.charAt(pos);
                                                            if (charAt != '%') {
                                                                // Plain characters are re-encoded as UTF-8 bytes, so
                                                                // the buffer holds one byte sequence that is decoded
                                                                // as a whole at the end.
                                                                byte[] bytes = String.valueOf(charAt).getBytes(Charsets.UTF_8);
                                                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                                                try {
                                                                    stream.write(bytes);
                                                                } catch (IOException e) {
                                                                    // OutputStream.write(byte[]) declares IOException,
                                                                    // so it is rethrown unchecked.
                                                                    throw rethrow(e);
                                                                }
                                                                pos++;
                                                                continue;
                                                            }
                                                            // A '%' needs two more characters after it. Those
                                                            // two go to j6.p_2.c with 16, and a non-null result
                                                            // is written as one byte while pos moves on by 3. A
                                                            // '%' too near the end, or a null result, leaves
                                                            // decoded null. Example: in "ab%", the '%' is at pos
                                                            // 2, 2+2<3 fails, and the raw handle "ab%" is kept.
                                                            if (pos + 2 < handle.length()) {
                                                                int start = pos + 1;
                                                                pos += 3;
                                                                String hex = handle.substring(start, pos);
                                                                Intrinsics.checkNotNullExpressionValue(hex, "substring(...)");
                                                                Integer integer = StringsKt.toIntOrNull(hex, 16);
                                                                if (integer != null) {
                                                                    stream.write(integer.intValue());
                                                                    continue;
                                                                }
                                                            }
                                                        } else {
                                                            byte[] bs = stream.toByteArray();
                                                            CharsetDecoder decoder = Charsets.UTF_8.newDecoder();
                                                            CodingErrorAction action = CodingErrorAction.REPORT;
                                                            // REPORT makes malformed or unmappable bytes throw
                                                            // instead of being replaced, so an invalid sequence
                                                            // falls back to the raw handle and never shows
                                                            // replacement characters.
                                                            CharsetDecoder strictDecoder = decoder.onMalformedInput(action).onUnmappableCharacter(action);
                                                            try {
                                                                decoded = strictDecoder.decode(ByteBuffer.wrap(bs)).toString();
                                                                break;
                                                            } catch (CharacterCodingException e) {
                                                            }
                                                        }
                                                        decoded = null;
                                                        break;
                                                    }
                                                    // Fallback: the undecoded group text from the match
                                                    // is used.
                                                    if (decoded == null) {
                                                        decoded = (String) ((List) match.getGroupValues()).get(1);
                                                    }
                                                    strOptString4 = androidx.media3.decoder.ffmpeg.i_2.A("@", decoded);
                                                } else {
                                                    strOptString4 = "";
                                                }
                                            }
                                        }
                                    }
                                    String strOptString6 = jSONObjectOptJSONObject.optString("title");
                                    Intrinsics.checkNotNull(strOptString6);
                                    // title counts only when it is non-empty and not JSON null;
                                    // otherwise a localized generic title is used.
                                    if (strOptString6.length() > 0 && !jSONObjectOptJSONObject.isNull("title")) {
                                        title = strOptString6;
                                    }
                                    if (title == null) {
                                        title = LocaleResources.getFormattedString(R.string.lx_rolik_na_youtube);
                                    }
                                    // startMs defaults to 0, NaN also becomes 0, and the cast
                                    // truncates; for example, 61500.9 reaches formatTime as 61500.
                                    double dOptDouble = jSONObjectOptJSONObject.optDouble("startMs", 0.0d);
                                    // The label reads time · title, with · attribution added only
                                    // when the attribution is non-empty.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(SubtitleUtilsKt.formatTime(Double.isNaN(dOptDouble) ? 0L : (long) dOptDouble));
                                    sb.append(" \u00b7 ");
                                    sb.append(title);
                                    sb.append(strOptString4.length() > 0 ? " \u00b7 ".concat(strOptString4) : "");
                                    arrayList.add(new Scene(strOptString2, strOptString3, sb.toString()));
                                }
                            }
                        }
                        // An empty list picks its message from two boolean flags under escaped
                        // keys: the first flag wins outright, and the second chooses between two
                        // texts.
                        if (!arrayList.isEmpty()) {
                            sceneState = new FoundScenes(arrayList);
                        } else if (json.optBoolean("\u0438\u043d\u0434\u0435\u043a\u0441\u041f\u0443\u0441\u0442", false)) {
                            sceneState = new EmptyState2(LocaleResources.getFormattedString(R.string.lx_stseny_esche_ne_sobrany_iskat_poka_negde));
                        } else {
                            sceneState = new EmptyState2(json.optBoolean("\u0432\u041e\u0447\u0435\u0440\u0435\u0434\u0438", false) ? LocaleResources.getFormattedString(R.string.lx_poka_ne_vstrechalos_v_rolikah_slovo) : LocaleResources.getFormattedString(R.string.lx_stsen_dlya_etogo_slova_poka_net));
                        }
                    } else {
                        // A non-200 status, a missing body or ok false all become a TroubleMessage
                        // built by ReplyUtils.errorText.
                        sceneState = new TroubleMessage(ReplyUtils.errorText(rawResponse2.status, json));
                    }
                    // Only non-error states go into cacheB; errors are shown but never stored.
                    if (!(sceneState instanceof TroubleMessage)) {
                        LookupPanel2.cacheB.put(str, sceneState);
                    }
                    lookupPanel2.showResult(sceneState);
                }
                return Unit.INSTANCE;
            }
        }
    }

    // throws a checked exception on without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
