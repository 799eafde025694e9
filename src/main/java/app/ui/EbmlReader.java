/*
 * Reads EBML element IDs, sizes and values from a file through a byte window. The window is
 * refilled with positional channel reads whenever a requested offset falls outside it, and
 * offset is the sequential cursor that readByte advances. The second use shares the same fields:
 * count holds a method key, payload an API key, and offset and position hold the start wall-clock
 * and elapsed times. In that use, d turns a finished task into a status and timing record and
 * posts it to the manager's handler, after resolveRetryConfig picks the per-method config.
 */
package app.ui;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import java.nio.ByteBuffer;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Buffered reader for EBML data from a {@link UriFileReader}. Built with a u3.c manager instead,
 * the same fields carry a call's key and start times and {@link #d} reports the call's timing.
 */
public final class EbmlReader implements n4.b_2 {
   public final Object source;
   public final Object payload;
   /**
    * In reader mode, the absolute offset of the next sequential byte. In
    * call mode, the wall-clock start time in milliseconds, where 0 or less disables timing.
    */
   public long offset;
   /**
    * In reader mode, the file offset of buffer[0], where -1 means the buffer holds nothing yet. In
    * call mode, the start time from elapsedRealtime.
    */
   public long position;
   /**
    * In reader mode, the number of valid bytes in the buffer. In call mode, the method key.
    */
   public int count;

   public EbmlReader(u3.c manager, int methodKey, u3.a_2 apiKey, long startMillis, long startElapsed) {
      this.source = manager;
      this.count = methodKey;
      this.payload = apiKey;
      this.offset = startMillis;
      this.position = startElapsed;
   }

   /**
    * offset and count start at 0 while position is -1, so the first readByteAt always fills the
    * buffer. A bufferSize of 0 leaves every fill empty, so every read returns -1.
    */
   public EbmlReader(UriFileReader reader, int bufferSize) {
      this.source = reader;
      this.payload = new byte[bufferSize];
      this.position = -1L;
   }

   /**
    * Returns the client's per-method config only if it exists with g true, the method key passes
    * its lists, and record.m is below its j; otherwise it returns null. A non-null include list i
    * decides alone and the exclude list k is then ignored. For example, include {3, 7} accepts key
    * 7 and rejects 5, while with no include list an exclude {5} rejects 5 and accepts every other
    * key.
    */
   public static v3.c resolveRetryConfig(u3.k_2 record, com.google.android.gms.common.internal.a_2 client, int methodKey) {
      v3.y_2 info = client.z;
      v3.c config;
      if (info == null) {
         config = null;
      } else {
         config = info.i;
      }
      if (config != null && config.g) {
         int[] included = config.i;
         int index = 0;
         if (included != null) {
            while (true) {
               if (index >= included.length) {
                  return null;
               }
               if (included[index] == methodKey) {
                  break;
               }
               index++;
            }
         } else {
            int[] excluded = config.k;
            if (excluded != null) {
               for (; index < excluded.length; index++) {
                  if (excluded[index] == methodKey) {
                     return null;
                  }
               }
            }
         }
         // The comparison is strict: with j = 5, m = 4 returns the config and m = 5 returns null.
         if (record.m < config.j) {
            return config;
         }
      }
      return null;
   }

   /**
    * Returns the unsigned byte at absolute offset at, or -1 when at is outside 0 to size - 1 or
    * nothing could be read there; offset is not changed. Bytes are served from buffer while at
    * lies between position and position + count - 1.
    */
   public int readByteAt(long at) {
      try {
         byte[] buffer = (byte[]) this.payload;
         UriFileReader reader = (UriFileReader) this.source;
         if (at < reader.size && at >= 0L) {
            long start = this.position;
            // For example, with position 100 and count 4096, offsets 100 to 4195 come from the
            // buffer and offset 4196 triggers a refill starting at 4196.
            if (start < 0L || at < start || at >= start + count) {
               // Refill the buffer starting at the requested position.
               this.position = at;
               count = 0;
               // Reads repeat until the buffer is full or the channel returns 0 or -1, so a short
               // fill near end of file leaves count below buffer.length. The window is then only
               // reused for offsets it actually holds.
               while (true) {
                  int filled = count;
                  if (filled < buffer.length) {
                     long filePosition = this.position + filled;
                     ByteBuffer target = ByteBuffer.wrap(buffer, filled, buffer.length - filled);
                     int read = reader.channel.read(target, filePosition);
                     if (read > 0) {
                        count += read;
                        continue;
                     }
                  }
                  // If the first read returned nothing, the byte is reported missing with -1, and
                  // count stays 0 so the next call tries to refill again.
                  if (count == 0) {
                     return -1;
                  }
                  break;
               }
            }
            // Masking with 0xff maps the signed byte to 0 to 255, which leaves -1 free to mean no
            // byte.
            return buffer[(int) (at - this.position)] & 0xff;
         }
         return -1;
      } catch (Throwable e) {
         // Exceptions from the channel, including checked I/O exceptions, leave unchanged through
         // rethrowUnchecked rather than becoming -1.
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Advances offset only when a byte was read, so at end of data offset stays put and each
    * call keeps returning -1.
    */
   public int readByte() {
      int value = readByteAt(offset);
      if (value >= 0) {
         offset += 1L;
      }
      return value;
   }

   /**
    * Reads up to length bytes from offset and stops at the first missing byte; offset moves by
    * the count actually read. For example, length 10 with 6 bytes left returns a 6-byte copy and
    * advances offset by 6.
    */
   public byte[] readBytes(int length) {
      byte[] bytes = new byte[length];
      int read;
      for (read = 0; read < length; read++) {
         int value = readByteAt(offset + read);
         if (value < 0) {
            break;
         }
         bytes[read] = (byte) value;
      }
      offset += (long) read;
      if (read == length) {
         return bytes;
      }
      byte[] trimmed = Arrays.copyOf(bytes, read);
      Intrinsics.checkNotNullExpressionValue(trimmed, "copyOf(...)");
      return trimmed;
   }

   /**
    * Sends a report only if manager.a() is true, the root config is absent or has g set, and the
    * API key still maps to a record whose client is a com.google.android.gms.common.internal.a_2.
    * The status code is 0 when d() is true, and the Status code plus its connection result code
    * for a t3.d_2 failure. Any other exception gives 101, and the field d being set gives 100;
    * both of these use connection code -1.
    */
   @Override
   public void d(n4.h_2 task) {
      if (((u3.c) this.source).a()) {
         v3.i_2 rootConfig = (v3.i_2) v3.h_2.b().a;
         if (rootConfig == null || rootConfig.g) {
            u3.c manager = (u3.c) this.source;
            u3.a_2 apiKey = (u3.a_2) this.payload;
            u3.k_2 record = (u3.k_2) manager.o.get(apiKey);
            if (record != null) {
               t3.c client = record.c_2;
               if (client instanceof com.google.android.gms.common.internal.a_2) {
                  com.google.android.gms.common.internal.a_2 gmsClient = (com.google.android.gms.common.internal.a_2) client;
                  long startMillis = this.offset;
                  int connectionCode = 0;
                  boolean timingEnabled;
                  // Timing starts enabled only when a positive start time was recorded.
                  if (startMillis > 0L) {
                     timingEnabled = true;
                  } else {
                     timingEnabled = false;
                  }
                  int clientVersion = gmsClient.u;
                  int statusCode = 100;
                  int version;
                  int batchPeriod;
                  int maxCalls;
                  if (rootConfig != null) {
                     timingEnabled &= rootConfig.h;
                     batchPeriod = rootConfig.i;
                     maxCalls = rootConfig.j;
                     version = rootConfig.f;
                     // When the client carries per-method info and e() is false, the method config
                     // replaces the timing flag and maxCalls. A null config means no report is
                     // sent at all.
                     if (gmsClient.z != null && !gmsClient.e()) {
                        v3.c config = resolveRetryConfig(record, gmsClient, count);
                        if (config == null) {
                           return;
                        }
                        // This assignment discards the root config's h, so the method config and
                        // the start time alone decide timing on this path.
                        timingEnabled = config.h && this.offset > 0L;
                        maxCalls = config.j;
                     }
                  } else {
                     // Without a root config the record uses version 0, a batch period of 5000 and
                     // a max of 100 calls, and timing depends only on the start time.
                     version = 0;
                     maxCalls = 100;
                     batchPeriod = 5000;
                  }
                  int latency = -1;
                  if (task.d()) {
                     statusCode = 0;
                  } else if (!task.d) {
                     Exception e = task.a();
                     if (e instanceof t3.d_2) {
                        Status status = ((t3.d_2) e).f;
                        statusCode = status.f;
                        s3.a_2 result = status.i;
                        if (result != null) {
                           connectionCode = result.g;
                        } else {
                           connectionCode = -1;
                        }
                     } else {
                        statusCode = 101;
                        connectionCode = -1;
                     }
                  } else {
                     connectionCode = -1;
                  }
                  long endMillis;
                  long start;
                  // When timing is off, start and end stay 0 and latency stays -1. Otherwise start
                  // and end are wall-clock milliseconds, and latency is measured on the
                  // elapsedRealtime clock.
                  if (timingEnabled) {
                     start = this.offset;
                     long startElapsed = this.position;
                     endMillis = System.currentTimeMillis();
                     latency = (int) (SystemClock.elapsedRealtime() - startElapsed);
                  } else {
                     start = 0L;
                     endMillis = 0L;
                  }
                  int methodKey = count;
                  v3.g_2 invocation = new v3.g_2(methodKey, statusCode, connectionCode, start, endMillis, null, null, clientVersion, latency);
                  u3.p_2 message = new u3.p_2(invocation, version, batchPeriod, maxCalls);
                  Handler handler = manager.r;
                  // Message 18 carries the record to the manager's handler, so the rest of the
                  // handling runs on that handler's thread.
                  handler.sendMessage(handler.obtainMessage(18, message));
               }
            }
         }
      }
   }

   /**
    * The position of the first set bit in the first byte gives an ID length of 1 to 4 bytes, and
    * the marker bit is kept in the result. For example, 0x42 0x86 has bit 0x40 set, so one more
    * byte follows and the ID is 0x4286. A first byte below 0x10 or a missing later byte returns
    * -1, and offset stays after the bytes already consumed.
    */
   public long readElementId() {
      int first = readByte();
      if (first < 0) {
         return -1L;
      }
      int index = 0;
      int extraBytes;
      if ((first & 0x80) != 0) {
         extraBytes = 0;
      } else if ((first & 0x40) != 0) {
         extraBytes = 1;
      } else if ((first & 0x20) != 0) {
         extraBytes = 2;
      } else {
         if ((first & 0x10) == 0) {
            return -1L;
         }
         extraBytes = 3;
      }
      long id = first;
      for (; index < extraBytes; index++) {
         int next = readByte();
         if (next < 0) {
            return -1L;
         }
         id = id << 8 | next;
      }
      return id;
   }

   // Returns -2 on error and -1 for an unknown size (all value bits set).
   public long readDataSize() {
      // The length is one plus the count of leading zero bits in the first byte, and the marker
      // bit is masked off. For example, 0x81 gives length 1 and value 1, and 0x40 0x02 gives
      // length 2 and value 2. 0xFF has all value bits set and so gives -1, and a first byte of 0
      // gives length 9 and -2.
      int first = readByte();
      if (first < 0) {
         return -2L;
      }
      int index = 1;
      int mask = 128;
      int length = 1;
      for (; length <= 8 && (first & mask) == 0; mask >>= 1, length++) {}
      if (length > 8) {
         return -2L;
      }
      int valueMask = mask - 1;
      long value = first & valueMask;
      // The all-ones check starts from the first byte's value bits, and every later byte must be
      // 0xFF to keep it true.
      boolean allOnes = value == valueMask;
      for (; index < length; index++) {
         int next = readByte();
         if (next < 0) {
            return -2L;
         }
         value = value << 8 | next;
         if (next != 255) {
            allOnes = false;
         }
      }
      if (allOnes) {
         return -1L;
      }
      return value;
   }

   /**
    * A short read at end of data gives a shorter string instead of failing. The bytes are decoded
    * with j6.a_2.a and then passed with the NUL character to j6.i_2.J.
    */
   public String readString(int length) {
      return StringsKt.trimEnd(new String(readBytes(length), Charsets.UTF_8), '\0');
   }

   /**
    * Bytes combine big-endian: for example, length 3 over 01 00 02 gives 0x010002, which is 65538.
    * At end of data it returns the bytes read so far with no error sign, and lengths over 8 shift
    * the first bytes out of the long.
    */
   public long readUnsigned(int length) {
      long value = 0L;
      for (int index = 0; index < length; index++) {
         int next = readByte();
         if (next < 0) {
            break;
         }
         value = value << 8 | next;
      }
      return value;
   }

   /**
    * Uses the same length rule and marker masking as readDataSize, but every error gives -1 and an
    * all-ones value is returned as its number. For example, 0x82 gives 2 and 0xFF gives 127.
    */
   public long readVint() {
      int first = readByte();
      if (first >= 0) {
         int index = 1;
         int mask = 128;
         int length = 1;
         for (; length <= 8 && (first & mask) == 0; mask >>= 1, length++) {}
         if (length <= 8) {
            long value = first & (mask - 1);
            for (; index < length; index++) {
               int next = readByte();
               if (next < 0) {
                  return -1L;
               }
               value = value << 8 | next;
            }
            return value;
         }
      }
      return -1L;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
