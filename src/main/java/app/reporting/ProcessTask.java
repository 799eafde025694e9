/*
 * Logs one recognition-latency report on the main thread: the aggregator's label, the event kind
 * and the report's code.
 */
package app.reporting;

import android.util.Log;

import app.library.EventPayload;

public final class ProcessTask implements Runnable {
    public final Object aggregator;
    public final EventPayload report;
    public final Object entry;
    public final String label;

    public ProcessTask(Object aggregator, EventPayload report, Object entry, String label) {
        this.aggregator = aggregator;
        this.report = report;
        this.entry = entry;
        this.label = label;
    }

    @Override
    public void run() {
        Log.d("MLKit", label + ": " + entry + " code=" + report.code + " " + report.stats);
    }
}
