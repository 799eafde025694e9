/*
 * Helpers used when syncing decks and scanning media: toJson writes a deck list back in the form
 * ReplyUtils.parseDecks reads, and readMp4Index builds a seek index for a fragmented MP4 file from
 * its segment index (sidx) or, without one, from the start of every movie fragment (moof).
 */
package core;

import app.ui.DeckInfo;
import app.ui.UriFileReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Toolkit {
    private Toolkit() {
    }

    /**
     * The list is raw, and each element is cast to DeckInfo, so any other element type throws
     * ClassCastException.
     */
    public static JSONArray toJson(List decks) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object o : decks) {
            DeckInfo deck = (DeckInfo) o;
            // A null courseLevel is written as JSONObject.NULL. org.json's put with a plain null
            // would drop the key, but this way the key is kept with an explicit null.
            array.put(new JSONObject()
                    .put("id", deck.id)
                    .put("name", deck.name)
                    .put("path", deck.path)
                    .put("depth", deck.depth)
                    .put("courseLevel", deck.courseLevel != null ? deck.courseLevel : JSONObject.NULL)
                    .put("isDefault", deck.isDefault)
                    .put("separate", deck.separate));
        }
        return array;
    }

    /** Returns the index, or null when the file has no fragments that can be read within the limit. */
    public static SeekTable readMp4Index(UriFileReader source, ScanLimit limit) throws IOException {
        long size = source.size;
        long position = 0;
        long timescale = 0;
        ArrayList<long[]> fragments = new ArrayList<>();
        // If no mdat box is seen, the end offset falls back to the file size.
        long lastFragmentEnd = size;
        // Walks the top-level boxes in file order, jumping by each box's size. The loop stops once
        // fewer than 8 bytes remain for a header.
        while (position + 8 <= size) {
            // Checked once per box, so a long scan can be abandoned with a null result partway
            // through the file.
            if (limit.expired()) {
                return null;
            }
            // Sixteen bytes are read so that the 64-bit size of a large box is available without a
            // second read.
            ByteBuffer header = read(source, position, 16);
            // The 32-bit size is read as unsigned, so values of 2^31 and above stay positive.
            long boxSize = header.getInt() & 0xFFFFFFFFL;
            int type = header.getInt();
            int headerSize = 8;
            // Size 1 means a 64-bit size follows the type, making the header 16 bytes. Size 0
            // means the box runs to the end of the file.
            if (boxSize == 1) {
                boxSize = header.getLong();
                headerSize = 16;
            } else if (boxSize == 0) {
                boxSize = size - position;
            }
            // A size smaller than its own header cannot advance position, so the scan stops here
            // instead of looping.
            if (boxSize < headerSize) {
                break;
            }
            // Only the timescale is taken from moov. Since it is first used after the loop, moov
            // may come before or after the fragments.
            if (type == fourCc("moov")) {
                timescale = findTimescale(source, position + headerSize, position + boxSize);
            } else if (type == fourCc("sidx")) {
                // The first sidx that yields a table ends the scan right away. The fragments
                // collected so far are not used in that case.
                SeekTable table = readSidx(source, position, headerSize, boxSize);
                if (table != null) {
                    return table;
                }
            } else if (type == fourCc("moof")) {
                // A moof without a readable tfdt (result -1) is left out of the index.
                long time = findDecodeTime(source, position + headerSize, position + boxSize);
                if (time >= 0) {
                    fragments.add(new long[]{time, position});
                }
            } else if (type == fourCc("mdat")) {
                // Keeps the end of the most recent mdat, so endOffset becomes where the last
                // fragment's media data ends.
                lastFragmentEnd = position + boxSize;
            }
            position += boxSize;
        }
        // Both fragments and a timescale are needed to build µs times; otherwise the result is
        // null.
        if (fragments.isEmpty() || timescale <= 0) {
            return null;
        }
        long[] times = new long[fragments.size()];
        long[] offsets = new long[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            // Converts from the media timescale to µs. For example, 180000 at timescale 90000
            // gives 2,000,000 µs.
            times[i] = fragments.get(i)[0] * 1000000L / timescale;
            offsets[i] = fragments.get(i)[1];
        }
        // The duration given is the start time of the last fragment.
        return new SeekTable(times, offsets, times[times.length - 1], lastFragmentEnd);
    }

    private static SeekTable readSidx(UriFileReader source, long boxStart, int headerSize, long boxSize) throws IOException {
        // The body is read up to its own length, and at most 1 MiB (1 << 20 bytes).
        ByteBuffer box = read(source, boxStart + headerSize, (int) Math.min(boxSize - headerSize, 1 << 20));
        int version = box.get() & 0xFF;
        // Skips the three flag bytes and the 4-byte reference ID that follow the version.
        box.position(box.position() + 3 + 4);
        long timescale = box.getInt() & 0xFFFFFFFFL;
        // Earliest presentation time and first offset are 32-bit in version 0 and 64-bit in other
        // versions.
        long earliest = version == 0 ? box.getInt() & 0xFFFFFFFFL : box.getLong();
        long firstOffset = version == 0 ? box.getInt() & 0xFFFFFFFFL : box.getLong();
        // Skips the 16 reserved bits before the 16-bit reference count.
        box.getShort();
        int count = box.getShort() & 0xFFFF;
        // Without a timescale or any reference no table can be built. The null result lets the
        // caller go on scanning.
        if (timescale == 0 || count == 0) {
            return null;
        }
        long[] times = new long[count];
        long[] offsets = new long[count];
        // first_offset counts from the first byte after the sidx box, so the first chunk starts at
        // boxStart + boxSize + firstOffset.
        long offset = boxStart + boxSize + firstOffset;
        long time = earliest;
        for (int i = 0; i < count; i++) {
            // Each reference takes 12 bytes: a size word, a duration, and a third word that is
            // skipped.
            long sizeField = box.getInt() & 0xFFFFFFFFL;
            long duration = box.getInt() & 0xFFFFFFFFL;
            box.getInt();
            // Converts to µs. For example, 48000 at timescale 48000 gives 1,000,000 µs.
            times[i] = time * 1000000L / timescale;
            offsets[i] = offset;
            // The top bit of the size word is the reference type, so only the low 31 bits are
            // added to the offset.
            offset += sizeField & 0x7FFFFFFFL;
            time += duration;
        }
        // The duration and end offset are the running totals after the last reference, that is,
        // where it ends.
        return new SeekTable(times, offsets, time * 1000000L / timescale, offset);
    }

    /** The timescale of the first track's media header (trak/mdia/mdhd) inside moov. */
    private static long findTimescale(UriFileReader source, long start, long end) throws IOException {
        // Returns on the first trak it meets and descends into it and then mdia, so only the first
        // track's mdhd counts. The result is 0 when none is found or a box size is below 8.
        long position = start;
        while (position + 8 <= end) {
            ByteBuffer header = read(source, position, 8);
            long boxSize = header.getInt() & 0xFFFFFFFFL;
            int type = header.getInt();
            if (boxSize < 8) {
                return 0;
            }
            if (type == fourCc("trak") || type == fourCc("mdia")) {
                return findTimescale(source, position + 8, position + boxSize);
            }
            if (type == fourCc("mdhd")) {
                // After the version and flags, the creation and modification times take 16 bytes
                // in version 1 and 8 bytes otherwise. The timescale follows them.
                ByteBuffer body = read(source, position + 8, 32);
                int version = body.get() & 0xFF;
                body.position(body.position() + 3 + (version == 1 ? 16 : 8));
                return body.getInt() & 0xFFFFFFFFL;
            }
            position += boxSize;
        }
        return 0;
    }

    /** The baseMediaDecodeTime of the first track fragment (traf/tfdt) inside moof, or -1. */
    private static long findDecodeTime(UriFileReader source, long start, long end) throws IOException {
        // Descends into the first traf only. The result -1 marks "no decode time" for the caller.
        long position = start;
        while (position + 8 <= end) {
            ByteBuffer header = read(source, position, 8);
            long boxSize = header.getInt() & 0xFFFFFFFFL;
            int type = header.getInt();
            if (boxSize < 8) {
                return -1;
            }
            if (type == fourCc("traf")) {
                return findDecodeTime(source, position + 8, position + boxSize);
            }
            if (type == fourCc("tfdt")) {
                ByteBuffer body = read(source, position + 8, 12);
                int version = body.get() & 0xFF;
                // Skips the version byte and the three flag bytes. The time is 64-bit in version 1
                // and 32-bit otherwise.
                body.position(4);
                return version == 1 ? body.getLong() : body.getInt() & 0xFFFFFFFFL;
            }
            position += boxSize;
        }
        return -1;
    }

    /**
     * Positional reads fill the buffer until it is full or a read returns nothing. After the flip,
     * the limit is the number of bytes actually read, which is fewer than length at the end of the
     * file.
     */
    private static ByteBuffer read(UriFileReader source, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        while (buffer.hasRemaining()) {
            int read = source.channel.read(buffer, position + buffer.position());
            if (read <= 0) {
                break;
            }
        }
        buffer.flip();
        return buffer;
    }

    private static int fourCc(String type) {
        // Packs the four ASCII characters big-endian, matching the box type that ByteBuffer.getInt
        // reads. For example, "moov" gives 0x6D6F6F76.
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }
}
