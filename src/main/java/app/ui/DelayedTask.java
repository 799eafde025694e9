/*
 * Runnable that calls dispatch on its callable; kind is stored, but both switch branches do the
 * same thing, so every kind behaves alike.
 */
package app.ui;

import app.text.DispatchCallable;

public final class DelayedTask implements Runnable {
   public final int kind;
   public final DispatchCallable callable;

   public DelayedTask(DispatchCallable callable, int kind) {
      super();
      this.kind = kind;
      this.callable = callable;
   }

   public final void run() {
      switch (this.kind) {
         case 0:
            this.callable.dispatch();
            return;
         default:
            this.callable.dispatch();
            return;
      }
   }
}
