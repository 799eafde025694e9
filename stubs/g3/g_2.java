/*
 * Stand-in for the Play-services main-thread executor (g3.g_2): posts each command to the main
 * looper.
 */
package g3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class g_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
