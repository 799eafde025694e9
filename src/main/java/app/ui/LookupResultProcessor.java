/*
 * Applies the result of a deck-status lookup to the cards shown in a LookupPanel, but only while
 * the panel still shows the same reading and the same mine deck is selected as when the request
 * was made. A failed result only asks the panel to refresh its marks. A successful one walks each
 * card and button pair and looks up that card's status under the key from keyResolver. Words that
 * are not cards get an "in deck" tooltip and at most one badge. Cards are bound with deck name,
 * reading, card id, kanji form and phrase match, and may get a single "move to" chip. The badge
 * and chip are added to the panel's markRow, and view tags there stop them from being added twice.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.bridge.AppController;

import fun.garvevia.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LookupResultProcessor implements Function1 {
   public final LookupPanel panel;
   /**
    * Compared against panel.currentReadingKey, so a result for a reading that is no longer shown
    * is dropped.
    */
   public final String expectedSource;
   /**
    * Compared against the current mine deck, so results requested under a different deck are
    * ignored.
    */
   public final String accountId;
   /**
    * Each entry's f field is cast to ViewCard and its g field to DeckButtonBinder, the card and
    * the button that shows its deck state.
    */
   public final ArrayList cardEntries;
   /**
    * Turns a ViewCard into the key under which its status sits in the "statuses" object.
    */
   public final ValueMapper keyResolver;
   /**
    * Matched exactly against each card's "phrases" entries to set the phrase flag passed to
    * bindEntry.
    */
   public final String query;

   public LookupResultProcessor(LookupPanel panel, String expectedSource, String accountId, ArrayList cardEntries, ValueMapper keyResolver, String query) {
      this.panel = panel;
      this.expectedSource = expectedSource;
      this.accountId = accountId;
      this.cardEntries = cardEntries;
      this.keyResolver = keyResolver;
      this.query = query;
   }

   @Override
   public final Object invoke(Object input) {
      OtaResult result = (OtaResult) input;
      Intrinsics.checkNotNullParameter(result, "r");
      LookupPanel panel = this.panel;
      boolean showing = panel.isShowing();
      Context context = panel.context;
      // This is a stale-result guard. If the panel was closed or moved to another reading before
      // the response arrived, nothing is touched.
      if (showing && Intrinsics.areEqual(panel.currentReadingKey, this.expectedSource)) {
         Intrinsics.checkNotNullParameter(context, "context");
         String mineDeck = (new AppController(context, 26)).getMineDeck();
         // An empty mine-deck string is replaced with null before it is compared with accountId.
         // AppController is built fresh here, so the value is the one current at response time.
         if (Intrinsics.areEqual(mineDeck.length() == 0 ? null : mineDeck, this.accountId)) {
            if (!(result instanceof Ok)) {
               // A non-Ok result skips every per-card update and only refreshes the marks.
               panel.refreshMarks();
            } else {
               JSONObject statuses = ((Ok) result).json.optJSONObject("statuses");
               if (statuses != null) {
                  Iterator entries = this.cardEntries.iterator();
                  Intrinsics.checkNotNullExpressionValue(entries, "iterator(...)");

                  while (entries.hasNext()) {
                     Pair entry = (Pair) entries.next();
                     ViewCard card = (ViewCard) entry.getFirst();
                     DeckButtonBinder button = (DeckButtonBinder) entry.getSecond();
                     JSONObject status = statuses.optJSONObject((String) this.keyResolver.invoke(card));
                     // Cards with no entry in statuses keep whatever state they already had.
                     if (status == null) {
                        continue;
                     }

                     // A missing "card" flag counts as false, so such words take this branch.
                     if (!status.optBoolean("card", false)) {
                        // The word is not a card yet, but may already sit in another deck.
                        JSONObject elsewhere = status.optJSONObject("elsewhere");
                        String elsewhereName;
                        if (elsewhere != null) {
                           elsewhereName = elsewhere.isNull("name") ? "" : elsewhere.optString("name", "");
                        } else {
                           elsewhereName = null;
                        }

                        if (elsewhereName == null) {
                           elsewhereName = "";
                        }

                        String otherDeck = StringsKt.trim(elsewhereName).toString();
                        // A missing, null or empty "elsewhere" name leaves the button without a
                        // tooltip and adds no badge.
                        if (otherDeck.length() == 0) {
                           continue;
                        }

                        String tip = context.getString(R.string.lens_word_in_deck_s, otherDeck);
                        Intrinsics.checkNotNullExpressionValue(tip, "getString(...)");
                        button.view.setTooltipText(tip);
                        RowKind mode = button.mode;
                        // Only FOOT and HEAD rows also show the badge. Other modes keep just the
                        // tooltip.
                        if (mode != RowKind.FOOT && mode != RowKind.HEAD) {
                           continue;
                        }

                        FlowLayout markRow = panel.markRow;
                        // The tag lookup keeps at most one "elsewhere" badge per mark row, even
                        // when several cards report another deck.
                        if (markRow == null || markRow.findViewWithTag("lookup.mark.elsewhere") != null) {
                           continue;
                        }

                        View mark = ReplyUtils.chip(panel.context, tip, panel.theme, MessageTone.QUIET, null);
                        AppUtilsKt.setAnchorTag(mark, "lookup.mark.elsewhere");
                        mark.setTag("lookup.mark.elsewhere");
                        markRow.addView(mark);
                        continue;
                     }

                     // An explicit JSON null name and a missing deck object both end up as an
                     // empty lensDeckName, never null.
                     JSONObject deck = status.optJSONObject("deck");
                     String lensDeckName;
                     if (deck != null) {
                        String rawDeckName;
                        if (deck.isNull("name")) {
                           rawDeckName = "";
                        } else {
                           rawDeckName = deck.optString("name", "");
                        }

                        if (rawDeckName != null) {
                           lensDeckName = StringsKt.trim(rawDeckName).toString();
                        } else {
                           lensDeckName = null;
                        }
                     } else {
                        lensDeckName = null;
                     }

                     if (lensDeckName == null) {
                        lensDeckName = "";
                     }

                     // The deck id is read the same way, so deckId is always a non-null string,
                     // empty when the deck or its id is missing or null.
                     JSONObject deckRef = status.optJSONObject("deck");
                     String rawDeckId;
                     if (deckRef != null) {
                        if (deckRef.isNull("id")) {
                           rawDeckId = "";
                        } else {
                           rawDeckId = deckRef.optString("id", "");
                        }
                     } else {
                        rawDeckId = null;
                     }

                     String deckId;
                     if (rawDeckId == null) {
                        deckId = "";
                     } else {
                        deckId = rawDeckId;
                     }

                     String cardKey;
                     // An explicit null cardId gives an empty key. An empty key later blocks the
                     // move chip.
                     if (status.isNull("cardId")) {
                        cardKey = "";
                     } else {
                        String rawCardId = status.optString("cardId", "");
                        Intrinsics.checkNotNullExpressionValue(rawCardId, "optString(...)");
                        cardKey = StringsKt.trim(rawCardId).toString();
                     }

                     JSONArray phrases = status.optJSONArray("phrases");
                     String query = this.query;
                     boolean phraseHit = false;
                     // phraseHit stays false for an empty query or a missing array. For example,
                     // with query "食べる" and phrases ["食べた","食べる"], the second index matches and
                     // the loop stops.
                     if (query.length() > 0 && phrases != null) {
                        IntProgression indices = RangesKt.until(0, phrases.length());
                        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                           Iterator indexIterator = indices.iterator();

                           while (((IntProgressionIterator) indexIterator).hasNext()) {
                              if (Intrinsics.areEqual(phrases.optString(((IntProgressionIterator) indexIterator).nextInt()), query)) {
                                 phraseHit = true;
                                 break;
                              }
                           }
                        }
                     }

                     // Disabled buttons get neither the binding below nor a move chip.
                     if (button.view.isEnabled()) {
                        String via = MediaTrackHelper.readVia(status);
                        String japanese = card.japanese;
                        String written = card.written;
                        Intrinsics.checkNotNullParameter(via, "via");
                        // The status reading is replaced by card.japanese when j6.i_2.t accepts
                        // it. The headword is card.written unless that passes the same test, in
                        // which case it is also card.japanese.
                        if (StringsKt.isBlank(via)) {
                           via = japanese;
                        }

                        String headword;
                        if (!StringsKt.isBlank(written)) {
                           headword = written;
                        } else {
                           headword = japanese;
                        }

                        // Clearing a reading equal to the headword avoids showing the same text
                        // twice.
                        if (via.equals(headword)) {
                           via = "";
                        }

                        // The same derivation is repeated into wordVia, which only feeds the kanji
                        // decision below.
                        String wordVia = MediaTrackHelper.readVia(status);
                        Intrinsics.checkNotNullParameter(wordVia, "via");
                        if (StringsKt.isBlank(wordVia)) {
                           wordVia = japanese;
                        }

                        if (wordVia.equals(headword)) {
                           wordVia = "";
                        }

                        // Show the written form only when it carries CJK that the "via" form lacks.
                        String kanjiWord = "";
                        Regex cjkPattern = LookupUrlBuilder.cjkPattern;
                        // For example, with headword "食べる" and wordVia "たべる", only the headword
                        // matches cjkPattern, so kanjiWord becomes "食べる". If both match, it stays
                        // empty.
                        if (!StringsKt.isBlank(wordVia) && !StringsKt.isBlank(headword) && !wordVia.equals(headword)) {
                           if (cjkPattern.containsMatchIn(headword) && !cjkPattern.containsMatchIn(wordVia)) {
                              kanjiWord = headword;
                           }
                        }

                        // via is already cleared here when it equals the headword, and kanjiWord
                        // is empty unless the check above picked the headword.
                        panel.bindEntry(button, lensDeckName, via, cardKey, kanjiWord, phraseHit);
                     }

                     if (button.view.isEnabled()) {
                        RowKind mode = button.mode;
                        if (mode == RowKind.FOOT || mode == RowKind.HEAD) {
                           FlowLayout markRow = panel.markRow;
                           // A chip needs a mark row, a card id and a deck id. The "lookup.move"
                           // tag check keeps it to one move chip per row.
                           if (markRow != null && !StringsKt.isBlank(cardKey) && !StringsKt.isBlank(deckId) && markRow.findViewWithTag("lookup.move") == null) {
                              Object parsed;
                              try {
                                 // Any exception from reading or parsing the stored decks is
                                 // caught and replaced by the s5.r_2.f fallback, so a bad deck
                                 // list only suppresses the chip.
                                 parsed = ReplyUtils.parseDecks(new JSONArray((new AppController(context, 26)).getDecks()));
                              } catch (Throwable e) {
                                 parsed = new Result.Failure(e);
                              }

                              if (parsed instanceof Result.Failure) {
                                 parsed = EmptyList.INSTANCE;
                              }

                              List decks = (List) parsed;
                              // The current deck is the mine deck when its id is non-empty and
                              // found. Otherwise it is the first deck flagged isDefault, and with
                              // neither there is no chip.
                              String mineDeckId = (new AppController(context, 26)).getMineDeck();
                              DeckInfo current = null;
                              Iterator mineIterator = decks.iterator();
                              while (mineIterator.hasNext()) {
                                 DeckInfo candidate = (DeckInfo) mineIterator.next();
                                 if (mineDeckId.length() > 0 && candidate.id.equals(mineDeckId)) {
                                    current = candidate;
                                    break;
                                 }
                              }

                              if (current == null) {
                                 Iterator defaultIterator = decks.iterator();
                                 while (defaultIterator.hasNext()) {
                                    DeckInfo candidate = (DeckInfo) defaultIterator.next();
                                    if (candidate.isDefault) {
                                       current = candidate;
                                       break;
                                    }
                                 }
                              }

                              // Offer a move only when the card lives in another, non-course deck outside the current one.
                              DeckInfo movedCard = null;
                              if (current != null) {
                                 DeckInfo sourceDeck = null;
                                 Iterator sourceIterator = decks.iterator();
                                 while (sourceIterator.hasNext()) {
                                    DeckInfo candidate = (DeckInfo) sourceIterator.next();
                                    if (candidate.id.equals(deckId)) {
                                       sourceDeck = candidate;
                                       break;
                                    }
                                 }

                                 // The path test compares sourceDeck.path with current.path plus
                                 // "::", the separator used for nested deck paths. movedCard holds
                                 // the destination deck, not the card.
                                 if (sourceDeck != null && !sourceDeck.id.equals(current.id) && sourceDeck.courseLevel.length() <= 0
                                       && !StringsKt.startsWith(sourceDeck.path, current.path.concat("::"), false)) {
                                    movedCard = current;
                                 }
                              }

                              if (movedCard != null) {
                                 String dest = movedCard.name;
                                 // An unnamed destination falls back to ReplyUtils.deckDisplayName
                                 // for both the chip label and its description.
                                 if (dest.length() == 0) {
                                    dest = ReplyUtils.deckDisplayName(movedCard);
                                 }

                                 String move = context.getString(R.string.lens_move_to_s, dest);
                                 Intrinsics.checkNotNullExpressionValue(move, "getString(...)");
                                 TextView moveChip = ReplyUtils.chip(context, move, panel.theme, null, R.drawable.nm_ic_arrow_right);
                                 moveChip.setTag("lookup.move");
                                 AppUtilsKt.setAnchorTag(moveChip, "lookup.move");
                                 moveChip.setEllipsize(TextUtils.TruncateAt.END);
                                 moveChip.setContentDescription(context.getString(R.string.lens_move_card_to_s, dest));
                                 moveChip.setTooltipText(moveChip.getContentDescription());
                                 // The listener receives the chip and the mark row it sits in,
                                 // along with the card id, destination deck, panel and label.
                                 moveChip.setOnClickListener(new CardMoveClickListener(moveChip, cardKey, movedCard, panel, dest, markRow));
                                 markRow.addView(moveChip);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
