/*
 * Receives sample bytes and sample boundaries through a, c and b, and stores the format from d.
 * While sink is set, bytes pile up at the end of buffer, and each b call cuts one sample out by
 * size and offset and hands it to sink.queueSample with the shared clock. Without sink, bytes are
 * read and discarded, and b only advances clock.lastTimeUs.
 */
package app.ui;

import java.io.EOFException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Приёмник дорожки: пока задан [sink], копит байты сэмплов в буфере и отдаёт их целиком
 * в sink; без sink данные читаются в scratch и отбрасываются, запоминается только время.
 */
public final class TrackOutputAdapter implements j1.i0_2 {
    public o0.n_2 format;
    public SeekDecodeTask sink;
    public final int trackId;
    public final int flags;
    public final ExtractionState clock;
    public final a0.c buffer =
            new a0.c();
    /**
     * Throwaway target used when no sink is set; each read is capped at its 16 KiB length.
     */
    public final byte[] scratch = new byte[16 * 1024];

    public TrackOutputAdapter(int trackId, int flags, ExtractionState clock) {
        this.trackId = trackId;
        this.flags = flags;
        this.clock = clock;
        // Initial 64 KiB backing array; f_2 is the fill count, and o(n) is called before every
        // write of n bytes.
        buffer.g = new byte[64 * 1024];
    }

    @Override
    public void a(r0.p_2 data, int length, int options) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (sink != null) {
            byte[] thisArray = data.a;
            Intrinsics.checkNotNullExpressionValue(thisArray, "getData(...)");
            int position = data.b;
            a0.c temp = buffer;
            temp.o(length);
            System.arraycopy(thisArray, position, (byte[]) temp.g, temp.f_2, length);
            temp.f_2 += length;
        }
        data.G(length);
    }

    @Override
    public void b(long timeUs, int sampleFlags, int size, int offset, j1.h0_2 cryptoData) {
        SeekDecodeTask task = sink;
        ExtractionState clock = this.clock;
        if (task == null) {
            // Keeps the largest time seen, so out-of-order samples never move lastTimeUs backward.
            if (timeUs > clock.lastTimeUs) {
                clock.lastTimeUs = timeUs;
            }
        } else {
            a0.c temp = buffer;
            // The sample ends offset bytes before the fill point. For example, a fill of 1000,
            // size 300 and offset 100 gives bytes 600 to 900; the last 100 bytes then move to the
            // front and the fill becomes 100.
            int endIndex = temp.f_2 - offset;
            int startIndex = endIndex - size;
            byte[] array;
            if (size >= 0 && offset >= 0 && startIndex >= 0) {
                array = ArraysKt.copyOfRange((byte[]) temp.g, startIndex, endIndex);
                // хвост после сэмпла переносим в начало буфера
                byte[] array_ = (byte[]) temp.g;
                System.arraycopy(array_, endIndex, array_, 0, offset);
                temp.f_2 = offset;
            } else {
                // Inconsistent sizes drop the whole buffer, and nothing is queued.
                temp.f_2 = 0;
                array = null;
            }
            // Samples with bit 0x40000000 set in sampleFlags are cut from the buffer but not
            // queued.
            if (array != null && (sampleFlags & 0x40000000) == 0) {
                task.invoke(Long.valueOf(timeUs), array, clock);
            }
        }
    }

    @Override
    public int c(o0.g_2 input, int len, boolean allowEndOfInput) {
        try {
            Intrinsics.checkNotNullParameter(input, "input");
            int read;
            if (sink != null) {
                a0.c n = buffer;
                byte[] dest = n.o(len);
                read = input.read(dest, n.f_2, len);
                // Only positive counts advance the fill, so a -1 at end of input leaves it
                // unchanged.
                if (read > 0) n.f_2 += read;
            } else {
                byte[] array = scratch;
                read = input.read(array, 0, Math.min(array.length, len));
            }

            if (read == -1) {
                // End of input is an error unless the caller allowed it, in which case -1 is
                // returned.
                if (!allowEndOfInput) {
                    throw new EOFException();
                }
                return -1;
            }
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void d(o0.n_2 format) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.format = format;
    }

    /** Пробрасывает проверяемое исключение чтения без объявления в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
