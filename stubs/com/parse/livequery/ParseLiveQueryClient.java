// Stand-in for the Parse LiveQuery Android client (com.parse.livequery): the LiveQuery JSON protocol over OkHttp's WebSocket.
package com.parse.livequery;

import android.util.Log;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Connects to the LiveQuery server of the Parse server the SDK is configured with (http -> ws,
 * https -> wss, same host, port and path), or to the address in the system property
 * {@value #URL_PROPERTY}. The URI handed to {@link Factory#getClient(URI)} is never dialled.
 * Connects on the first subscription; after a lost connection the next subscription reconnects
 * and subscribes every live query again.
 */
public class ParseLiveQueryClient {

    public static final String URL_PROPERTY = "parse.liveQuery";
    private static final String DEFAULT_URL = "ws://127.0.0.1:1337/parse/";
    private static final String TAG = "ParseLiveQueryClient";

    public static class Factory {
        public static ParseLiveQueryClient getClient(URI uri) {
            return new ParseLiveQueryClient();
        }
    }

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Map<Integer, SubscriptionHandling<? extends ParseObject>> subscriptions = new LinkedHashMap<>();
    private int nextRequestId = 1;
    private WebSocket socket;
    private boolean connected;

    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query);
        synchronized (this) {
            int requestId = nextRequestId++;
            subscriptions.put(requestId, handling);
            if (connected) {
                socket.send(subscribeMessage(requestId, query));
            } else if (socket == null) {
                socket = httpClient.newWebSocket(new Request.Builder().url(serverUrl()).build(), new Listener());
            }
        }
        return handling;
    }

    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        unsubscribe(query, null);
    }

    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        synchronized (this) {
            Iterator<Map.Entry<Integer, SubscriptionHandling<? extends ParseObject>>> entries = subscriptions.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, SubscriptionHandling<? extends ParseObject>> entry = entries.next();
                if (entry.getValue().getQuery() == query && (handling == null || entry.getValue() == handling)) {
                    entries.remove();
                    if (connected) {
                        socket.send("{\"op\":\"unsubscribe\",\"requestId\":" + entry.getKey() + "}");
                    }
                }
            }
            if (subscriptions.isEmpty() && socket != null) {
                socket.close(1000, null);
                socket = null;
                connected = false;
            }
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            try {
                JSONObject connect = new JSONObject()
                        .put("op", "connect")
                        .put("applicationId", plugin("applicationId"))
                        .put("clientKey", plugin("clientKey"));
                String sessionToken = sessionToken();
                if (sessionToken != null) connect.put("sessionToken", sessionToken);
                webSocket.send(connect.toString());
            } catch (JSONException e) {
                Log.w(TAG, "connect message", e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject message = new JSONObject(text);
                String op = message.optString("op");
                if (op.equals("connected")) {
                    synchronized (ParseLiveQueryClient.this) {
                        if (webSocket != socket) return;
                        connected = true;
                        for (Map.Entry<Integer, SubscriptionHandling<? extends ParseObject>> entry : subscriptions.entrySet()) {
                            webSocket.send(subscribeMessage(entry.getKey(), entry.getValue().getQuery()));
                        }
                    }
                } else if (op.equals("error")) {
                    // Errors are only logged, and the subscribed and unsubscribed replies are
                    // ignored; the LiveQuery client library passes these to the handleError,
                    // handleSubscribe and handleUnsubscribe callbacks of SubscriptionHandling.
                    Log.w(TAG, "LiveQuery error " + message.optInt("code") + ": " + message.optString("error"));
                } else if (message.has("object")) {
                    SubscriptionHandling<? extends ParseObject> handling;
                    synchronized (ParseLiveQueryClient.this) {
                        handling = subscriptions.get(message.optInt("requestId"));
                    }
                    if (handling != null) dispatch(handling, SubscriptionHandling.Event.valueOf(op.toUpperCase()), message.getJSONObject("object"));
                }
            } catch (JSONException | IllegalArgumentException e) {
                Log.w(TAG, "LiveQuery message " + text, e);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            lost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.w(TAG, "LiveQuery connection lost", t);
            lost(webSocket);
        }
    }

    private synchronized void lost(WebSocket webSocket) {
        if (webSocket == socket) {
            socket = null;
            connected = false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParseObject> void dispatch(SubscriptionHandling<T> handling, SubscriptionHandling.Event event, JSONObject object) {
        handling.dispatch(event, (T) decode(object, handling.getQuery().getClassName()));
    }

    private static String subscribeMessage(int requestId, ParseQuery<? extends ParseObject> query) {
        try {
            JSONObject message = new JSONObject()
                    .put("op", "subscribe")
                    .put("requestId", requestId)
                    .put("query", new JSONObject().put("className", query.getClassName()).put("where", where(query)));
            String sessionToken = sessionToken();
            if (sessionToken != null) message.put("sessionToken", sessionToken);
            return message.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sessionToken() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getSessionToken();
    }

    // The SDK keeps its query state, encoders, decoder and configuration package-private
    // (parse-android 1.17.3), so they are reached by reflection.

    private static Object where(ParseQuery<? extends ParseObject> query) {
        try {
            Object builder = accessible(ParseQuery.class.getDeclaredMethod("getBuilder")).invoke(query);
            Object state = accessible(builder.getClass().getMethod("build")).invoke(builder);
            Class<?> encoderClass = Class.forName("com.parse.ParseEncoder");
            Object encoder = accessible(Class.forName("com.parse.PointerEncoder").getMethod("get")).invoke(null);
            JSONObject json = (JSONObject) accessible(state.getClass().getDeclaredMethod("toJSON", encoderClass)).invoke(state, encoder);
            return json.has("where") ? json.get("where") : new JSONObject();
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("cannot encode the query", e);
        }
    }

    private static ParseObject decode(JSONObject object, String className) {
        try {
            Class<?> decoderClass = Class.forName("com.parse.ParseDecoder");
            Object decoder = accessible(decoderClass.getDeclaredMethod("get")).invoke(null);
            Method fromJSON = accessible(ParseObject.class.getDeclaredMethod("fromJSON", JSONObject.class, String.class, decoderClass));
            return (ParseObject) fromJSON.invoke(null, object, className, decoder);
        } catch (ReflectiveOperationException e) {
            // When the decoder cannot be reached, the event carries only the class name and
            // objectId; the LiveQuery client library hands over the object with all its fields.
            return ParseObject.createWithoutData(object.optString("className", className), object.optString("objectId"));
        }
    }

    private static Object plugins() throws ReflectiveOperationException {
        return accessible(Class.forName("com.parse.ParsePlugins").getDeclaredMethod("get")).invoke(null);
    }

    private static Object plugin(String name) {
        try {
            Object plugins = plugins();
            return accessible(plugins.getClass().getDeclaredMethod(name)).invoke(plugins);
        } catch (ReflectiveOperationException e) {
            return JSONObject.NULL;
        }
    }

    static String serverUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) return url;
        try {
            Object plugins = plugins();
            Object configuration = accessible(plugins.getClass().getDeclaredMethod("configuration")).invoke(plugins);
            Field server = accessible(Parse.Configuration.class.getDeclaredField("server"));
            String parseServer = (String) server.get(configuration);
            if (parseServer != null) return parseServer.replaceFirst("^http", "ws");
        } catch (ReflectiveOperationException | NullPointerException e) {
            Log.w(TAG, "Parse is not initialized; LiveQuery uses " + DEFAULT_URL, e);
        }
        return DEFAULT_URL;
    }

    private static <A extends java.lang.reflect.AccessibleObject> A accessible(A member) {
        member.setAccessible(true);
        return member;
    }
}
