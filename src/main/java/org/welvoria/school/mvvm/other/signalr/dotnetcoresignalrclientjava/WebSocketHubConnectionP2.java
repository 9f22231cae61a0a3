package org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * SignalR client for the JSON hub protocol over a WebSocket. connect() first posts to
 * {hub}/negotiate; when the hub answers with a connection token (or id) it is sent as "id",
 * when negotiate is not served the WebSocket is opened on the hub address directly.
 */
public class WebSocketHubConnectionP2 implements HubConnection {

    private static final char RECORD_SEPARATOR = '\u001e';
    private static final String TAG = "WebSocketHubConnection";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    private final Gson gson = new Gson();
    private final String hubUrl;
    private final String authHeader;
    private final Set<HubConnectionListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, List<HubEventListener>> eventListeners = new ConcurrentHashMap<>();

    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private Call negotiateCall;

    public WebSocketHubConnectionP2(String hubUrl, String authHeader) {
        this.hubUrl = hubUrl;
        this.authHeader = authHeader;
    }

    @Override
    public synchronized void connect() {
        if (webSocket != null || negotiateCall != null) return;
        HttpUrl url = HttpUrl.get(hubUrl);
        HttpUrl negotiateUrl = url.newBuilder()
                .addPathSegment("negotiate")
                .addQueryParameter("negotiateVersion", "1")
                .build();
        Call call = client.newCall(request(negotiateUrl).post(RequestBody.create(new byte[0], null)).build());
        negotiateCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (negotiated(call)) notifyError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpUrl socketUrl = url;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        JsonObject negotiate = JsonParser.parseString(r.body().string()).getAsJsonObject();
                        JsonElement id = negotiate.has("connectionToken") ? negotiate.get("connectionToken") : negotiate.get("connectionId");
                        if (id != null && !id.isJsonNull())
                            socketUrl = url.newBuilder().addQueryParameter("id", id.getAsString()).build();
                    }
                } catch (Exception e) {
                    if (negotiated(call)) notifyError(e);
                    return;
                }
                openSocket(call, socketUrl);
            }
        });
    }

    private synchronized boolean negotiated(Call call) {
        if (negotiateCall != call) return false;
        negotiateCall = null;
        return true;
    }

    private synchronized void openSocket(Call call, HttpUrl url) {
        if (!negotiated(call)) return;
        webSocket = client.newWebSocket(request(url).build(), new Listener());
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (authHeader != null && !authHeader.isEmpty())
            builder.header("Authorization", authHeader);
        return builder;
    }

    @Override
    public synchronized void disconnect() {
        connected = false;
        if (negotiateCall != null) {
            negotiateCall.cancel();
            negotiateCall = null;
        }
        WebSocket socket = webSocket;
        webSocket = null;
        if (socket != null) {
            socket.close(1000, null);
            for (HubConnectionListener listener : listeners) listener.onDisconnected();
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void addListener(HubConnectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(HubConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void subscribeToEvent(String eventName, HubEventListener listener) {
        eventListeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Sends a non-blocking invocation (no invocation id): {"type":1,"target":event,"arguments":[...]}.
     */
    @Override
    public void invoke(String event, Object... parameters) {
        WebSocket socket = webSocket;
        if (!connected || socket == null) throw new IllegalStateException("not connected");
        JsonArray arguments = new JsonArray();
        if (parameters != null)
            for (Object parameter : parameters) arguments.add(gson.toJsonTree(parameter));
        JsonObject message = new JsonObject();
        message.addProperty("type", 1);
        message.addProperty("target", event);
        message.add("arguments", arguments);
        socket.send(message.toString() + RECORD_SEPARATOR);
    }

    private void failed(WebSocket socket, Exception e) {
        synchronized (this) {
            if (webSocket != socket) return;
            webSocket = null;
            connected = false;
        }
        notifyError(e);
    }

    private void notifyError(Exception e) {
        for (HubConnectionListener listener : listeners) listener.onError(e);
    }

    private class Listener extends WebSocketListener {

        private final StringBuilder buffer = new StringBuilder();
        private boolean handshakeDone;

        private void handle(WebSocket socket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (!handshakeDone) {
                handshakeDone = true;
                if (message.has("error")) {
                    failed(socket, new IOException(message.get("error").getAsString()));
                    socket.close(1000, null);
                    return;
                }
                connected = true;
                for (HubConnectionListener listener : listeners) listener.onConnected();
                return;
            }
            switch (message.get("type").getAsInt()) {
                case 1: {
                    String target = message.get("target").getAsString();
                    JsonArray array = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
                    JsonElement[] arguments = new JsonElement[array.size()];
                    for (int i = 0; i < arguments.length; i++) arguments[i] = array.get(i);
                    HubMessage hubMessage = new HubMessage(target, arguments);
                    for (HubConnectionListener listener : listeners) listener.onMessage(hubMessage);
                    List<HubEventListener> subscribed = eventListeners.get(target);
                    if (subscribed != null)
                        for (HubEventListener listener : subscribed) listener.onEventMessage(hubMessage);
                    break;
                }
                case 6:
                    socket.send("{\"type\":6}" + RECORD_SEPARATOR);
                    break;
                case 7:
                    if (message.has("error") && !message.get("error").isJsonNull())
                        Log.d(TAG, "closed by server: " + message.get("error").getAsString());
                    socket.close(1000, null);
                    break;
            }
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            socket.send("{\"protocol\":\"json\",\"version\":1}" + RECORD_SEPARATOR);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (WebSocketHubConnectionP2.this) {
                if (webSocket != socket) return;
            }
            buffer.append(text);
            int end;
            while ((end = buffer.indexOf(String.valueOf(RECORD_SEPARATOR))) >= 0) {
                String record = buffer.substring(0, end);
                buffer.delete(0, end + 1);
                handle(socket, record);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (WebSocketHubConnectionP2.this) {
                if (webSocket != socket) return;
                webSocket = null;
                connected = false;
            }
            for (HubConnectionListener listener : listeners) listener.onDisconnected();
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            failed(socket, t instanceof Exception ? (Exception) t : new Exception(t));
        }
    }
}
