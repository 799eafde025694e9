/*
 * A recogniser log event: the common inference event, the image details and the recogniser
 * options.
 */
package app.codec;

public final class RecognizerEvent {
    public final Object inferenceEvent;
    public final Object imageInfo;
    public final Object options;

    public RecognizerEvent(Object inferenceEvent, Object imageInfo, Object options) {
        this.inferenceEvent = inferenceEvent;
        this.imageInfo = imageInfo;
        this.options = options;
    }
}
