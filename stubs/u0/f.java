/*
 * Stand-in for media3's DecoderInputBuffer: one encoded sample in data j with its time l (µs) and
 * its flags g (4 end of stream, 1 key frame, ...). h makes room for a write, i flips the data for
 * reading and e clears the buffer for reuse. The replacement mode says how a too small data buffer
 * is replaced: 0 not at all, 1 with a heap buffer, 2 with a direct buffer; paddingSize extra bytes
 * are added to every allocation.
 */
package u0;

import java.nio.ByteBuffer;

public class f {
    public final int bufferReplacementMode;
    public final int paddingSize;
    public int g;
    public ByteBuffer j;
    public long l;

    public f(int bufferReplacementMode, int paddingSize) {
        this.bufferReplacementMode = bufferReplacementMode;
        this.paddingSize = paddingSize;
    }

    public final boolean d(int flag) {
        return (g & flag) == flag;
    }

    public final void b(int flag) {
        g |= flag;
    }

    public void e() {
        g = 0;
        if (j != null) {
            j.clear();
        }
    }

    public final void h(int length) {
        int required = length + paddingSize;
        ByteBuffer current = j;
        if (current == null) {
            j = allocate(required);
            return;
        }
        int position = current.position();
        if (current.capacity() >= position + required) {
            return;
        }
        ByteBuffer replacement = allocate(position + required);
        replacement.order(current.order());
        if (position > 0) {
            current.flip();
            replacement.put(current);
        }
        j = replacement;
    }

    public final void i() {
        if (j != null) {
            j.flip();
        }
    }

    private ByteBuffer allocate(int size) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(size);
        }
        if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(size);
        }
        int capacity = j == null ? 0 : j.capacity();
        throw new IllegalStateException("Buffer too small (" + capacity + " < " + size + ")");
    }
}
