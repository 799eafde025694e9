/*
 * Delivers the telemetry events waiting in the store; it reads them through the store it holds.
 */
package upload;

public final class UploadWorker {
    public final Object store;

    public UploadWorker(Object store) {
        this.store = store;
    }
}
