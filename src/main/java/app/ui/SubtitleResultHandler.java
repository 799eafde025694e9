/*
 * Handles the results of two subtitle catalog steps for a SubtitleNotifier, choosing its behaviour
 * by kind, which depends on which constructor was used. Kind 0 gets the catalog entries for a
 * query: none gives a notice, one goes straight to offerSubtitles, and several are offered as a
 * choice through presenter.requestDict with a CallbackDispatcher2 in mode 4. Kind 1 gets a list of
 * pairs whose first element is a file name. It keeps the readable subtitle files, tries to pick
 * the one for the wanted episode and hands it to showDownloading, and otherwise lets the user
 * choose through CallbackDispatcher2 mode 5. Both kinds report a failure's message through
 * putString.
 */
package app.ui;

import app.compat.ResultCompat;
import fun.garvevia.app.R;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class SubtitleResultHandler implements Function1 {

    public final SubtitleNotifier owner;
    /**
     * 0 or 1, set by the constructor; any value other than 0 takes the file-list branch in invoke.
     */
    public final int kind;
    public final String query;
    /**
     * May be null; in kind 1 a null value turns off episode matching, so a file is auto-picked
     * only when it is the single readable one.
     */
    public final Integer episodeNumber;
    /**
     * Not interpreted here; it is passed on unchanged to offerSubtitles, showDownloading or the
     * dispatcher.
     */
    public final int sourceId;

    /**
     * Constructor for when the search for subtitles has completed.
     */
    public SubtitleResultHandler(SubtitleNotifier owner, String str, Integer num, int i) {
        kind = 0;
        this.owner = owner;
        this.query = str;
        this.episodeNumber = num;
        this.sourceId = i;
    }

    /**
     * Constructor for when retrieving a list of subtitle tracks has completed.
     */
    public SubtitleResultHandler(SubtitleNotifier owner, Integer num, int i, String str) {
        kind = 1;
        this.owner = owner;
        this.episodeNumber = num;
        this.sourceId = i;
        this.query = str;
    }

    /**
     * obj is a ResultUtils whose value is either the success payload or an ErrorResult; the method
     * always returns Unit.INSTANCE.
     */
    @Override // d6.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                SubtitleNotifier subtitleNotifier = this.owner;
                LensCallbacks lensCallbacks = subtitleNotifier.presenter;
                String str = this.query;
                Integer num = this.episodeNumber;
                int i4 = this.sourceId;
                Result aborted = (Result) obj;
                Object obj3 = ResultCompat.unbox(aborted);
                // On failure the exception's message is shown, or a localized fallback when the
                // message is null.
                Throwable aE = ResultCompat.exceptionOf(obj3);
                if (aE != null) {
                    String message = aE.getMessage();
                    if (message == null) {
                        message = LocaleResources.getFormattedString(R.string.jm_ne_udalos_sprosit_katalog);
                    }
                    lensCallbacks.putString("Jimaku", message);
                }
                // The ErrorResult test guards the cast below, so a failed result stops after the
                // report.
                if (!(obj3 instanceof Result.Failure)) {
                    List<JSONObject> list = (List) obj3;
                    // An empty list produces a titled notice with the query formatted into the
                    // message.
                    if (list.isEmpty()) {
                        lensCallbacks.putString(LocaleResources.getFormattedString(R.string.jm_nichego_ne_nashlos), LocaleResources.getFormattedString(R.string.jm_po_zaprosu_1_s_katalog_nichego_ne_otdal, str));
                    } else if (list.size() == 1) {
                        JSONObject obj4 = list.get(0);
                        long jOptLong2 = obj4.optLong("id");
                        JSONObject obj5 = list.get(0);
                        String strOptString2 = obj5.optString("name");
                        Intrinsics.checkNotNullExpressionValue(strOptString2, "optString(...)");
                        subtitleNotifier.offerSubtitles(jOptLong2, strOptString2, num, i4);
                    } else {
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (JSONObject jSONObject : list) {
                            Intrinsics.checkNotNull(jSONObject);
                            String strOptString3 = jSONObject.optString("name");
                            // Label rule: use name, or japanese_name when name is blank.
                            // english_name is combined with it through i_2.l and " · " unless it
                            // is blank or equal to the label ignoring case. If the label is still
                            // blank, a string formatted with the entry's id is used. Example: name
                            // "Foo", english_name "FOO" keeps just "Foo".
                            String nlFirstN = StringsKt.isBlank(strOptString3) ? jSONObject.optString("japanese_name") : strOptString3;

                            String strOptString4 = jSONObject.optString("english_name");
                            Intrinsics.checkNotNull(strOptString4);
                            if (StringsKt.isBlank(strOptString4) || strOptString4.equalsIgnoreCase(nlFirstN)) {
                                if (StringsKt.isBlank(nlFirstN)) {
                                    Function2 flag = LocaleResources.stringFormatter;
                                    nlFirstN = LocaleResources.getFormattedString(R.string.jm_zapis_1_s, jSONObject.optLong("id"));
                                }
                            } else {
                                nlFirstN = i_2.l(nlFirstN, " · ", strOptString4);
                            }
                            arrayList2.add(nlFirstN);
                        }
                        // Labels are built in the same order as list, and list itself goes to the
                        // dispatcher together with the episode and source.
                        lensCallbacks.requestDict(LocaleResources.getFormattedString(R.string.jm_chto_eto_za_video), arrayList2, new CallbackDispatcher2(subtitleNotifier, list, num, i4, 4));
                    }
                }
                return Unit.INSTANCE;

            default:
                SubtitleNotifier subtitleNotifier2 = this.owner;
                LensCallbacks lensCallbacks2 = subtitleNotifier2.presenter;
                Integer num2 = this.episodeNumber;
                final int i5 = this.sourceId;
                final String str2 = this.query;
                Result aborted2 = (Result) obj;
                Object opt = ResultCompat.unbox(aborted2);
                Throwable aE2 = ResultCompat.exceptionOf(opt);
                if (aE2 != null) {
                    String message2 = aE2.getMessage();
                    if (message2 == null) {
                        message2 = LocaleResources.getFormattedString(R.string.jm_ne_udalos_vzyat_fayl);
                    }
                    lensCallbacks2.putString("Jimaku", message2);
                }
                if (!(opt instanceof Result.Failure)) {
                    List list2 = (List) opt;
                    ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));

                    for (Object pair2 : list2) {
                        // Only each pair's first element, the file name, is used for matching; an
                        // index into arrayList4 is also an index into list2.
                        arrayList4.add((String) ((Pair) pair2).getFirst());
                    }

                    // filterSubtitleFiles yields indexes into arrayList4 for the files it accepts,
                    // and these drive both the auto-pick and the prompt.
                    final ArrayList<Integer> arrayList5 = SubtitleUtilsKt.filterSubtitleFiles(arrayList4);
                    // Index into list2 of the chosen file; -1 means no automatic choice.
                    int i6 = -1;
                    if (!arrayList5.isEmpty()) {
                        if (num2 != null) {
                            ArrayList<Integer> arrayList6 = new ArrayList<>();
                            for (Integer num3 : arrayList5) {
                                String fn = (String) arrayList4.get(num3.intValue());
                                Intrinsics.checkNotNullParameter(fn, "name");

                                Integer numD = null;
                                // The season/episode pattern is tried first; after dropping the
                                // whole match, the first non-empty capture group is parsed as the
                                // episode number.
                                MatchResult match = SubtitleUtilsKt.seasonEpisodePattern.find(fn, 0);

                                Integer iD = null;
                                if (match != null) {
                                    List groups = match.getGroupValues();
                                    Iterator it = CollectionsKt.drop(groups, 1).iterator();
                                    Object next = null;

                                    // First non-empty capture group, if any.
                                    while (true) {
                                        if (!it.hasNext()) {
                                            next = null;
                                            break;
                                        }
                                        next = it.next();
                                        if (((String) next).length() > 0) {
                                            break;
                                        }
                                    }
                                    String str4 = (String) next;

                                    if (str4 != null) {
                                        iD = StringsKt.toIntOrNull(str4);
                                        numD = iD;
                                    }
                                }

                                boolean z2;
                                // A parsed number must equal the wanted episode exactly.
                                // Otherwise, once extraPattern matches are replaced by spaces, the
                                // episode must appear as a standalone number with optional leading
                                // zeros. Example for episode 3: "Show 03" matches, while "Show 13"
                                // and "Show 30" do not, because a digit touches the 3.
                                if (iD != null) {
                                    z2 = ((Number) numD).intValue() == num2;
                                } else {
                                    String sE = SubtitleUtilsKt.extraPattern.replace(fn, " ");

                                    Intrinsics.checkNotNullParameter("(?<![0-9])0*" + num2 + "(?![0-9])", "pattern");
                                    Pattern patternCompile = Pattern.compile("(?<![0-9])0*" + num2 + "(?![0-9])");
                                    Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
                                    z2 = patternCompile.matcher(sE).find();
                                }

                                if (z2) {
                                    arrayList6.add(num3);
                                }
                            }
                            // Among matching files, the one whose name has the highest
                            // extensionDotCount wins. Only a strictly larger count replaces the
                            // current choice, so ties keep the earlier file. Example: counts 1, 2,
                            // 2 choose the second file.
                            Iterator<Integer> it2 = arrayList6.iterator();
                            Integer next2 = null;
                            if (it2.hasNext()) {
                                next2 = it2.next();
                                if (it2.hasNext()) {
                                    int tDotCount = SubtitleUtilsKt.extensionDotCount((String) arrayList4.get(next2));
                                    do {
                                        Integer next3 = it2.next();
                                        int tDotCount2 = SubtitleUtilsKt.extensionDotCount((String) arrayList4.get(next3));
                                        if (tDotCount < tDotCount2) {
                                            next2 = next3;
                                            tDotCount = tDotCount2;
                                        }
                                    } while (it2.hasNext());
                                }
                            }
                            // No matching file leaves i6 at -1, which leads to the manual choice
                            // below.
                            Integer num4 = next2;
                            if (num4 != null) {
                                i6 = num4.intValue();
                            }else {
                                i6 = -1;
                            }
                        } else if (arrayList5.size() == 1) {
                            i6 = arrayList5.get(0);
                        }
                    }
                    if (i6 >= 0) {
                        Pair pair22 = (Pair) list2.get(i6);
                        subtitleNotifier2.showDownloading(pair22, i5);
                    } else {
                        // The list is recomputed from the same names, so it has the same indexes
                        // as arrayList5.
                        final ArrayList<Integer> arrayList8 = SubtitleUtilsKt.filterSubtitleFiles(arrayList4);
                        if (arrayList8.isEmpty()) {
                            // No readable file at all: a notice naming the query is shown and
                            // nothing is offered.
                            lensCallbacks2.putString("Jimaku", LocaleResources.getFormattedString(R.string.jm_u_1_s_net_faylov_kotorye_my_umeem_chitat, str2));
                        } else {
                            // The prompt title tells whether the episode could not be matched or
                            // no episode was given.
                            final String title = num2 != null ? LocaleResources.getFormattedString(R.string.jm_serii_1_s_ne_nashlos_vyberite_sami, num2) : LocaleResources.getFormattedString(R.string.jm_kakoy_fayl_postavit);

                            ArrayList arrayList10 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList8, 10));
                            for (Integer num5 : arrayList8) {
                                arrayList10.add((String) arrayList4.get(num5));
                            }
                            // The choices are the readable file names in index order; list2 and
                            // the index list arrayList8 go to the dispatcher, so a picked position
                            // can be traced back to its pair.
                            lensCallbacks2.requestDict(title, arrayList10, new CallbackDispatcher2(subtitleNotifier2, list2, arrayList8, i5, 5));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
