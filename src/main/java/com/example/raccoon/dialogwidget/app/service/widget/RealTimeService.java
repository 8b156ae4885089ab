/*
 * Works in two directions per widget. A start intent goes through onStartCommand to connect or
 * send, and both share the sockets map, so a widget reuses its open socket. Incoming text reaches
 * a ChatListener on an OkHttp thread, and onChatMessage then writes the other party's bubble and
 * asks the widget to redraw. ChatListener drops a socket from the map once it closes or fails, and
 * the next intent for that widget opens a new one. onDestroy closes every socket left in the map.
 */
package com.example.raccoon.dialogwidget.app.service.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.raccoon.dialogwidget.app.bean.ChatData;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import unnamed.ApiService;

/**
 * The real-time channel of the chat widgets: one WebSocket to ApiService.wsUrl per chat widget,
 * opened with the account headers (ApiService.getHeaders) and the widget's chat id (DwChatId).
 * CoreService starts it with ACTION_START_WEB_SOCKET_SERVICE (connect) and
 * ACTION_SEND_WEB_SOCKET_MESSAGE (send INTENT_WEB_SOCKET_MESSAGE), both with the widget in
 * AW_PROVIDER_WIDGET_DATA. A message is a ChatData in JSON: the sender's nick and chatContent.
 * A received one becomes the other party's bubble (LeftChatData) and the widget is redrawn.
 */
public class RealTimeService extends Service {
    /** Open sockets by appWidgetId. */
    public final Map<Integer, WebSocket> sockets = new ConcurrentHashMap<>();
    /**
     * One Gson serves both directions, so sent and received messages share a single ChatData
     * mapping.
     */
    public final Gson gson = new Gson();
    /**
     * Built in onCreate, which Android runs before any onStartCommand, so connect can rely on it.
     */
    public OkHttpClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        // Pings keep the connection through NAT and show a dead one.
        client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no widget, so the command is ignored and the service is not asked
        // to restart.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        AppWidget appWidget = intent.getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
        if (appWidget == null) {
            return START_NOT_STICKY;
        }
        // Any action other than this one, including a plain start, only opens the widget's socket.
        if ("ACTION_SEND_WEB_SOCKET_MESSAGE".equals(intent.getAction())) {
            String content = intent.getStringExtra("INTENT_WEB_SOCKET_MESSAGE");
            // Empty or missing text is dropped and nothing is sent.
            if (!TextUtils.isEmpty(content)) {
                send(appWidget, content);
            }
        } else {
            connect(appWidget);
        }
        return START_NOT_STICKY;
    }

    /** The widget's open socket, or a new one. */
    public WebSocket connect(AppWidget appWidget) {
        // One socket per widget: a live entry is returned as it is, so repeated start commands do
        // not open extra connections.
        WebSocket socket = sockets.get(appWidget.getAppWidgetId());
        if (socket != null) {
            return socket;
        }
        Request.Builder request = new Request.Builder().url(ApiService.wsUrl);
        for (Map.Entry<String, String> header : ApiService.getHeaders().entrySet()) {
            // OkHttp rejects a null header value, so headers that have no value are left out.
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        request.header("DwChatId", appWidget.getWidgetFeature().getOtherChatId());
        // The listener keeps the widget id, so its callbacks know which widget and which map entry
        // they belong to.
        socket = client.newWebSocket(request.build(), new ChatListener(appWidget.getAppWidgetId()));
        // The socket is stored as soon as it is created, before it opens, so a send made during
        // the handshake reuses it.
        sockets.put(appWidget.getAppWidgetId(), socket);
        return socket;
    }

    /**
     * Sends content with the widget's nick. Messages given before the socket is open are queued
     * by OkHttp; a socket that is closing is replaced by a new one.
     */
    public void send(AppWidget appWidget, String content) {
        ChatData message = new ChatData();
        message.setNick(appWidget.getWidgetFeature().getNick());
        message.setChatContent(content);
        String json = gson.toJson(message);
        // OkHttp's send returns false when the socket is closing or closed, or when its outgoing
        // queue is full. In that case the stale entry is removed so that the next connect builds a
        // new socket.
        if (!connect(appWidget).send(json)) {
            sockets.remove(appWidget.getAppWidgetId());
            // Only one retry is made; if that fails too, the user sees a toast and the message is
            // lost.
            if (!connect(appWidget).send(json)) {
                FrameWorkWidget.showToast(this, "消息发送失败");
            }
        }
    }

    /** Puts a received message into the other party's bubble of the widget and redraws it. */
    public void onChatMessage(int appWidgetId, String text) {
        ChatData message;
        try {
            // Gson throws a JsonParseException subtype for malformed text, and such a message is
            // logged and ignored.
            message = gson.fromJson(text, ChatData.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        AppWidget appWidget = AppWidget.findByAppWidgetId(appWidgetId, true);
        // Gson gives null for empty text; a widget that no longer exists is also skipped.
        if (message == null || appWidget == null) {
            return;
        }
        WidgetFeature feature = appWidget.getWidgetFeature();
        LeftChatData chatData = feature.getOtherChatData();
        // A message without a nick keeps the nick already shown.
        if (!TextUtils.isEmpty(message.getNick())) {
            chatData.setNick(message.getNick());
        }
        chatData.setContent(message.getChatContent());
        // Runs on the OkHttp thread that delivered the message, so the database write happens off
        // the main thread.
        chatData.update(chatData.getId());
        FrameWorkWidget.requestUpdateView(this, appWidget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (WebSocket socket : sockets.values()) {
            // 1000 is the WebSocket code for a normal closure.
            socket.close(1000, null);
        }
        // The map is emptied so that no socket from this instance stays reachable after
        // destruction.
        sockets.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Listener of one widget's socket; a closed or failed socket is dropped (the next start opens a new one). */
    public class ChatListener extends WebSocketListener {
        public final int appWidgetId;

        public ChatListener(int appWidgetId) {
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            onChatMessage(appWidgetId, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the peer's close finishes the closing handshake.
            webSocket.close(1000, null);
            // The two-argument remove deletes the entry only if it still maps to this socket, so a
            // newer socket for the same widget stays in place.
            sockets.remove(appWidgetId, webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sockets.remove(appWidgetId, webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            t.printStackTrace();
            // After a failure the widget has no entry, so the next start command opens a fresh
            // connection.
            sockets.remove(appWidgetId, webSocket);
        }
    }
}
