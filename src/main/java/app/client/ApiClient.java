/*
 * Keeps one ClientRecord per API, keyed by ClientKey, for the remote-service clients of the
 * process.
 */
package app.client;

import java.util.concurrent.ConcurrentHashMap;

public final class ApiClient {
    public final ConcurrentHashMap<ClientKey, ClientRecord> clients = new ConcurrentHashMap<>();

    public ClientRecord register(ClientKey key, ClientRecord record) {
        ClientRecord old = clients.putIfAbsent(key, record);
        return old != null ? old : record;
    }
}
