/*
 * Collects several input samples into one buffer. appendBuffer copies each sample's bytes into
 * this buffer's data, keeps the first sample's timestamp and flag, and records the latest
 * timestamp. e() clears the batch count so the buffer can be filled again.
 */
package app.bridge;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BatchInputBuffer extends u0.f {
   public long lastTimeUs;
   public int bufferCount;
   public int maxBufferCount;

   @Override
   public final void e() {
      super.e();
      this.bufferCount = 0;
   }

   // Copies the sample into this batch; returns false when it no longer fits.
   public final boolean appendBuffer(u0.f buffer) {
      // Each of these three flag checks is passed to r0.a_2.c as a condition that must hold.
      r0.a_2.c(!buffer.d(1073741824));
      r0.a_2.c(!buffer.d(268435456));
      r0.a_2.c(!buffer.d(4));
      if (this.hasData()) {
         if (this.bufferCount >= this.maxBufferCount) {
            return false;
         }

         Buffer incoming = buffer.j;
         if (incoming != null) {
            Buffer current = this.j;
            if (current != null) {
               int position = current.position();
               // Example: 3,000,000 bytes already written plus 100,000 incoming is more than
               // 3,072,000, so the sample is refused.
               if (incoming.remaining() + position > 3072000) {
                  return false;
               }
            }
         }
      }

      // Only the first sample of a batch sets the timestamp l, and sets g to 1 when its flag 1 is
      // present.
      if (this.bufferCount++ == 0) {
         this.l = buffer.l;
         if (buffer.d(1)) {
            this.g = 1;
         }
      }

      ByteBuffer data = buffer.j;
      if (data != null) {
         this.h(data.remaining());
         this.j.put(data);
      }

      this.lastTimeUs = buffer.l;
      return true;
   }

   public final boolean hasData() {
      return this.bufferCount > 0;
   }

   public BatchInputBuffer(int bufferMode, int paddingSize) {
      super(bufferMode, paddingSize);
   }
}
