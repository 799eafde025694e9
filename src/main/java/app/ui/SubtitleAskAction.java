/*
 * Action on PlayerActivity with two modes, chosen by constructor argument order. (activity, key)
 * applies the subtitle files for key when a track is selected. (key, activity) adds key to the
 * saved jimaku_no_ask string set.
 */
package app.ui;

import android.content.SharedPreferences;

import fun.garvevia.app.PlayerActivity;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleAskAction implements Function0 {
    public final int kind;
    public final PlayerActivity activity;
    public final String key;

    public SubtitleAskAction(PlayerActivity activity, String key) {
        this.kind = 0;
        this.activity = activity;
        this.key = key;
    }

    public SubtitleAskAction(String key, PlayerActivity activity) {
        this.kind = 1;
        this.key = key;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                String str = this.key;
                String[] keys = PlayerActivity.VIDEO_MIME_TYPES;
                // A null key leaves the preference untouched.
                if (str != null) {
                    PlayerActivity playerActivity = this.activity;
                    // Falls back to an empty set when the preference has never been saved.
                    Set<String> stringSet = playerActivity.getPrefs().getStringSet("jimaku_no_ask", EmptySet.INSTANCE);
                    Intrinsics.checkNotNull(stringSet);
                    SharedPreferences.Editor edit = playerActivity.getPrefs().edit();
                    // Builds a new set instead of adding to the returned one, as SharedPreferences
                    // requires. LinkedHashSet keeps the existing order and stores a duplicate key
                    // only once.
                    LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(MapsKt.mapCapacity(stringSet.size() + 1));
                    linkedHashSet.addAll(stringSet);
                    linkedHashSet.add(str);
                    edit.putStringSet("jimaku_no_ask", linkedHashSet).apply();
                }
                return Unit.INSTANCE;
            }
            default: {
                PlayerActivity playerActivity2 = this.activity;
                // Only a non-negative selectedTrack applies the files; a negative one does
                // nothing.
                if (playerActivity2.selectedTrack >= 0) {
                    playerActivity2.applySubtitleFiles(this.key, playerActivity2.pendingCues);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
