/*
 * Connection lifecycle callbacks; onMessage receives every server call, whatever its target.
 */
package org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava;

public interface HubConnectionListener {

    void onConnected();

    void onDisconnected();

    void onMessage(HubMessage message);

    void onError(Exception exception);
}
