/*
 * Reads the tracks of a Matroska (MKV or WebM) file: the track list becomes one output per track
 * with its format, each block's frames go to their track as samples with their times (µs), and
 * the Cues index becomes the seek map. The file is read element by element, one element (or one
 * block) per read call. Master elements are entered and closed when their end is passed (unknown
 * sizes run on until the next cluster or the end of the input). When the index sits after the
 * clusters, the reader first asks to jump to it and then back to the first cluster, so the seek
 * map is known before any sample; large elements it does not need are skipped by a seek as well.
 * read answers 0 to go on, 1 when reading must continue at positionHolder.position on a freshly
 * opened input, and -1 at the end.
 */
package matroska;

import android.media.MediaFormat;

import config.ExtractorConfig;
import extractor.PositionHolder;
import extractor.SeekMap;
import extractor.SeekPoint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * State lives across read calls. masters holds the open containers; the seek, cue and group fields
 * collect children until their container ends; endMaster turns each finished container into a
 * track, a cue point or samples. init must come before read. seek clears only the position state,
 * so tracks and an already sent seek map are kept.
 */
public final class TrackReader implements j1.o_2 {
    /** Makes fresh readers with the default configuration. */
    public static final j1.r_2 FACTORY = () -> new j1.o_2[]{new TrackReader(ExtractorConfig.DEFAULT, 0)};

    public static final int RESULT_CONTINUE = 0;
    public static final int RESULT_SEEK = 1;
    public static final int RESULT_END_OF_INPUT = -1;

    /** Track kinds handed to the output. */
    public static final int TYPE_OTHER = 0;
    /**
     * Track.trackType maps Matroska type 1 to video, 2 to audio and 17 to text; any other type is
     * TYPE_OTHER and gets an output only when config.exposeAllTracks is set.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;

    /** Sample flag of a frame that decoding can start from. */
    public static final int FLAG_KEY_FRAME = 1;

    /**
     * End offset of an element of unknown size, or of a segment whose size is unknown. read never
     * closes such a master by position; only a new cluster, jumpBack, the end of the Cues or seek
     * clears it.
     */
    private static final long UNKNOWN = Long.MAX_VALUE;

    /**
     * Ids keep their EBML length-marker bits, the form readVint returns with keepMarker set, so
     * they compare directly with what read decodes.
     */
    private static final int ID_EBML = 0x1A45DFA3;
    private static final int ID_DOC_TYPE = 0x4282;
    private static final int ID_SEGMENT = 0x18538067;
    private static final int ID_SEEK_HEAD = 0x114D9B74;
    private static final int ID_SEEK = 0x4DBB;
    private static final int ID_SEEK_ID = 0x53AB;
    private static final int ID_SEEK_POSITION = 0x53AC;
    private static final int ID_INFO = 0x1549A966;
    private static final int ID_TIMECODE_SCALE = 0x2AD7B1;
    private static final int ID_DURATION = 0x4489;
    private static final int ID_TRACKS = 0x1654AE6B;
    private static final int ID_TRACK_ENTRY = 0xAE;
    private static final int ID_TRACK_NUMBER = 0xD7;
    private static final int ID_TRACK_TYPE = 0x83;
    private static final int ID_CODEC_ID = 0x86;
    private static final int ID_CODEC_PRIVATE = 0x63A2;
    private static final int ID_LANGUAGE = 0x22B59C;
    private static final int ID_LANGUAGE_BCP47 = 0x22B59D;
    private static final int ID_DEFAULT_DURATION = 0x23E383;
    private static final int ID_VIDEO = 0xE0;
    private static final int ID_PIXEL_WIDTH = 0xB0;
    private static final int ID_PIXEL_HEIGHT = 0xBA;
    private static final int ID_AUDIO = 0xE1;
    private static final int ID_SAMPLING_FREQUENCY = 0xB5;
    private static final int ID_CHANNELS = 0x9F;
    private static final int ID_BIT_DEPTH = 0x6264;
    private static final int ID_CUES = 0x1C53BB6B;
    private static final int ID_CUE_POINT = 0xBB;
    private static final int ID_CUE_TIME = 0xB3;
    private static final int ID_CUE_TRACK_POSITIONS = 0xB7;
    private static final int ID_CUE_CLUSTER_POSITION = 0xF1;
    private static final int ID_CLUSTER = 0x1F43B675;
    private static final int ID_CLUSTER_TIMECODE = 0xE7;
    private static final int ID_SIMPLE_BLOCK = 0xA3;
    private static final int ID_BLOCK_GROUP = 0xA0;
    private static final int ID_BLOCK = 0xA1;
    private static final int ID_REFERENCE_BLOCK = 0xFB;

    /**
     * Consulted for seekUsingCues, maxSkipInPlace and exposeAllTracks.
     */
    public final ExtractorConfig config;
    public final int flags;

    /**
     * Set by init and cleared by release. While it is null, endTracks and sendSeekMap return
     * without marking anything as sent.
     */
    private j1.q_2 output;
    /**
     * Finished track entries keyed by track number, in the order they were read. readBlock looks
     * blocks up here, and endTracks creates outputs in this order. A repeated number replaces the
     * earlier entry but keeps its place.
     */
    private final LinkedHashMap<Long, Track> tracks = new LinkedHashMap<>();
    /**
     * The entry between a TrackEntry's start and end. readLeaf fills track fields only while it is
     * set.
     */
    private Track currentTrack;
    /**
     * Once true, every track that was kept has its output, and later TrackEntry elements are
     * dropped at their end.
     */
    private boolean tracksEnded;

    /**
     * Nanoseconds per Matroska tick. The default of 1,000,000 makes one tick a millisecond, so
     * ticksToUs(5) gives 5000 µs.
     */
    private long timecodeScaleNs = 1_000_000L;
    /**
     * Segment duration in ticks from Info; -1 makes sendSeekMap report an unknown duration.
     */
    private double durationTicks = -1;
    /**
     * File offset of the Segment's data, which SeekPosition and CueClusterPosition values are
     * counted from; -1 until a Segment is entered.
     */
    private long segmentContentStart = -1;
    private long segmentEnd = UNKNOWN;
    /**
     * Stack of open masters as {id, end offset}, innermost on top, so inner elements close before
     * outer ones.
     */
    private final ArrayDeque<long[]> masters = new ArrayDeque<>();

    /**
     * Fields of the Seek entry being read; they are reset at each Seek's start and used at its
     * end.
     */
    private long seekEntryId = -1;
    private long seekEntryPosition = -1;
    /**
     * Absolute offset of the Cues element taken from the SeekHead, or -1. A cluster met before
     * this offset triggers the jump to the index.
     */
    private long cuesPosition = -1;
    /**
     * Set once the Cues were read, or once something other than Cues was found at cuesPosition, so
     * the jump is not repeated.
     */
    private boolean cuesRead;
    /**
     * True from the jump to cuesPosition until the first element read there has been checked.
     */
    private boolean awaitingCues;
    /**
     * Offset of the cluster to come back to after the Cues; -1 when there is none.
     */
    private long returnPosition = -1;
    /**
     * A seek decided inside endMaster, which cannot return a result. read returns it as
     * RESULT_SEEK before it reads another element.
     */
    private long pendingSeek = -1;
    /**
     * Children of the CuePoint and CueTrackPositions being read; each is -1 until its element
     * appears.
     */
    private long cueTime = -1;
    private long cueClusterPosition = -1;
    /**
     * Pairs of {time in ticks, absolute cluster offset} in file order. Consecutive points with the
     * same time are kept once.
     */
    private final ArrayList<long[]> cuePoints = new ArrayList<>();
    private boolean seekMapSent;

    /**
     * Timecode of the current cluster in ticks; block times are relative to it.
     */
    private long clusterTimecode;
    /**
     * Shared by vints, block headers and readUnsigned. Eight bytes is both the longest vint and
     * the longest value readUnsigned decodes.
     */
    private final byte[] scratch = new byte[8];

    /** The frames of a group's Block wait for the group's end: a ReferenceBlock there makes them non-key frames. */
    private Track groupTrack;
    /**
     * Frame i of the held group gets groupTimeUs + i * groupFrameUs, the same spacing simple
     * blocks use.
     */
    private long groupTimeUs;
    private long groupFrameUs;
    private int[] groupSizes;
    /**
     * Cleared at a group's start and set by any ReferenceBlock inside it.
     */
    private boolean groupReferenced;

    public TrackReader(ExtractorConfig config, int flags) {
        this.config = config;
        this.flags = flags;
    }

    @Override
    public j1.o_2 b() {
        return this;
    }

    /** Whether the input starts (within its first 1 KiB) with a Matroska or WebM EBML header. */
    public boolean sniff(j1.ExtractorInput input) throws IOException {
        // Each one-byte peek moves the peek position on, so window slides over the stream and
        // holds its last four bytes. After the bytes 1A 45 DF A3 it equals ID_EBML. The search
        // gives up after 1024 bytes.
        try {
            byte[] one = new byte[1];
            int window = 0;
            int scanned = 0;
            while (window != ID_EBML) {
                if (scanned++ >= 1024 || !input.peekFully(one, 0, 1, true)) {
                    return false;
                }
                window = (window << 8) | (one[0] & 0xff);
            }
            // Continues at the peek position after the id. An unknown (all-ones) size comes back
            // as -1 and is rejected, as is any header longer than 1 KiB.
            long headerSize = peekVint(input, false);
            if (headerSize <= 0 || headerSize > 1024) {
                return false;
            }
            byte[] header = new byte[(int) headerSize];
            if (!input.peekFully(header, 0, header.length, true)) {
                return false;
            }
            // matches needs the whole DocType to be "matroska" or "webm", so a longer name fails.
            return docTypeOf(header).matches("matroska|webm");
        } finally {
            // Runs on every return and on exceptions, so reading starts again from the input's
            // current position.
            input.resetPeekPosition();
        }
    }

    public void init(j1.q_2 output) {
        this.output = output;
    }

    /**
     * Drops everything tied to the old position. For a seek to a non-zero offset with a known
     * segment, the Segment is reopened as the only master so its end still bounds reading.
     * Position 0 starts over from the file header.
     */
    public void seek(long position, long timeUs) {
        pendingSeek = -1;
        returnPosition = -1;
        awaitingCues = false;
        clusterTimecode = 0;
        currentTrack = null;
        groupTrack = null;
        masters.clear();
        if (position == 0 || segmentContentStart < 0) {
            segmentContentStart = -1;
            segmentEnd = UNKNOWN;
        } else {
            masters.push(new long[]{ID_SEGMENT, segmentEnd});
        }
    }

    /**
     * After this, endTracks and sendSeekMap do nothing, because output is null.
     */
    public void release() {
        tracks.clear();
        cuePoints.clear();
        masters.clear();
        output = null;
    }

    public int read(j1.ExtractorInput input, PositionHolder positionHolder) throws IOException {
        long position = input.getPosition();
        // Closes, innermost first, every master whose known end the position has reached,
        // including one ending exactly there. endMaster therefore runs before the next sibling is
        // read.
        while (!masters.isEmpty() && masters.peek()[1] != UNKNOWN && position >= masters.peek()[1]) {
            endMaster((int) masters.pop()[0]);
        }
        if (pendingSeek >= 0) {
            positionHolder.position = pendingSeek;
            pendingSeek = -1;
            return RESULT_SEEK;
        }
        // Ids keep their marker. A clean end before an id ends the file and sends tracks and the
        // seek map if they are still pending.
        long id = readVint(input, true, true);
        if (id == -1) {
            finish();
            return RESULT_END_OF_INPUT;
        }
        // -1 means an unknown size; a single 0xFF byte, for example, decodes to the all-ones value
        // 0x7F. Such an element's end becomes UNKNOWN.
        long size = readVint(input, false, false);
        long dataStart = input.getPosition();
        long end = size < 0 ? UNKNOWN : dataStart + size;
        // The first element at cuesPosition decides. Cues are read normally. Anything else means
        // the SeekHead entry did not lead to the index, so the seek map goes out without cues and
        // reading returns to the saved cluster.
        if (awaitingCues) {
            awaitingCues = false;
            if (id != ID_CUES) {
                cuesRead = true;
                sendSeekMap();
                return jumpBack(positionHolder);
            }
        }
        if (isMaster((int) id)) {
            if (id == ID_CLUSTER) {
                // Needed for clusters of unknown size, which no end offset closes: a new cluster
                // ends any open cluster and block group first.
                while (!masters.isEmpty() && (masters.peek()[0] == ID_CLUSTER || masters.peek()[0] == ID_BLOCK_GROUP)) {
                    endMaster((int) masters.pop()[0]);
                }
                // position is the cluster's own header offset, saved so the cluster is read again
                // after the index. cuesRead being set by then prevents a second jump.
                if (!seekMapSent && !cuesRead && config.seekUsingCues && cuesPosition > position) {
                    returnPosition = position;
                    awaitingCues = true;
                    positionHolder.position = cuesPosition;
                    return RESULT_SEEK;
                }
                // Tracks are announced at the latest at the first cluster. The seek map carries
                // whatever cue points are known by then.
                endTracks();
                sendSeekMap();
                clusterTimecode = 0;
            }
            startMaster((int) id, dataStart, end);
            masters.push(new long[]{id, end});
            return RESULT_CONTINUE;
        }
        // A leaf of unknown size can be neither read nor skipped.
        if (size < 0) {
            throw new IOException("element " + Long.toHexString(id) + " of unknown size");
        }
        // The int size is capped for reading, while fullSize keeps the real length for the choice
        // between seeking and skipping.
        return readLeaf((int) id, (int) Math.min(size, Integer.MAX_VALUE), size, input, positionHolder);
    }

    /**
     * The stack built while at the index is dropped, and only the Segment is reopened, since
     * reading resumes at a cluster directly under it.
     */
    private int jumpBack(PositionHolder positionHolder) {
        long target = returnPosition;
        returnPosition = -1;
        masters.clear();
        masters.push(new long[]{ID_SEGMENT, segmentEnd});
        if (target < 0) {
            return RESULT_CONTINUE;
        }
        positionHolder.position = target;
        return RESULT_SEEK;
    }

    /**
     * Listed ids are entered without consuming their data, so their children are read next. Any
     * other id is a leaf for readLeaf.
     */
    private static boolean isMaster(int id) {
        switch (id) {
            case ID_SEGMENT:
            case ID_SEEK_HEAD:
            case ID_SEEK:
            case ID_INFO:
            case ID_TRACKS:
            case ID_TRACK_ENTRY:
            case ID_VIDEO:
            case ID_AUDIO:
            case ID_CUES:
            case ID_CUE_POINT:
            case ID_CUE_TRACK_POSITIONS:
            case ID_CLUSTER:
            case ID_BLOCK_GROUP:
                return true;
            default:
                return false;
        }
    }

    /**
     * Resets the fields a master's children fill, so values from an earlier sibling are not
     * carried over.
     */
    private void startMaster(int id, long dataStart, long end) {
        switch (id) {
            case ID_SEGMENT:
                segmentContentStart = dataStart;
                segmentEnd = end;
                break;
            case ID_TRACK_ENTRY:
                currentTrack = new Track();
                break;
            case ID_SEEK:
                seekEntryId = -1;
                seekEntryPosition = -1;
                break;
            case ID_CUE_POINT:
                cueTime = -1;
                break;
            case ID_CUE_TRACK_POSITIONS:
                cueClusterPosition = -1;
                break;
            case ID_BLOCK_GROUP:
                groupReferenced = false;
                break;
            default:
                break;
        }
    }

    private void endMaster(int id) {
        switch (id) {
            case ID_TRACK_ENTRY:
                // Only entries with a positive number are kept, and none after tracks have ended,
                // since endTracks would never give them an output.
                if (!tracksEnded && currentTrack != null && currentTrack.number > 0) {
                    tracks.put(currentTrack.number, currentTrack);
                }
                currentTrack = null;
                break;
            case ID_TRACKS:
                endTracks();
                break;
            case ID_SEEK:
                // SeekPosition counts from the Segment's data. For example, data starting at 52
                // and a position of 4000 give cuesPosition 4052.
                if (seekEntryId == ID_CUES && seekEntryPosition >= 0 && segmentContentStart >= 0) {
                    cuesPosition = segmentContentStart + seekEntryPosition;
                }
                break;
            case ID_CUE_TRACK_POSITIONS:
                // Takes one point per CueTrackPositions that has both values. A second track's
                // position for the same time is dropped, so times 0, 0 and 500 leave two points.
                if (cueTime >= 0 && cueClusterPosition >= 0 && segmentContentStart >= 0) {
                    long[] last = cuePoints.isEmpty() ? null : cuePoints.get(cuePoints.size() - 1);
                    if (last == null || last[0] != cueTime) {
                        cuePoints.add(new long[]{cueTime, segmentContentStart + cueClusterPosition});
                    }
                }
                break;
            case ID_BLOCK_GROUP:
                commitGroup();
                break;
            // The index is complete, so the seek map goes out now. When it was reached by the jump
            // from a cluster, the stack is reset to the Segment, and read returns the saved offset
            // before anything else.
            case ID_CUES:
                cuesRead = true;
                sendSeekMap();
                if (returnPosition >= 0) {
                    pendingSeek = returnPosition;
                    returnPosition = -1;
                    masters.clear();
                    masters.push(new long[]{ID_SEGMENT, segmentEnd});
                }
                break;
            default:
                break;
        }
    }

    /**
     * track is captured before the switch, so track fields are taken only inside a TrackEntry.
     * Leaves nobody handles are skipped in place, or passed by a seek when they exceed
     * config.maxSkipInPlace.
     */
    private int readLeaf(int id, int size, long fullSize, j1.ExtractorInput input, PositionHolder positionHolder) throws IOException {
        Track track = currentTrack;
        switch (id) {
            case ID_TIMECODE_SCALE:
                // Affects times converted afterwards. The duration and cue times are converted
                // only in sendSeekMap.
                timecodeScaleNs = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_DURATION:
                durationTicks = readFloat(input, size);
                return RESULT_CONTINUE;
            case ID_SEEK_ID:
                seekEntryId = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_SEEK_POSITION:
                seekEntryPosition = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_CUE_TIME:
                cueTime = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_CUE_CLUSTER_POSITION:
                cueClusterPosition = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_CLUSTER_TIMECODE:
                clusterTimecode = readUnsigned(input, size);
                return RESULT_CONTINUE;
            case ID_SIMPLE_BLOCK:
            case ID_BLOCK:
                readBlock(id, size, input);
                return RESULT_CONTINUE;
            case ID_REFERENCE_BLOCK:
                // Only its presence matters; its bytes fall through to the skip below.
                groupReferenced = true;
                break;
            default:
                break;
        }
        if (track != null) {
            switch (id) {
                case ID_TRACK_NUMBER:
                    track.number = readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_TRACK_TYPE:
                    track.matroskaType = (int) readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_CODEC_ID:
                    track.codecId = readString(input, size);
                    return RESULT_CONTINUE;
                case ID_CODEC_PRIVATE:
                    track.codecPrivate = new byte[size];
                    input.readFully(track.codecPrivate, 0, size, false);
                    return RESULT_CONTINUE;
                // The first Language value stays. LanguageBCP47 always overwrites, so a BCP 47 tag
                // wins whichever order the two come in.
                case ID_LANGUAGE:
                    if (track.language == null) {
                        track.language = readString(input, size);
                    } else {
                        input.skipFully(size, false);
                    }
                    return RESULT_CONTINUE;
                case ID_LANGUAGE_BCP47:
                    track.language = readString(input, size);
                    return RESULT_CONTINUE;
                case ID_DEFAULT_DURATION:
                    track.defaultDurationNs = readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_PIXEL_WIDTH:
                    track.width = (int) readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_PIXEL_HEIGHT:
                    track.height = (int) readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_SAMPLING_FREQUENCY:
                    // Stored as a float; 44100.0 becomes 44100.
                    track.sampleRate = (int) Math.round(readFloat(input, size));
                    return RESULT_CONTINUE;
                case ID_CHANNELS:
                    track.channels = (int) readUnsigned(input, size);
                    return RESULT_CONTINUE;
                case ID_BIT_DEPTH:
                    track.bitDepth = (int) readUnsigned(input, size);
                    return RESULT_CONTINUE;
                default:
                    break;
            }
        }
        // The header has been read, so the current position plus fullSize is the next element's
        // offset.
        if (fullSize > config.maxSkipInPlace) {
            positionHolder.position = input.getPosition() + fullSize;
            return RESULT_SEEK;
        }
        input.skipFully(size, false);
        return RESULT_CONTINUE;
    }

    private void readBlock(int id, int size, j1.ExtractorInput input) throws IOException {
        // Block header: a track-number vint with its marker stripped, a signed 16-bit time
        // relative to the cluster, and a flags byte. Bytes FF F6 give -10 ticks.
        long start = input.getPosition();
        long trackNumber = readVint(input, false, false);
        input.readFully(scratch, 0, 3, false);
        int relative = (short) (((scratch[0] & 0xff) << 8) | (scratch[1] & 0xff));
        int blockFlags = scratch[2] & 0xff;
        // Payload left after the header. With size 1000 and a one-byte track number, the header
        // takes 4 bytes, leaving 996.
        int remaining = size - (int) (input.getPosition() - start);
        Track track = tracks.get(trackNumber);
        // Blocks of unknown tracks, or of tracks left without an output, are skipped whole.
        if (track == null || track.out == null) {
            input.skipFully(remaining, false);
            return;
        }
        boolean keyFrame = (blockFlags & 0x80) != 0;
        // Bits 1-2 of the flags select the lacing: 0 none, 1 Xiph, 2 fixed size, 3 EBML.
        int lacing = (blockFlags & 0x06) >> 1;
        int[] sizes;
        if (lacing == 0) {
            sizes = new int[]{remaining};
        } else {
            input.readFully(scratch, 0, 1, false);
            // The byte holds the frame count minus one, so 2 means three frames. remaining drops
            // by this byte.
            int count = (scratch[0] & 0xff) + 1;
            remaining--;
            sizes = new int[count];
            if (lacing == 2) {
                for (int i = 0; i < count; i++) {
                    // All frames share the payload equally: 300 bytes over three frames gives 100
                    // each.
                    sizes[i] = remaining / count;
                }
            } else {
                // Only the first count-1 sizes are coded; the last frame takes what remains after
                // the size bytes.
                long before = input.getPosition();
                int total = 0;
                for (int i = 0; i < count - 1; i++) {
                    if (lacing == 1) {
                        // Xiph sizes add bytes while they are 255: 255 then 44 make 299.
                        int value = 0;
                        int b;
                        do {
                            input.readFully(scratch, 0, 1, false);
                            b = scratch[0] & 0xff;
                            value += b;
                        } while (b == 255);
                        sizes[i] = value;
                    } else if (i == 0) {
                        sizes[i] = (int) readVint(input, false, false);
                    } else {
                        // Later EBML sizes are signed differences: raw minus bias, with bias
                        // 2^(7*length-1)-1. For a one-byte vint the bias is 63, so raw 60 after a
                        // 500-byte frame gives 497.
                        long at = input.getPosition();
                        long raw = readVint(input, false, false);
                        int length = (int) (input.getPosition() - at);
                        long bias = (1L << (7 * length - 1)) - 1;
                        sizes[i] = sizes[i - 1] + (int) (raw - bias);
                    }
                    total += sizes[i];
                }
                remaining -= (int) (input.getPosition() - before);
                // With 995 bytes after the count byte, 3 size bytes and 600 bytes in the first two
                // frames, the last frame gets 392.
                sizes[count - 1] = remaining - total;
            }
        }
        // Cluster time 2000 and relative time -10 at the default scale give 1990 ticks, which is
        // 1,990,000 µs.
        long blockTimeUs = ticksToUs(clusterTimecode + relative);
        // A DefaultDuration of 20,000,000 ns spaces laced frames 20,000 µs apart. Without one, all
        // frames share the block time.
        long frameUs = track.defaultDurationNs > 0 ? track.defaultDurationNs / 1000 : 0;
        for (int i = 0; i < sizes.length; i++) {
            int left = sizes[i];
            if (left < 0) {
                throw new IOException("bad lace sizes in track " + trackNumber);
            }
            while (left > 0) {
                // Runs until the returned counts add up to the frame's size.
                int read = track.out.c(input, left, false);
                left -= read;
            }
            // SimpleBlock frames are handed on at once with the block's key flag. Block frames
            // wait for their group's end.
            if (id != ID_BLOCK) {
                track.out.b(blockTimeUs + i * frameUs, keyFrame ? FLAG_KEY_FRAME : 0, sizes[i], 0, null);
            }
        }
        if (id == ID_BLOCK) {
            // A later Block in the same group replaces the one held here.
            groupTrack = track;
            groupTimeUs = blockTimeUs;
            groupFrameUs = frameUs;
            groupSizes = sizes;
        }
    }

    /** Hands on the group's Block frames, each followed in the output by the frames after it. */
    private void commitGroup() {
        Track track = groupTrack;
        // Cleared first, so a group is committed once and a group without a Block commits nothing.
        groupTrack = null;
        if (track == null) {
            return;
        }
        int after = 0;
        for (int size : groupSizes) {
            after += size;
        }
        for (int i = 0; i < groupSizes.length; i++) {
            // after becomes the byte count of the later frames: sizes 100, 200 and 300 give 500,
            // 300 and 0.
            after -= groupSizes[i];
            // Without a ReferenceBlock, each frame of the group is marked as a key frame.
            track.out.b(groupTimeUs + i * groupFrameUs, groupReferenced ? 0 : FLAG_KEY_FRAME, groupSizes[i], after, null);
        }
    }

    private void endTracks() {
        // Runs once there is an output, whichever comes first: the Tracks end, the first cluster
        // or the end of input. Without an output, tracksEnded stays false, so a later call can
        // still succeed.
        if (tracksEnded || output == null) {
            return;
        }
        tracksEnded = true;
        for (Track track : tracks.values()) {
            int type = track.trackType();
            // Skipped tracks keep a null out, so readBlock drops their blocks.
            if (type == TYPE_OTHER && !config.exposeAllTracks) {
                continue;
            }
            track.out = output.D((int) track.number, type);
            track.out.d(track.format());
        }
        output.j();
    }

    private void finish() {
        endTracks();
        sendSeekMap();
    }

    private void sendSeekMap() {
        if (seekMapSent || output == null) {
            return;
        }
        seekMapSent = true;
        // 60000.0 ticks at 1,000,000 ns per tick give 60,000,000 µs.
        long durationUs = durationTicks < 0 ? SeekMap.UNKNOWN_DURATION : (long) (durationTicks * timecodeScaleNs / 1000.0);
        if (cuePoints.isEmpty()) {
            // With no cue points the map still carries the duration and the offset of the
            // Segment's data, or 0 when no Segment was seen.
            output.t(new SeekMap.Unseekable(durationUs, Math.max(segmentContentStart, 0)));
            return;
        }
        int n = cuePoints.size();
        long[] times = new long[n];
        long[] positions = new long[n];
        for (int i = 0; i < n; i++) {
            // Cue times are converted with the scale in force when the map is sent.
            times[i] = ticksToUs(cuePoints.get(i)[0]);
            positions[i] = cuePoints.get(i)[1];
        }
        output.t(new CueSeekMap(times, positions, durationUs));
    }

    private long ticksToUs(long ticks) {
        // Multiplying before dividing keeps odd scales close: 3 ticks at 333,333 ns give 999 µs.
        return ticks * timecodeScaleNs / 1000L;
    }

    /** Reads an EBML variable-length integer: keepMarker for element ids; -1 at a clean end when allowed, and for an all-ones (unknown) size. */
    private long readVint(j1.ExtractorInput input, boolean allowEnd, boolean keepMarker) throws IOException {
        // allowEnd covers only the first byte. Under the input's contract, an input cut after that
        // byte raises EOFException.
        if (!input.readFully(scratch, 0, 1, allowEnd)) {
            return -1;
        }
        int first = scratch[0] & 0xff;
        // The leading zero bits give the width: 0x1A means four bytes. A zero byte has no marker
        // and is rejected.
        int length = vintLength(first);
        if (length < 0) {
            throw new IOException("bad EBML number at " + (input.getPosition() - 1));
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1, false);
        }
        return assemble(scratch, length, keepMarker);
    }

    /**
     * Like readVint, but it peeks and reports any trouble as -1 instead of throwing, as sniff
     * needs.
     */
    private static long peekVint(j1.ExtractorInput input, boolean keepMarker) throws IOException {
        byte[] bytes = new byte[8];
        if (!input.peekFully(bytes, 0, 1, true)) {
            return -1;
        }
        int length = vintLength(bytes[0] & 0xff);
        if (length < 0) {
            return -1;
        }
        if (length > 1 && !input.peekFully(bytes, 1, length - 1, true)) {
            return -1;
        }
        return assemble(bytes, length, keepMarker);
    }

    private static int vintLength(int first) {
        // One more than the position of the first set bit: 0x80 gives 1, 0x40 gives 2, 0x01 gives
        // 8 and 0x00 gives -1.
        for (int i = 0; i < 8; i++) {
            if ((first & (0x80 >> i)) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    private static long assemble(byte[] bytes, int length, boolean keepMarker) {
        // Without keepMarker the marker bit is masked off, so 0x41 0x23 gives 0x0123. The all-ones
        // check applies only to sizes.
        long value = keepMarker ? bytes[0] & 0xff : bytes[0] & (0xff >> length);
        boolean allOnes = value == (0xff >> length);
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
            allOnes &= (bytes[i] & 0xff) == 0xff;
        }
        return !keepMarker && allOnes ? -1 : value;
    }

    private long readUnsigned(j1.ExtractorInput input, int size) throws IOException {
        // Big-endian: 0F 42 40 gives 1,000,000. Values over 8 bytes are skipped and read as 0.
        if (size > 8) {
            input.skipFully(size, false);
            return 0;
        }
        input.readFully(scratch, 0, size, false);
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (scratch[i] & 0xff);
        }
        return value;
    }

    private double readFloat(j1.ExtractorInput input, int size) throws IOException {
        long bits = readUnsigned(input, size);
        // Four or eight bytes are IEEE 754 bits; any other length is consumed and read as 0.
        if (size == 4) {
            return Float.intBitsToFloat((int) bits);
        }
        return size == 8 ? Double.longBitsToDouble(bits) : 0;
    }

    private static String readString(j1.ExtractorInput input, int size) throws IOException {
        byte[] bytes = new byte[size];
        input.readFully(bytes, 0, size, false);
        int length = size;
        // Trailing zero bytes are cut off before decoding.
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /** The DocType inside an EBML header's bytes, or "" when it has none. */
    private static String docTypeOf(byte[] header) {
        // Walks the header's children as id, size and data, and stops with "" at the first piece
        // that runs past the buffer.
        int i = 0;
        while (i < header.length) {
            int idLength = vintLength(header[i] & 0xff);
            if (idLength < 0 || i + idLength > header.length) {
                return "";
            }
            // Copied because assemble reads from index 0.
            long id = assemble(java.util.Arrays.copyOfRange(header, i, i + idLength), idLength, true);
            i += idLength;
            if (i >= header.length) {
                return "";
            }
            int sizeLength = vintLength(header[i] & 0xff);
            if (sizeLength < 0 || i + sizeLength > header.length) {
                return "";
            }
            long size = assemble(java.util.Arrays.copyOfRange(header, i, i + sizeLength), sizeLength, false);
            i += sizeLength;
            if (size < 0 || i + size > header.length) {
                return "";
            }
            if (id == ID_DOC_TYPE) {
                int length = (int) size;
                while (length > 0 && header[i + length - 1] == 0) {
                    length--;
                }
                return new String(header, i, length, StandardCharsets.US_ASCII);
            }
            i += (int) size;
        }
        return "";
    }

    /** One track entry as read, and its output once tracks have ended. */
    private static final class Track {
        /**
         * Numeric fields stay -1, or 0 for defaultDurationNs, when the entry lacks the element.
         * out stays null until endTracks, and for hidden tracks.
         */
        long number;
        int matroskaType;
        String codecId = "";
        byte[] codecPrivate;
        String language;
        long defaultDurationNs;
        int width = -1;
        int height = -1;
        int sampleRate = -1;
        int channels = -1;
        int bitDepth = -1;
        j1.i0_2 out;

        int trackType() {
            switch (matroskaType) {
                case 1:
                    return TYPE_VIDEO;
                case 2:
                    return TYPE_AUDIO;
                case 17:
                    return TYPE_TEXT;
                default:
                    return TYPE_OTHER;
            }
        }

        o0.n_2 format() {
            o0.m_2 builder = new o0.m_2();
            builder.a = String.valueOf(number);
            builder.k = codecId;
            builder.n = mimeType(codecId);
            // "eng" stands in when neither language element was present.
            builder.language = language == null ? "eng" : language;
            builder.width = width;
            builder.height = height;
            builder.sampleRate = sampleRate;
            builder.channelCount = channels;
            builder.q = initializationData();
            return new o0.n_2(builder);
        }

        /** The codec set-up data: Vorbis's private data holds three laced headers, of which the first and last count. */
        List initializationData() {
            // With no CodecPrivate there is no set-up data at all.
            if (codecPrivate == null) {
                return Collections.emptyList();
            }
            if ("A_VORBIS".equals(codecId) && codecPrivate.length > 3 && codecPrivate[0] == 2) {
                // For private data starting 02 1E 40, the sizes are 30 and 64: the id header spans
                // 3 to 33 and the setup runs from 97 to the end. If these offsets do not fit, the
                // whole private data is used.
                int offset = 1;
                int[] sizes = new int[2];
                for (int i = 0; i < 2; i++) {
                    int value = 0;
                    int b;
                    do {
                        b = codecPrivate[offset++] & 0xff;
                        value += b;
                    } while (b == 255 && offset < codecPrivate.length);
                    sizes[i] = value;
                }
                int idEnd = offset + sizes[0];
                int setupStart = idEnd + sizes[1];
                if (setupStart <= codecPrivate.length) {
                    ArrayList<byte[]> list = new ArrayList<>();
                    list.add(java.util.Arrays.copyOfRange(codecPrivate, offset, idEnd));
                    list.add(java.util.Arrays.copyOfRange(codecPrivate, setupStart, codecPrivate.length));
                    return list;
                }
            }
            ArrayList<byte[]> list = new ArrayList<>();
            list.add(codecPrivate);
            return list;
        }

        static String mimeType(String codecId) {
            // Prefix tests cover the AAC and PCM ids that carry suffixes, such as A_AAC/MPEG4/LC.
            // Unlisted ids give null.
            if (codecId.startsWith("A_AAC")) {
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            }
            if (codecId.startsWith("A_PCM")) {
                return MediaFormat.MIMETYPE_AUDIO_RAW;
            }
            switch (codecId) {
                case "A_OPUS":
                    return MediaFormat.MIMETYPE_AUDIO_OPUS;
                case "A_VORBIS":
                    return MediaFormat.MIMETYPE_AUDIO_VORBIS;
                case "A_MPEG/L3":
                case "A_MPEG/L2":
                    return MediaFormat.MIMETYPE_AUDIO_MPEG;
                case "A_AC3":
                    return MediaFormat.MIMETYPE_AUDIO_AC3;
                case "A_EAC3":
                    return MediaFormat.MIMETYPE_AUDIO_EAC3;
                case "A_FLAC":
                    return MediaFormat.MIMETYPE_AUDIO_FLAC;
                case "A_DTS":
                    return "audio/vnd.dts";
                case "A_TRUEHD":
                    return "audio/true-hd";
                case "V_MPEG4/ISO/AVC":
                    return MediaFormat.MIMETYPE_VIDEO_AVC;
                case "V_MPEGH/ISO/HEVC":
                    return MediaFormat.MIMETYPE_VIDEO_HEVC;
                case "V_VP8":
                    return MediaFormat.MIMETYPE_VIDEO_VP8;
                case "V_VP9":
                    return MediaFormat.MIMETYPE_VIDEO_VP9;
                case "V_AV1":
                    return MediaFormat.MIMETYPE_VIDEO_AV1;
                case "S_TEXT/UTF8":
                    return MediaFormat.MIMETYPE_TEXT_SUBRIP;
                case "S_TEXT/ASS":
                case "S_TEXT/SSA":
                    return "text/x-ssa";
                case "S_TEXT/WEBVTT":
                    return "text/vtt";
                default:
                    return null;
            }
        }
    }

    /** Seek map built from the file's Cues: times (µs) and the byte positions of their clusters. */
    public static final class CueSeekMap implements SeekMap {
        /**
         * Parallel arrays in cue order, times in µs.
         */
        public final long[] timesUs;
        public final long[] positions;
        public final long durationUs;

        public CueSeekMap(long[] timesUs, long[] positions, long durationUs) {
            this.timesUs = timesUs;
            this.positions = positions;
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return timesUs.length > 0;
        }

        @Override
        public long durationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            int found = extractor.ChunkTable.floorIndex(timesUs, timeUs);
            SeekPoint first = new SeekPoint(timesUs[found], positions[found]);
            // A single point is returned when the found time is at or after timeUs or is the last
            // one; otherwise the found point and the next one bracket the time.
            if (timesUs[found] >= timeUs || found + 1 >= timesUs.length) {
                return new SeekPoints(first);
            }
            return new SeekPoints(first, new SeekPoint(timesUs[found + 1], positions[found + 1]));
        }
    }
}
