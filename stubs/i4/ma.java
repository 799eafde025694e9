/*
 * Stand-in for the job (i4.ma) that sends one ML Kit log event; it drops the event.
 */
package i4;

public final class ma implements Runnable {
    public ma(na logger, Object event, String appId) {
    }

    @Override
    public void run() {
    }
}
