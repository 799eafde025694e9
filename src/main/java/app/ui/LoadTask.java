/*
 * One Action whose invoke picks a job by kind, which is fixed at construction. Kind 0 fetches the
 * user profile and kind 2 fetches the deck list, returning the ApiClient result. Kind 1 prepares
 * the offline dictionary when it is in page mode. Any other kind refreshes the cached list of the
 * user's own words for the mining deck, writing it to own-words.json and to the LensManager
 * statics.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import app.bridge.AppController;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;

import org.json.JSONObject;

public final class LoadTask implements Function0 {
   public final int kind;
   public final Context context;

   public LoadTask(Context context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public Object invoke() {
      // Any kind other than 0, 1 or 2 falls to the own-words refresh.
      switch(this.kind) {
      case 0:
         Context profileContext = this.context;
         Intrinsics.checkNotNullParameter(profileContext, "context");
         return ApiClient.apiGet(profileContext, "/api/v1/me");
      case 1:
         Context pageContext = this.context;
         // Only PAGE mode needs preparation; in any other mode the task returns Unit without doing
         // anything.
         if (OfflineDictionary.currentMode(pageContext) == SourceMode.PAGE) {
            OfflineDictionary.ensureReady(pageContext, new ValueMapper(5));
         }

         return Unit.INSTANCE;
      case 2:
         Context decksContext = this.context;
         Intrinsics.checkNotNullParameter(decksContext, "context");
         return ApiClient.apiGet(decksContext, "/api/v1/vocab/decks");
      default:
         Context wordsContext = this.context;

         // Every failure during the refresh, including network and JSON errors, is logged and
         // swallowed, so invoke still returns Unit.
         try {
            Intrinsics.checkNotNull(wordsContext);
            AppController settings = new AppController(wordsContext, 26);
            String deckId = settings.getMineDeck();
            // Without a stored token, nothing is fetched and the cached copy is left as it is.
            if (!(settings.getToken().length() == 0)) {
               // A blank lookup mode also skips the fetch, even when the cache is missing or
               // stale.
               String lookupMode = settings.getLookupMode();
               OwnWords ownWords = LensManager.loadOwnWords(wordsContext);
               long now = System.currentTimeMillis();
               // refetch when nothing is cached, the deck changed or the copy is six hours old
               if (!ReplyUtils.isBlank(lookupMode) && (ownWords == null || !ownWords.forDeck.equals(deckId) || now - ownWords.at >= 21600000L)) {
                  JSONObject request = new JSONObject();
                  // An empty deckId sends an empty JSON object with no deckId key.
                  if (deckId.length() > 0) {
                     request.put("deckId", deckId);
                  }

                  OtaResult result = ApiClient.postJson(wordsContext, "/api/v1/vocab/words", request);
                  if (result instanceof Ok) {
                     long fetchedAt = System.currentTimeMillis();
                     // Adds the deck, the fetch time and a hex hash of the token to the response
                     // before parsing and saving it, so the stored file records which deck and
                     // token it belongs to.
                     JSONObject response = ((Ok)result).json.put("deck", deckId).put("at", fetchedAt);
                     String whoHash = Integer.toHexString(settings.getToken().hashCode());
                     Intrinsics.checkNotNullExpressionValue(whoHash, "toHexString(...)");
                     JSONObject stored = response.put("who", whoHash);
                     // The file and the in-memory copy are replaced only when parsing yields
                     // OwnWords; otherwise the previous copies stay.
                     ownWords = ReplyUtils.parseOwnWords(stored, deckId, fetchedAt);
                     if (ownWords != null) {
                        FilesKt.writeText(new File(wordsContext.getFilesDir(), "own-words.json"), stored.toString(), Charsets.UTF_8);
                        LensManager.ownWords = ownWords;
                        // The key is the same hex token hash written as "who", which ties the
                        // in-memory copy to the current token.
                        String tokenHash = Integer.toHexString(settings.getToken().hashCode());
                        Intrinsics.checkNotNullExpressionValue(tokenHash, "toHexString(...)");
                        LensManager.ownWordsKey = tokenHash;
                     }
                  }
               }
            }
         } catch (Exception e) {
            Log.w("Nmn", "свои слова не скачались", e);
         }

         return Unit.INSTANCE;
      }
   }
}
