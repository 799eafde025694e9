/*
 * Creates a thread for the given runnable, named according to the kind fixed at construction.
 * Kinds 0 to 2 and 4 to 10 get fixed names and are marked daemon, so they never keep the process
 * alive by themselves.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

   public final int kind;

   public NamedThreadFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread;
      switch (this.kind) {
         case 0:
            thread = new Thread(runnable, "nmn-api");
            thread.setDaemon(true);
            return thread;
         case 1:
            thread = new Thread(runnable, "nmn-браузер");
            thread.setDaemon(true);
            return thread;
         case 2:
            thread = new Thread(runnable, "nmn-cue-grammar");
            thread.setDaemon(true);
            return thread;
         case 3:
            thread = new Thread(runnable, "nmn-library");
            // Kind 3 is not marked daemon, so it inherits daemon status from the creating thread,
            // and it runs at priority 1, Thread.MIN_PRIORITY.
            thread.setPriority(1);
            return thread;
         case 4:
            thread = new Thread(runnable, "nmn-manga-net");
            thread.setDaemon(true);
            return thread;
         case 5:
            thread = new Thread(runnable, "nmn-manga-dl");
            thread.setDaemon(true);
            return thread;
         case 6:
            thread = new Thread(runnable, "nmn-ocr");
            thread.setDaemon(true);
            return thread;
         case 7:
            thread = new Thread(runnable, "nmn-ocr-words");
            thread.setDaemon(true);
            return thread;
         case 8:
            thread = new Thread(runnable, "nmn-lens-hover");
            thread.setDaemon(true);
            return thread;
         case 9:
            String[] stringTable = PlayerActivity.VIDEO_MIME_TYPES;
            thread = new Thread(runnable, "nmn-player-subs");
            thread.setDaemon(true);
            return thread;
         case 10:
            thread = new Thread(runnable, "nmn-names");
            thread.setDaemon(true);
            return thread;
         default:
            // Any kind outside 0 to 10 gets this fixed name and inherits both daemon status and
            // priority from the creating thread.
            return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
      }
   }
}
