/*
 * Dialog button handler that saves an edited vocab card. It reads the three text fields, builds an
 * update request for cardId and passes it to ApiClient.runAsync together with a VocabCardPostTask
 * and a LensActionFunction, both bound to the same LookupPanel. The button index is ignored. Any
 * exception is rethrown unchanged through sneakyThrow.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class CardEditClickListener implements DialogInterface.OnClickListener {
    public final CardEditForm form;
    public final String cardId;
    public final EditText frontInput;
    public final EditText backInput;
    public final EditText noteInput;
    public final LookupPanel panel;

    public CardEditClickListener(CardEditForm form, String cardId, EditText frontInput, EditText backInput, EditText noteInput, LookupPanel panel) {
        this.form = form;
        this.cardId = cardId;
        this.frontInput = frontInput;
        this.backInput = backInput;
        this.noteInput = noteInput;
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            String front = this.frontInput.getText().toString();
            String back = this.backInput.getText().toString();
            String note = this.noteInput.getText().toString();
            String cardId = this.cardId;
            Intrinsics.checkNotNullParameter(cardId, "cardId");
            Intrinsics.checkNotNullParameter(front, "front");
            Intrinsics.checkNotNullParameter(back, "back");
            Intrinsics.checkNotNullParameter(note, "note");
            // Every request carries action update and the card id, and all three text values are
            // trimmed before they are sent.
            JSONObject request = new JSONObject().put("action", "update").put("cardId", cardId);
            // The comparison uses trimmed text on both sides against baseFront and baseBack, so
            // editing "cat " to "cat" counts as unchanged and sends "", while note is always sent.
            CardEditForm cardEditForm = this.form;
            // Unchanged front/back are sent as empty strings.
            JSONObject payload = request.put("front", Intrinsics.areEqual(StringsKt.trim(front).toString(), StringsKt.trim(cardEditForm.baseFront).toString()) ? "" : StringsKt.trim(front).toString()).put("back", !Intrinsics.areEqual(StringsKt.trim(back).toString(), StringsKt.trim(cardEditForm.baseBack).toString()) ? StringsKt.trim(back).toString() : "").put("note", StringsKt.trim(note).toString());
            Intrinsics.checkNotNullExpressionValue(payload, "put(...)");
            ExecutorService executor = ApiClient.executor;
            LookupPanel panel = this.panel;
            // The payload reaches only VocabCardPostTask; the LensActionFunction receives just the
            // panel.
            ApiClient.runAsync(new VocabCardPostTask(panel, payload, 1), new LensActionFunction(panel, 2));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
