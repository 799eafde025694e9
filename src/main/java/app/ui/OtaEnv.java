/*
 * Value object describing the environment for update checks: embedded version, major Chrome
 * version, current time, key map, the hosts allowed over HTTP and the preferred host order.
 * Equality covers the six fields. hashCode and toString also include the fixed values versionCode
 * 57, embeddedSerial and shellApi 2, which are not stored as fields.
 */
package app.ui;

import androidx.media3.decoder.ffmpeg.i_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OtaEnv {
   public final String embeddedVersion;
   public final int chromeMajor;
   public final long now;
   public final Map keys;
   public final Set httpHosts;
   public final List preferredHosts;

   /**
    * The collections are stored by reference, so changes the caller makes later still show up in
    * equals and hashCode.
    */
   public OtaEnv(String embeddedVersion, int chromeMajor, long now, Map keys, Set httpHosts, List preferredHosts) {
      Intrinsics.checkNotNullParameter(keys, "keys");
      Intrinsics.checkNotNullParameter(httpHosts, "httpHosts");
      Intrinsics.checkNotNullParameter(preferredHosts, "preferredHosts");
      this.embeddedVersion = embeddedVersion;
      this.chromeMajor = chromeMajor;
      this.now = now;
      this.keys = keys;
      this.httpHosts = httpHosts;
      this.preferredHosts = preferredHosts;
   }

   /**
    * All six fields must match, checked in declaration order; the fixed values are the same for
    * every instance and so take no part.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof OtaEnv)) {
            return false;
         }

         OtaEnv env = (OtaEnv)other;
         if (!Intrinsics.areEqual(this.embeddedVersion, env.embeddedVersion)) {
            return false;
         }

         if (this.chromeMajor != env.chromeMajor) {
            return false;
         }

         if (this.now != env.now) {
            return false;
         }

         if (!Intrinsics.areEqual(this.keys, env.keys)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.httpHosts, env.httpHosts)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.preferredHosts, env.preferredHosts)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      // versionCode 57, embeddedSerial 1797248982 and shellApi 2 are fixed values
      int versionHash = (this.embeddedVersion == null ? 0 : this.embeddedVersion.hashCode()) * 31;
      // Chains the fields and the fixed values in the order toString prints them, multiplying by
      // 31 at each step; the fixed values shift every hash the same way, so they don't change
      // which instances collide.
      int codeHash = i_2.z(57, i_2.z(this.chromeMajor, versionHash, 31), 31);
      int nowHash = i_2.e(this.now, codeHash, 31);
      int shellHash = i_2.z(2, i_2.e(1797248982L, (this.keys.hashCode() + nowHash) * 31, 31), 31);
      int hostsHash = (this.httpHosts.hashCode() + shellHash) * 31;
      return this.preferredHosts.hashCode() + hostsHash;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("OtaEnv(embeddedVersion=");
      builder.append(this.embeddedVersion);
      builder.append(", chromeMajor=");
      builder.append(this.chromeMajor);
      // The fixed values are printed as literal text between the real fields.
      builder.append(", versionCode=57, now=");
      builder.append(this.now);
      builder.append(", keys=");
      builder.append(this.keys);
      builder.append(", embeddedSerial=1797248982, shellApi=2, httpHosts=");
      builder.append(this.httpHosts);
      builder.append(", preferredHosts=");
      builder.append(this.preferredHosts);
      builder.append(")");
      return builder.toString();
   }
}
