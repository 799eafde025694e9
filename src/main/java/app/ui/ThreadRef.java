/*
 * Reference count guarding a shared HandlerThread: release lowers the count under the lock and,
 * when it reaches zero, quits the thread and drops both thread and handler.
 */
package app.ui;

import android.os.HandlerThread;

import app.media.util.Checks;

public final class ThreadRef {
   public int count;
   public final Object lock;
   public Object handler;
   public Object thread;

   public ThreadRef() {
      super();
      this.lock = new Object();
   }

   public ThreadRef(int count, String lock, String handler, byte[] thread) {
      super();
      this.count = count;
      this.lock = lock;
      this.handler = handler;
      this.thread = thread;
   }

   /** The HTTP status when this holds a server reply (the four-argument constructor). */
   public int getRefCount() {
      return this.count;
   }

   /** The Location header when this holds a server reply. */
   public Object getPending() {
      return this.handler;
   }

   /**
    * checkState fails when count is already 0, so every release must match an earlier increment.
    * With count 2, the first release leaves the thread running and the second quits it.
    */
   public void release() {
      synchronized (this.lock) {
         Checks.checkState(this.count > 0);
         int count = this.count - 1;
         this.count = count;
         if (count == 0) {
            HandlerThread h = (HandlerThread) this.thread;
            if (h != null) {
               h.quit();
               this.thread = null;
               this.handler = null;
            }
         }
      }
   }
}
