/*
 * Reads a Matroska (EBML) file through one shared EbmlReader cursor in order to list its tracks,
 * build a seek index of cluster start times and extract text subtitle cues per track. readHeader
 * fills segmentStart, segmentEnd and timecodeScale, and both later scans depend on those values.
 * Every method moves reader.offset, so calls share one position and must not run at the same time.
 * A block's time is its cluster time plus a signed 16-bit offset, in ticks. Ticks are scaled by
 * timecodeScale to microseconds for the index and to milliseconds for cues.
 */
package app.ui;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import media.TrackInfo;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MatroskaSubtitleParser implements Closeable {
    public final UriFileReader source;
    public final EbmlReader reader;
    /**
     * Nanoseconds per tick until an Info child overrides it; with this default one tick is exactly
     * 1 ms in cue times, since ts * 1_000_000 / 1_000_000 = ts.
     */
    public long timecodeScale = 1_000_000;
    /**
     * A value of 0 means no Segment has been found yet; buildCueIndex then returns null, and
     * extractSubtitles calls readHeader first.
     */
    public long segmentStart = 0;
    public long segmentEnd = 0;
    /**
     * Highest raw block time in ticks seen by readBlockTimestamp; it is only ever raised and never
     * reset, so it carries over between scans.
     */
    public long lastTimestamp = 0;

    public MatroskaSubtitleParser(UriFileReader source, int bufferSize) {
        this.source = source;
        this.reader = new EbmlReader(source, bufferSize);
    }

    @Override
    public final void close() { source.close(); }

    /**
     * Walks top-level elements from byte 0, skipping everything before the Segment, and stops
     * after the Segment. Inside the Segment it reads the title and scale from Info and the entries
     * from Tracks, and it stops at the first Cluster once tracks are known.
     */
    public final TrackInfo readHeader() {
        EbmlReader reader = this.reader;
        reader.offset = 0;
        UriFileReader source = (UriFileReader) reader.source;
        String title = "";
        List<MkvTrack> tracks = (List) EmptyList.INSTANCE;
        while (reader.offset < source.size) {
            long id = reader.readElementId();
            // A negative ID ends parsing; a size of -2 also ends it, while any other negative size
            // is taken as unknown length reaching to the end of the file.
            if (id < 0) break;
            long size = reader.readDataSize();
            if (size == -2L) break;
            long start = reader.offset;
            long end = size < 0 ? source.size : start + size;
            // Segment
            if (id == 0x18538067L) {
                segmentStart = start; segmentEnd = end;
                long pos = start;
                while (pos < end && pos < source.size) {
                    reader.offset = pos;
                    long sid = reader.readElementId();
                    if (sid < 0) break;
                    long ssize = reader.readDataSize();
                    if (ssize == -2L) break;
                    long cs = reader.offset;
                    long ce = ssize < 0 ? end : cs + ssize;
                    // pos is set from the declared size before the child is parsed, so the next
                    // child is found even if inner parsing stops early.
                    pos = ce;
                    // Info
                    if (sid == 0x1549A966L) {
                        title = "";
                        while (reader.offset < ce) {
                            long iid = reader.readElementId();
                            if (iid < 0) break;
                            long isz = reader.readDataSize();
                            // A child that claims more bytes than remain in the file ends the Info
                            // walk rather than reading past the end.
                            if (isz < 0 || isz > source.size - reader.offset) break;
                            long ie = reader.offset + isz;
                            if (iid == 0x2AD7B1L) timecodeScale = reader.readUnsigned((int) isz);
                            else if (iid == 0x7BA9L) title = reader.readString((int) isz);
                            else if (iid == 0x4489L) {
                                int s = (int) isz;
                                if (s == 4) Float.intBitsToFloat((int) reader.readUnsigned(4));
                                else if (s == 8) Double.longBitsToDouble(reader.readUnsigned(8));
                                else reader.offset = reader.offset + s;
                            }
                            // Jumping to the child's end skips unknown children and any bytes a
                            // read left unconsumed.
                            reader.offset = ie;
                        }
                    // Tracks
                    } else if (sid == 0x1654AE6BL) {
                        ArrayList<MkvTrack> ts = new ArrayList<>();
                        while (reader.offset < ce) {
                            long tid = reader.readElementId();
                            if (tid < 0) break;
                            long tsz = reader.readDataSize();
                            if (tsz < 0) break;
                            long te = reader.offset + tsz;
                            // Each track entry starts from defaults: number 0, type 0, empty
                            // strings, default flag true and no private data.
                            if (tid == 0xAEL) {
                                int num = 0, type = 0;
                                String codec = "", name = "", lang = "", lang2 = "";
                                boolean def = true; byte[] priv = null;
                                while (reader.offset < te) {
                                    long fid = reader.readElementId();
                                    if (fid < 0) break;
                                    long fsz = reader.readDataSize();
                                    if (fsz < 0 || fsz > source.size - reader.offset) break;
                                    long fe = reader.offset + fsz;
                                    if (fid == 0xD7L) num = (int) reader.readUnsigned((int) fsz);
                                    else if (fid == 0x83L) type = (int) reader.readUnsigned((int) fsz);
                                    else if (fid == 0x86L) codec = reader.readString((int) fsz);
                                    else if (fid == 0x536EL) name = reader.readString((int) fsz);
                                    else if (fid == 0x22B59CL) lang = reader.readString((int) fsz);
                                    else if (fid == 0x22B59DL) lang2 = reader.readString((int) fsz);
                                    else if (fid == 0x63A2L) priv = reader.readBytes((int) fsz);
                                    else if (fid == 0x88L) def = reader.readUnsigned((int) fsz) != 0L;
                                    reader.offset = fe;
                                }
                                // lang2 is used when j6.i_2.t(lang2) is false, otherwise lang is
                                // used.
                                ts.add(new MkvTrack(num, type, codec, name, !StringsKt.isBlank(lang2) ? lang2 : lang, def, priv));
                            }
                            reader.offset = te;
                        }
                        // A later Tracks element replaces the list built from an earlier one.
                        tracks = ts;
                    // Cluster: stop once the tracks are known
                    } else if (sid == 0x1F43B675L && !tracks.isEmpty()) pos = end;
                }
            }
            // Non-Segment top-level elements are skipped whole; after the Segment the outer loop
            // ends.
            reader.offset = end;
            if (id == 0x18538067L) break;
        }
        return new TrackInfo(title, tracks);
    }

    /**
     * Keyframes of the first track with type 1 mark each cluster; with no such track, any block
     * counts. For each Cluster the first matching block time, in µs, is paired with the cluster's
     * byte position; e.g. 2000 ticks at the default scale gives 2_000_000 µs. Returns null when
     * there is no Segment or no time was found.
     */
    public final CueIndex buildCueIndex(Factory cancel) {
        TrackInfo info = readHeader();
        Long videoTrack = null;
        for (MkvTrack t : info.tracks) if (t.type == 1) { videoTrack = (long) t.number; break; }
        if (segmentStart == 0L) return null;
        long scanEnd = Math.min(segmentEnd, ((UriFileReader) reader.source).size);
        ArrayList<Long> cueTimes = new ArrayList<>();
        ArrayList<Long> cuePositions = new ArrayList<>();
        long lastClusterPos = -1;
        long pos = segmentStart;
        // Cancellation is checked once per top-level element, so a long cluster scan finishes
        // before the check.
        while (pos < scanEnd && !(Boolean) cancel.invoke()) {
            reader.offset = pos;
            long id = reader.readElementId();
            if (id < 0) break;
            long size = reader.readDataSize();
            if (size == -2L) break;
            if (id == 0x1F43B675L) {
                long clusterEnd = size < 0 ? -1 : reader.offset + size;
                // A sized cluster stops at its first match and is then skipped by its size. An
                // unknown-size cluster is read to the next cluster-level ID, and reader.offset
                // there becomes the next pos.
                long ts = findBlockTime(clusterEnd < 0 ? scanEnd : clusterEnd, videoTrack, clusterEnd >= 0);
                if (ts >= 0) {
                    long time = (ts * timecodeScale) / 1000L;
                    // Only a time later than the value s5.j_2.w gives for the list is kept, and
                    // times and positions are added together so their indices stay paired.
                    if (cueTimes.isEmpty() || time > ((Number) CollectionsKt.last(cueTimes)).longValue()) { cueTimes.add(time); cuePositions.add(pos); }
                }
                lastClusterPos = pos;
                pos = clusterEnd < 0 ? reader.offset : clusterEnd;
            } else pos = size < 0 ? scanEnd : reader.offset + size;
        }
        if (cueTimes.isEmpty()) return null;
        // The last cluster's end is capped at scanEnd; an unknown size uses scanEnd.
        reader.offset = lastClusterPos;
        reader.readElementId();
        long lastSize = reader.readDataSize();
        long lastEnd = lastSize >= 0 ? Math.min(reader.offset + lastSize, scanEnd) : scanEnd;
        // rescan the last cluster so lastTimestamp covers all of its blocks
        findBlockTime(lastEnd, videoTrack, false);

        // lastTimestamp is in ticks, so it is scaled to µs before it is compared with the last cue
        // time.
        long duration = Math.max(lastTimestamp * timecodeScale / 1000L, ((Number) CollectionsKt.last(cueTimes)).longValue());
        return new CueIndex(CollectionsKt.toLongArray(cueTimes), CollectionsKt.toLongArray(cuePositions), lastEnd, duration);
    }

    /**
     * Reads cluster children from reader.offset up to end and returns the first matching block
     * time in ticks, or -1. Blocks before the cluster time element use cluster time 0. Without
     * stopAtFirst it reads on to the end so lastTimestamp sees every block, yet it still returns
     * the first match.
     */
    public final long findBlockTime(long end, Long track, boolean stopAtFirst) {
        long best = -1, cluster = 0;
        while (reader.offset < end) {
            long id = reader.readElementId();
            // On a malformed ID or size the cursor jumps to end, so the caller's next position
            // still moves forward.
            if (id < 0) { reader.offset = end; break; }
            // a cluster-level element ends the scan; step back over its ID
            if (TrackLabels.knownIds.contains(id)) { reader.offset -= id <= 0xFFL ? 1 : id <= 0xFFFFL ? 2 : id <= 0xFFFFFFL ? 3 : 4; break; }
            long size = reader.readDataSize();
            if (size < 0) { reader.offset = end; break; }
            long next = reader.offset + size;
            long ts = -1;
            if (id == 0xE7L) cluster = reader.readUnsigned((int) size);
            else if (id == 0xA3L) ts = readBlockTimestamp(cluster, track, null);
            else if (id == 0xA0L) {
                // In a block group the block's start is noted, and any 0xFB child marks it as not
                // a keyframe; other children are skipped by size.
                long blockStart = -1; boolean hasRef = false;
                while (reader.offset < next) {
                    long bid = reader.readElementId(); if (bid < 0) break;
                    long bsz = reader.readDataSize(); if (bsz < 0) break;
                    if (bid == 0xA1L) blockStart = reader.offset; else if (bid == 0xFBL) hasRef = true;
                    reader.offset += bsz;
                }
                if (blockStart >= 0) {
                    reader.offset = blockStart;
                    // !hasRef replaces the flag bit as the keyframe test for grouped blocks.
                    ts = readBlockTimestamp(cluster, track, !hasRef);
                }
            }
            // best keeps the first match; later matches still update lastTimestamp.
            if (best < 0 && ts >= 0) best = ts;
            if (stopAtFirst && best >= 0) return best;
            reader.offset = next;
        }
        return best;
    }

    /**
     * Expects reader.offset at a block body: track number vint, two-byte offset, flags byte.
     * Example: bytes 0xFF 0xF6 give 65526, minus 0x10000 is -10; with cluster 5 the sum -5 is
     * clamped to 0.
     */
    public final long readBlockTimestamp(long cluster, Long track, Boolean keyframe) {
        long t = reader.readVint(); int b1 = reader.readByte(), b2 = reader.readByte(), flags = reader.readByte();
        // A failed read returns -1 before lastTimestamp is touched.
        if (t < 0 || b1 < 0 || b2 < 0 || flags < 0) return -1;
        int rel = (b1 << 8) | b2;
        if (rel > 0x7FFF) rel -= 0x10000;
        long ts = Math.max(0, cluster + rel);
        // lastTimestamp is raised for blocks of every track, not just the one asked for.
        lastTimestamp = Math.max(lastTimestamp, ts);
        // When keyframe is null, bit 0x80 of the flags decides.
        if (track == null || t == track && (keyframe != null ? keyframe : (flags & 0x80) != 0)) return ts;
        return -1;
    }

    /**
     * Each track gets a decoder by codec: S_TEXT/ASS and S_TEXT/SSA are tested before plain S_TEXT
     * so they are not caught by it, and anything else gets EmptyTextDecoder. Only clusters are
     * parsed, blocks go to addSubtitleBlock, and then each track's cues are sorted, given missing
     * ends and passed to SubtitleUtilsKt.mergeCues.
     */
    public final Map<Integer, List<MkvCue>> extractSubtitles(List<MkvTrack> tracks, Function0 cancel, Function1 onProgress) {
        if (tracks.isEmpty()) return (Map) MapsKt.emptyMap();
        HashMap<Integer, ArrayList<MkvCue>> cuesByTrack = new HashMap<>();
        HashMap<Integer, ByteDecoder> decoderByTrack = new HashMap<>();
        for (MkvTrack t : tracks) {
            cuesByTrack.put(t.number, new ArrayList<>());
            String c = t.codec;
            ByteDecoder d;
            if (StringsKt.startsWith(c, "S_TEXT/ASS", false) || StringsKt.startsWith(c, "S_TEXT/SSA", false)) d = new PlainDecoder(1);
            else if (StringsKt.startsWith(c, "S_TEXT", false)) d = PlainDecoder.PLAIN;
            else d = EmptyTextDecoder.INSTANCE;
            decoderByTrack.put(t.number, d);
        }
        // Without a Segment end the file size bounds the scan.
        long end = segmentEnd; if (end <= 0) end = ((UriFileReader) reader.source).size;
        long start = segmentStart; if (start == 0L) { readHeader(); start = segmentStart; }
        reader.offset = start;
        long pos = start; long cluster = 0; float lastProgress = 0f;
        UriFileReader src = (UriFileReader) reader.source;
        while (pos < end && pos < src.size && !(Boolean) cancel.invoke()) {
            reader.offset = pos;
            long id = reader.readElementId();
            if (id < 0) break;
            long size = reader.readDataSize();
            if (size == -2L) break;
            long cs = reader.offset; long ce = size < 0 ? end : cs + size;
            // pos is advanced before the cluster check, so `continue` skips non-cluster elements
            // by their size.
            pos = ce;
            if (id != 0x1F43B675L) continue;
            // Progress is the fraction of the segment passed; with a 1000-byte span, 25 bytes in
            // gives 0.025, which beats 0.02 and is reported.
            float progress = (cs - segmentStart) / (float) Math.max(1, end - segmentStart);
            if (progress - lastProgress > 0.02f) { onProgress.invoke(progress); lastProgress = progress; }
            long curEnd = ce;
            while (reader.offset < curEnd && reader.offset < src.size) {
                long cid = reader.readElementId(); if (cid < 0) break;
                // a cluster-level element ends this cluster; step back over its ID
                if (TrackLabels.knownIds.contains(cid)) { reader.offset -= cid <= 0xFFL ? 1 : cid <= 0xFFFFL ? 2 : cid <= 0xFFFFFFL ? 3 : 4; break; }
                long csz = reader.readDataSize(); if (csz < 0) break;
                long nxt = reader.offset + csz;
                if (cid == 0xE7L) cluster = reader.readUnsigned((int) csz);
                else if (cid == 0xA3L) addSubtitleBlock(nxt, cluster, null, decoderByTrack, cuesByTrack);
                else if (cid == 0xA0L) {
                    long bend = -1, bstart = -1, dur = -1;
                    while (reader.offset < nxt && reader.offset < src.size) {
                        long bid = reader.readElementId(); if (bid < 0) break;
                        long bsz = reader.readDataSize(); if (bsz < 0) break;
                        long bc = reader.offset, nb = bc + bsz;
                        // The block's byte range is kept, and its body is parsed after the group
                        // so a duration child after it still counts.
                        if (bid == 0xA1L) { bstart = bc; bend = nb; }
                        else if (bid == 0x9BL) dur = reader.readUnsigned((int) bsz);
                        reader.offset = nb;
                    }
                    if (bstart >= 0) { reader.offset = bstart; addSubtitleBlock(bend, cluster, dur, decoderByTrack, cuesByTrack); }
                }
                reader.offset = nxt;
            }
            if (size < 0) pos = reader.offset;
        }
        // 1f is always reported at the end, even after cancellation.
        onProgress.invoke(1f);
        LinkedHashMap<Integer, List<MkvCue>> result = new LinkedHashMap<>(MapsKt.mapCapacity(cuesByTrack.size()));
        for (Map.Entry<Integer, ArrayList<MkvCue>> entry : cuesByTrack.entrySet()) {
            int track = entry.getKey();
            List<MkvCue> cues = CollectionsKt.sortedWith(entry.getValue(), new SortComparator2(7));
            ArrayList<MkvCue> fixed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cues, 10));
            int i = 0;
            for (Object obj : cues) {
                // i is raised first so it indexes the cue after this one.
                i++;
                MkvCue cue = (MkvCue) obj;
                // A missing end (-1) or one not after the start becomes min(next start, start +
                // 5000); e.g. start 1000 with next 3000 gives 3000, and the last cue gives 6000.
                if (cue.endMs <= cue.startMs) {
                    MkvCue next = (MkvCue) CollectionsKt.getOrNull(cues, i);
                    long nextStart = next != null ? next.startMs : cue.startMs + 5000L;
                    cue = MkvCue.withEnd(Math.min(nextStart, cue.startMs + 5000L), cue);
                }
                fixed.add(cue);
            }
            result.put(track, SubtitleUtilsKt.mergeCues(fixed));
        }
        return result;
    }

    /**
     * The block time is (cluster + rel) × timecodeScale / 1_000_000 ms; e.g. cluster 1000, rel 500
     * at the default scale gives 1500 ms. A laced block's frame-count byte is skipped and the rest
     * up to end is decoded as one payload; unknown tracks, short reads and payloads over 64 KiB
     * are dropped.
     */
    public final void addSubtitleBlock(long end, long cluster, Long explicitDuration, HashMap<Integer, ByteDecoder> decoders, HashMap<Integer, ArrayList<MkvCue>> lists) {
        int track = (int) reader.readVint();
        ByteDecoder decoder = decoders.get(track);
        if (decoder == null) return;
        List<MkvCue> cues = lists.get(track);
        if (cues == null) return;
        int b1 = reader.readByte(), b2 = reader.readByte();
        if (b1 < 0 || b2 < 0) return;
        int rel = (b1 << 8) | b2; if (rel > 0x7FFF) rel -= 0x10000;
        int flags = reader.readByte();
        if (flags < 0) return;
        int lacing = (flags >> 1) & 3;
        if (lacing != 0) { int frames = reader.readByte(); if (frames < 0) return; }
        int size = (int) (end - reader.offset);
        if (size <= 0 || size > 64 * 1024) return;
        byte[] data = reader.readBytes(size);
        long st = ((cluster + rel) * timecodeScale) / 1_000_000L;
        // Without a duration the cue end is -1, which extractSubtitles later replaces.
        long dur = explicitDuration != null ? (explicitDuration * timecodeScale) / 1_000_000L : -1;
        String text = decoder.decode(data);
        // The cue is added only when j6.i_2.t(text) is false.
        if (!StringsKt.isBlank(text)) cues.add(new MkvCue(st, dur >= 0 ? st + dur : -1, text));
    }
}
