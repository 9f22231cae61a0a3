/*
 * Value object for one server invocation as parsed by the connection. The arguments stay raw JSON
 * so that each subscriber converts them with Gson to its own types.
 */
package org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava;

import com.google.gson.JsonElement;

import java.util.Arrays;

/**
 * A call from the server: the hub method name (target) and its JSON arguments.
 */
public class HubMessage {

    private final String target;
    private final JsonElement[] arguments;

    public HubMessage(String target, JsonElement[] arguments) {
        this.target = target;
        this.arguments = arguments;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Returns the array itself, not a copy, so a change to it is seen by every later reader.
     */
    public JsonElement[] getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "HubMessage{target=" + target + ", arguments=" + Arrays.toString(arguments) + "}";
    }
}
