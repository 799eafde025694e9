/*
 * Collects the tracks created through D and, once j is called, picks one of them for a
 * ClipTrackKey and reports it to a DecoderSetup. t keeps the latest seek map, and the prepared
 * flag makes the selection run only once. Only tracks whose flags equal 1 are candidates, ordered
 * by SortComparator2(6), and indexes into that sorted list drive both the ClipTrack view and the
 * final pick.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExtractionState implements j1.q_2 {
    public final ClipTrackKey info;
    public final DecoderSetup listener;
    public boolean prepared;
    public boolean released;
    public final ArrayList tracks = new ArrayList();
    /**
     * Long.MIN_VALUE marks that no timestamp has been seen yet; resetTrackState restores it and
     * empties every track buffer.
     */
    public long lastTimeUs = Long.MIN_VALUE;
    public j1.c0_2 seekMap;
    public TrackOutputAdapter selectedTrack;

    public ExtractionState(ClipTrackKey clipTrackKey, DecoderSetup setup) {
        this.info = clipTrackKey;
        this.listener = setup;
    }

    public final ArrayList getTrackInfos() {
        // Builds id and label pairs from each candidate's format, in the same sorted order; a
        // track with no format yet yields null for both.
        List<TrackOutputAdapter> selectableTracks = getSelectableTracks();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectableTracks, 10));
        for (TrackOutputAdapter trackOutputAdapter : selectableTracks) {
            o0.n_2 trackFormat = trackOutputAdapter.format;
            String str = trackFormat != null ? trackFormat.a : null;
            o0.n_2 trackFormat2 = trackOutputAdapter.format;
            arrayList.add(new ClipTrack(str, trackFormat2 != null ? trackFormat2.n : null));
        }
        return arrayList;
    }

    public final List getSelectableTracks() {
        ArrayList arrayList = new ArrayList();
        for (Object obj : this.tracks) {
            if (((TrackOutputAdapter) obj).flags == 1) {
                arrayList.add(obj);
            }
        }
        return CollectionsKt.sortedWith(arrayList, new SortComparator2(6));
    }

    public final void resetTrackState() {
        Iterator it = this.tracks.iterator();
        while (it.hasNext()) {
            ((TrackOutputAdapter) it.next()).buffer.f_2 = 0;
        }
        this.lastTimeUs = Long.MIN_VALUE;
    }

    @Override
    public final void j() {
        if (this.prepared) {
            return;
        }
        this.prepared = true;
        // The sorted list is built once here and reused for the final get, so the chosen index and
        // the returned adapter refer to the same order.
        List<TrackOutputAdapter> selectableTracks = getSelectableTracks();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectableTracks, 10));
        for (TrackOutputAdapter trackOutputAdapter : selectableTracks) {
            o0.n_2 trackFormat = trackOutputAdapter.format;
            String str = trackFormat != null ? trackFormat.a : null;
            o0.n_2 trackFormat2 = trackOutputAdapter.format;
            arrayList.add(new ClipTrack(str, trackFormat2 != null ? trackFormat2.n : null));
        }
        String trackId = this.info.trackId;
        String label = this.info.mime;
        Integer numValueOf = null;
        if (!arrayList.isEmpty()) {
            // Prefer the track with the wanted id, unless its label contradicts the wanted label
            int found = -1;
            if (trackId != null) {
                for (int idx = 0; idx < arrayList.size(); idx++) {
                    if (Intrinsics.areEqual(((ClipTrack) arrayList.get(idx)).id, trackId)) {
                        found = idx;
                        break;
                    }
                }
            }
            // Examples with candidates (a, en), (b, ja), (c, ja): id b with label JA picks 1; id b
            // with label en picks nothing, with no fallback; an unknown id with label ja and
            // labelIndex 1 picks 2; an unknown id, no label and fallbackIndex 5 picks 0.
            if (found >= 0) {
                String foundLabel = ((ClipTrack) arrayList.get(found)).mime;
                if (label == null || foundLabel == null || foundLabel.equalsIgnoreCase(label)) {
                    numValueOf = found;
                }
            } else if (label == null) {
                int fallbackIndex = this.info.ordinal;
                numValueOf = (fallbackIndex >= 0 && fallbackIndex < arrayList.size()) ? fallbackIndex : 0;
            } else {
                // Otherwise take the labelIndex-th track carrying the wanted label
                int position = 0;
                int matched = 0;
                for (Object obj : arrayList) {
                    if (label.equalsIgnoreCase(((ClipTrack) obj).mime)) {
                        // A labelIndex beyond the number of label matches, or a label no candidate
                        // carries, leaves the selection null.
                        if (matched == this.info.sameMimeOrdinal) {
                            numValueOf = position;
                            break;
                        }
                        matched++;
                    }
                    position++;
                }
            }
        }
        this.selectedTrack = numValueOf != null ? (TrackOutputAdapter) selectableTracks.get(numValueOf.intValue()) : null;
        TrackOutputAdapter trackOutputAdapter2 = this.selectedTrack;
        if (trackOutputAdapter2 != null) {
            // The listener hears only of a successful pick; with no candidates or no match,
            // selectedTrack becomes null and nothing is reported.
            this.listener.invoke(trackOutputAdapter2);
        }
    }

    @Override
    public final void t(j1.c0_2 seekMap) {
        Intrinsics.checkNotNullParameter(seekMap, "seekMap");
        this.seekMap = seekMap;
    }

    @Override
    public final j1.i0_2 D(int i, int i2) {
        TrackOutputAdapter trackOutputAdapter = new TrackOutputAdapter(i, i2, this);
        this.tracks.add(trackOutputAdapter);
        return trackOutputAdapter;
    }
}
