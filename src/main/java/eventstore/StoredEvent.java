/*
 * An event read back from the store, with its row id and the delivery context it waits for.
 */
package eventstore;

import transport.DeliveryContext;

public final class StoredEvent {
    public final long id;
    public final DeliveryContext context;
    public final EventRecord event;

    public StoredEvent(long id, DeliveryContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
