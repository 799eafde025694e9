/*
 * Where a stored event is to be delivered: the backend name, optional extras and the priority.
 */
package transport;

public final class DeliveryContext {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    public DeliveryContext(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
