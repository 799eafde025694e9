/*
 * Immutable value holding a key id, a manifest body and a set of additionally revoked entries,
 * with equality, hashing and text built from all three fields.
 */
package app.ui;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class Accepted {
   public final String keyId;
   public final ManifestBody body;
   public final Set alsoRevoked;

   public Accepted(String keyId, ManifestBody body, Set alsoRevoked) {
      super();
      this.keyId = keyId;
      this.body = body;
      this.alsoRevoked = alsoRevoked;
   }

   /**
    * Equal only when all three fields are equal; Intrinsics.areEqual also treats two nulls as
    * equal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Accepted)) {
         return false;
      } else {
         Accepted that = (Accepted) other;
         if (!Intrinsics.areEqual(this.keyId, that.keyId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.alsoRevoked, that.alsoRevoked);
         }
      }
   }

   /**
    * Combines the fields in order with the usual 31 multiplier. It calls hashCode on each field
    * directly, so unlike equals it needs all three to be non-null.
    */
   public int hashCode() {
      int result = this.keyId.hashCode() * 31 + this.body.hashCode();
      return result * 31 + this.alsoRevoked.hashCode();
   }

   public String toString() {
      Object keyId = this.keyId;
      return "Accepted(keyId=" + keyId + ", body=" + this.body + ", alsoRevoked=" + this.alsoRevoked + ")";
   }
}
