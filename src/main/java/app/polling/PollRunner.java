/*
 * Switch for a repeating poll: while running is set, each poll runs task once and schedules the
 * next one; clearing it stops the loop at the next poll.
 */
package app.polling;

public final class PollRunner {
    public volatile boolean running;
    public final Object task;

    public PollRunner(Object task) {
        this.task = task;
    }

    public void stop() {
        running = false;
    }
}
