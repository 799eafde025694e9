/*
 * Checks a deferral held in an OtaState and returns the state, possibly changed. invoke hands back
 * the new state and writes a yes/no answer into the shared BooleanRef, so the caller gets both
 * results from one call. When neither autoUpdate nor keepOld is set, the deferral slots are
 * cleared and the answer is false.
 */
package app.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;

public final class ExpiryCheck implements Function1 {
   public final String ownerId;
   public final boolean autoUpdate;
   public final boolean keepOld;
   public final OtaEnv clock;
   public final Ref.BooleanRef holder;

   public ExpiryCheck(String ownerId, boolean autoUpdate, boolean keepOld, OtaEnv clock, Ref.BooleanRef holder) {
      this.ownerId = ownerId;
      this.autoUpdate = autoUpdate;
      this.keepOld = keepOld;
      this.clock = clock;
      this.holder = holder;
   }

   @Override
   public Object invoke(Object p1) {
      OtaState s = (OtaState)p1;
      Regex unusedPattern = OtaConfigs.idPattern;
      OtaEnv env = this.clock;
      long now = env.now;
      Pair result;
      if (this.autoUpdate || this.keepOld) {
         String deferVersion = s.deferVersion;
         String owner = this.ownerId;
         // A different owner starts a fresh deferral: the copy stores ownerId and the current
         // time, and the answer is true.
         if (!Intrinsics.areEqual(deferVersion, owner)) {
            Boolean flag = true;
            s = OtaState.copy(s, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, owner, now, null, null, null, false, 65535999);
            result = new Pair(flag, s);
         } else {
            // 259200000 ms is three days.
            Boolean keep = now - s.deferSince < 259200000L;
            result = new Pair(keep, s);
         }
      } else {
         Boolean flag = false;
         // Clears, with null and 0, the same two slots that the first branch fills.
         s = OtaState.copy(s, null, null, null, false, 0, false, null, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 0L, null, null, null, false, 65535999);
         result = new Pair(flag, s);
      }

      Boolean expire = (Boolean)result.getFirst();
      OtaState next = (OtaState)result.getSecond();
      // The answer goes out through the shared holder because invoke can return only the state.
      this.holder.element = expire;
      return next;
   }
}
