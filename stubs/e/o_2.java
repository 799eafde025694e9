/*
 * Stand-in for the Play-services direct executor (e.o_2): runs each command in the calling thread.
 */
package e;

import java.util.concurrent.Executor;

public final class o_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
