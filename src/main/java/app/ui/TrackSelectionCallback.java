/*
 * Receives an integer choice, records it in a shared IntRef, and forwards it to the activity's
 * SubtitleLinesView when the callback still matches the current selection. Kind 0 serves a BrowserActivity
 * and any other kind a PlayerActivity; both take the same steps.
 */
package app.ui;

import app.core.BaseActivity;
import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TrackSelectionCallback implements Function1 {
    public final int kind;
    public final Ref.IntRef choice;
    public final int request;
    public final BaseActivity owner;
    public final int index;

    public TrackSelectionCallback(Ref.IntRef choice, int request, BaseActivity owner, int index, int kind) {
        this.kind = kind;
        this.choice = choice;
        this.request = request;
        this.owner = owner;
        this.index = index;
    }

    @Override // d6.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        BaseActivity owner = this.owner;
        int request = this.request;
        Ref.IntRef choice = this.choice;
        switch (kind) {
            case 0: {
                BrowserActivity activity = (BrowserActivity) owner;
                int intValue = (Integer) obj;
                int defaultFlag = BrowserActivity.DEFAULT_FLAG;
                // The value is stored in choice even for a stale callback, so the caller's IntRef
                // holds the latest pick.
                choice.element = intValue;
                // The rail changes only when request equals the activity's current
                // selectionRequest, the session is active and index is not negative. An older
                // request, for example 4 while selectionRequest is 5, only updates choice.
                if (request == activity.popupToken && activity.tapPopup.isActive() && index >= 0) {
                    SubtitleLinesView лента = activity.player;
                    // An unset rail throws the uninitialized-property exception rather than being
                    // skipped.
                    if (лента == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("лента");
                        throw null;
                    }
                    лента.selectWord(index, choice.element, 1);
                }
                return unit;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) owner;
                int intValue = (Integer) obj;
                String[] keys = PlayerActivity.VIDEO_MIME_TYPES;
                choice.element = intValue;
                if (request == activity.selectionRequest && activity.session.isActive() && index >= 0) {
                    SubtitleLinesView rail = activity.rail;
                    if (rail == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rail");
                        throw null;
                    }
                    rail.selectWord(index, choice.element, 1);
                }
                return unit;
            }
        }
    }
}
