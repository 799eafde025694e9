/*
 * Runnable that calls dispatch on its callable; kind is stored, but both switch branches do the
 * same thing, so every kind behaves alike.
 */
package app.ui;


public final class DelayedTask implements Runnable {
   public final int kind;
   public final j6.e_2 callable;

   public DelayedTask(j6.e_2 callable, int kind) {
      super();
      this.kind = kind;
      this.callable = callable;
   }

   public final void run() {
      switch (this.kind) {
         case 0:
            this.callable.invoke();
            return;
         default:
            this.callable.invoke();
            return;
      }
   }
}
