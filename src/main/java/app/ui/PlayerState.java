/*
 * Mutable bookkeeping for a player task: an attempt counter, the time of the last send (null until
 * set) and running and scheduled flags. It also keeps four separate HashSets for pending,
 * in-flight, done and failed entries. The constructor creates a Factory(15) as the cache and
 * stores both Function1 arguments, one of them in a Function1 field.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashSet;

public final class PlayerState {
    public int attempts;
    public Long lastSentAt;
    public boolean running;
    public boolean scheduled;
    public final Function1 store;
    public final Function1 onUpdate;
    public final Function0 cache;
    public final HashSet pending;
    public final HashSet inFlight;
    public final HashSet done;
    public final HashSet failed;

    public PlayerState(Function1 store, Function1 onUpdate) {
        Factory task = new Factory(15);
        this.store = store; this.onUpdate = onUpdate;
        this.cache = task;
        this.pending = new HashSet<>();
        this.inFlight = new HashSet<>();
        this.done = new HashSet<>();
        this.failed = new HashSet<>();
    }
}
