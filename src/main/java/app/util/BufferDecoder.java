/*
 * Dereferences the input's buffer j, which throws on null, and passes r0.a_2.c whether j sits at
 * position 0 with a backing array at offset 0. It then hands both to the subclass's decodeBuffer.
 */
package app.util;

import java.nio.ByteBuffer;

public abstract class BufferDecoder {
    public o0.b0_2 decode(s1.a_2 inputBuffer) {
        ByteBuffer byteBuffer = inputBuffer.j;
        byteBuffer.getClass();
        r0.a_2.c(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return decodeBuffer(inputBuffer, byteBuffer);
    }

    public abstract o0.b0_2 decodeBuffer(s1.a_2 inputBuffer, ByteBuffer byteBuffer);
}
