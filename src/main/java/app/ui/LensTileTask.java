/*
 * Runnable that calls one method on the given LensTile, chosen by action. Action 0 runs
 * toggleOverlay and every other value runs refreshTile.
 */
package app.ui;

import fun.garvevia.app.LensTile;

public final class LensTileTask implements Runnable {

   public final int action;
   public final LensTile tile;

   public LensTileTask(LensTile tile, int action) {
      this.action = action;
      this.tile = tile;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            {
               LensTile tile = this.tile;
               LensTile instance = LensTile.instance;
               tile.toggleOverlay();
               return;
            }
         default:
            {
               LensTile tile = this.tile;
               LensTile instance = LensTile.instance;
               tile.refreshTile();
               return;
            }
      }
   }
}
