/*
 * Error value carrying how many bytes were needed, with equality and hashing based only on
 * needBytes.
 */
package app.ui;

public final class NoSpaceError extends AppUtilsKt {
   public final long needBytes;

   public NoSpaceError(long needBytes) {
      super();
      this.needBytes = needBytes;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof NoSpaceError) {
         if (this.needBytes == ((NoSpaceError)other).needBytes) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.needBytes);
   }

   @Override
   public final String toString() {
      // The text uses the shorter NoSpace label, e.g. NoSpace(needBytes=4096).
      return "NoSpace(needBytes=" + this.needBytes + ")";
   }
}
