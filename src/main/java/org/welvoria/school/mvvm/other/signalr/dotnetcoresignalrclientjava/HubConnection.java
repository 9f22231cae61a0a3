/*
 * Contract for a hub client: start and stop it, check its state, subscribe to server calls by
 * name, and send calls.
 */
package org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava;

public interface HubConnection {

    void connect();

    void disconnect();

    boolean isConnected();

    void addListener(HubConnectionListener listener);

    void removeListener(HubConnectionListener listener);

    void subscribeToEvent(String eventName, HubEventListener listener);

    void invoke(String event, Object... parameters);
}
