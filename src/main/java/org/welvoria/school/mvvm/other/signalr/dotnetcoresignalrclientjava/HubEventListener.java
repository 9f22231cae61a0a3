/*
 * Receives only the server calls whose target matches the subscribed event name.
 */
package org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava;

public interface HubEventListener {

    void onEventMessage(HubMessage message);
}
