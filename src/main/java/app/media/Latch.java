/*
 * A gate threads can wait at until another thread opens it: block() waits until release() has
 * been called (at once if it already was), block(ms) gives up after a time, and close() shuts the
 * gate again for the next round.
 */
package app.media;

public final class Latch {
    private boolean open;

    public Latch() {
    }

    public Latch(boolean open) {
        this.open = open;
    }

    /** Opens the gate; true when it was closed. */
    public final synchronized boolean release() {
        if (this.open) {
            return false;
        }
        this.open = true;
        notifyAll();
        return true;
    }

    /** Closes the gate; true when it was open. */
    public final synchronized boolean close() {
        boolean was = this.open;
        this.open = false;
        return was;
    }

    public final synchronized void block() throws InterruptedException {
        while (!this.open) {
            wait();
        }
    }

    /** Waits at most timeoutMs; true when the gate is open. */
    public final synchronized boolean block(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        long left = timeoutMs;
        while (!this.open && left > 0) {
            wait(left);
            left = end - System.currentTimeMillis();
        }
        return this.open;
    }

    public final synchronized boolean isOpen() {
        return this.open;
    }
}
