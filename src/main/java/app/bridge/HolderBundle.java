/*
 * Small holder that several jobs use for their collaborators: target, container and context take
 * whatever the creator passes (a loudness controller with the codecs it manages, a label with its
 * frame and context, a store with the events it reads). removeCodec takes a codec off loudness
 * handling when the codec is released; as a store function (kind 15) it reads event rows into the
 * container list.
 */
package app.bridge;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.database.Cursor;
import android.os.Build;

import eventstore.EventRecord;
import eventstore.StoreFunction;
import eventstore.StoredEvent;

import transport.DeliveryContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class HolderBundle implements StoreFunction {
    public final Object target;
    public final Object container;
    public final Object context;
    public final int kind;

    public HolderBundle(Object target) {
        this(target, null, null, 0);
    }

    public HolderBundle(Object target, Object container, Object context, int kind) {
        this.target = target;
        this.container = container;
        this.context = context;
        this.kind = kind;
    }

    /** A loudness bundle: the platform controller (null when unavailable) and its codecs. */
    public static HolderBundle forLoudness(Object controller) {
        return new HolderBundle(controller, new HashSet<MediaCodec>(), null, 0);
    }

    public void removeCodec(MediaCodec codec) {
        if (((HashSet) container).remove(codec) && Build.VERSION.SDK_INT >= 35 && target != null) {
            ((LoudnessCodecController) target).removeMediaCodec(codec);
        }
    }

    /**
     * Kind 15: the cursor holds events rows (_id, transport_name, timestamp_ms, uptime_ms,
     * payload_encoding, payload, code, inline); each becomes a StoredEvent of context in the
     * container list.
     */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        @SuppressWarnings("unchecked")
        List<StoredEvent> events = (List<StoredEvent>) container;
        while (cursor.moveToNext()) {
            EventRecord event = new EventRecord(cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                    cursor.getString(4), cursor.getBlob(5), cursor.isNull(6) ? null : cursor.getInt(6),
                    Collections.emptyMap());
            events.add(new StoredEvent(cursor.getLong(0), (DeliveryContext) context, event));
        }
        return null;
    }
}
