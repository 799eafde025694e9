/*
 * Lookup table from Mode ordinal to switch case number: ordinal 1 maps to 1, ordinal 0 maps to 2,
 * and every other ordinal stays 0.
 */
package app.ui;

import kotlin.LazyThreadSafetyMode;

public abstract class ModeSwitchMaps {
   // maps Mode ordinals to switch case numbers
   public static final int[] $SwitchMap$core$Mode;

   static {
      int[] mapping = new int[LazyThreadSafetyMode.values().length];
      // A NoSuchFieldError leaves that slot at 0 instead of failing class setup.
      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[0] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      $SwitchMap$core$Mode = mapping;
   }
}
