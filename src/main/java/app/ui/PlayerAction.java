/*
 * Zero-argument action on a PlayerActivity, picked by kind. Kinds 0 and 1 return whether index no
 * longer equals the activity's current load generation. Any other kind, which is what the
 * two-argument constructor sets, selects the embedded track at index and starts loading it on a
 * background thread.
 */
package app.ui;

import android.net.Uri;

import fun.garvevia.app.PlayerActivity;
import fun.garvevia.app.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class PlayerAction implements Function0 {
    public final PlayerActivity activity;
    public final int index;
    public final int kind;

    public PlayerAction(int index, int kind, PlayerActivity playerActivity) {
        this.kind = kind;
        this.index = index;
        this.activity = playerActivity;
    }

    public PlayerAction(PlayerActivity playerActivity, int num) {
        this.kind = 2;
        this.activity = playerActivity;
        this.index = num;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For example, index 3 with a loadGeneration of 4 returns TRUE.
                return index != activity.loadGeneration.get() ? Boolean.TRUE : Boolean.FALSE;
            case 1:
                return (index != activity.loadGeneration.get()) ? Boolean.TRUE : Boolean.FALSE;
            default:
                PlayerActivity playerActivity = activity;
                Uri uri = playerActivity.mediaUri;
                // Without a media URI, or without an embedded track at index, nothing changes;
                // getOrNull returns null for an index that is out of range.
                if (uri != null) {
                    int i = index;
                    MkvTrack trackEntry = (MkvTrack) CollectionsKt.getOrNull((List) playerActivity.embeddedTracks, i);
                    if (trackEntry == null) {
                        return Unit.INSTANCE;
                    }
                    playerActivity.selectedTrack = i;
                    if (playerActivity.jimakuTag != null) {
                        ((ExecutorService) playerActivity.executor.getValue()).execute(new CacheTask(playerActivity, uri, 0));
                    }
                    String string = playerActivity.getString(R.string.pl_razbirayu_subtitry);
                    playerActivity.setRailNote(string);
                    // The generation is increased before the loader starts and is passed to it.
                    // Any check holding an older number then sees a mismatch against
                    // loadGeneration.
                    int incrementAndGet = playerActivity.loadGeneration.incrementAndGet();
                    long currentTimeMillis = System.currentTimeMillis();
                    Thread thread = new Thread(new LoadTask2(playerActivity, uri, trackEntry, incrementAndGet, currentTimeMillis));
                    // As a daemon thread, a pending load does not keep the JVM alive.
                    thread.setDaemon(true);
                    thread.start();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
