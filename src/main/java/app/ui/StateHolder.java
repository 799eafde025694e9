/*
 * Plain holder of thread-shared fields: a one-shot latch, plus volatile fields, with `index`
 * starting at -1.
 */
package app.ui;

import java.util.concurrent.CountDownLatch;

public final class StateHolder {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile int index = -1;
    public volatile ReplyUtils callback = IdentityHolder.INSTANCE;
    public volatile boolean ready;
    public volatile long timestamp;
}
