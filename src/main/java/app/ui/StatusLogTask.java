/*
 * Reports a text-to-speech playback event for its tag when run: kind 0 sends start, kind 1 sends
 * done, and kind 2 or any other value sends error.
 */
package app.ui;

public final class StatusLogTask implements Runnable {
    public final int kind;
    public final String tag;

    public StatusLogTask(int i, String str) {
        this.kind = i;
        this.tag = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TtsManager.onPlaybackEvent(this.tag, "start");
                return;
            case 1:
                TtsManager.onPlaybackEvent(this.tag, "done");
                return;
            case 2:
                TtsManager.onPlaybackEvent(this.tag, "error");
                return;
            default:
                TtsManager.onPlaybackEvent(this.tag, "error");
                return;
        }
    }
}
