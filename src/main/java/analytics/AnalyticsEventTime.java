/*
 * When a playback event happened: the elapsed-realtime clock in ms, the playback position in ms
 * and the media item it concerns (its index in the playlist).
 */
package analytics;

public final class AnalyticsEventTime {
    public final long realtimeMs;
    public final long positionMs;
    public final int itemIndex;

    public AnalyticsEventTime(long realtimeMs, long positionMs, int itemIndex) {
        this.realtimeMs = realtimeMs;
        this.positionMs = positionMs;
        this.itemIndex = itemIndex;
    }

    @Override
    public String toString() {
        return "EventTime(realtime=" + realtimeMs + "ms, position=" + positionMs + "ms, item=" + itemIndex + ")";
    }
}
