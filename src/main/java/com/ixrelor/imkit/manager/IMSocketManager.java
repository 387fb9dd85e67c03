/*
 * Keeps a single OkHttp WebSocket to the IM host and hands its events to IMConnectManager. Every
 * callback arrives on an OkHttp thread, is posted to the main thread, and acts only if its socket
 * is still the current one. The socket field is shared by connect, endConnect and sendText under
 * the instance lock, and is cleared on failure so that sends are logged instead of attempted.
 */
package com.ixrelor.imkit.manager;

import android.os.Handler;
import android.os.Looper;

import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.util.IMUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * The IM long connection: a WebSocket to the IM host (SharedPreferences "im", key_im_ws_ip). Opened, it
 * has the connect manager log in; each text frame goes to the connect manager on the main thread; a
 * failed connection is tried again by the connect manager's response timer.
 */
public class IMSocketManager extends BaseManager {

    private static IMSocketManager instance;

    /**
     * A read timeout of 0 turns off OkHttp's read timeout, so an idle long connection is not
     * dropped; liveness is left to sendPing.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    /**
     * Moves socket events onto the main thread, where IMConnectManager handles them.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebSocket socket;

    public static synchronized IMSocketManager getInstance() {
        if (instance == null) {
            instance = new IMSocketManager();
        }
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        // Closes the socket but keeps the singleton and its client for the next connect.
        endConnect();
    }

    public synchronized void connect() {
        final String url = IMUtil.getInstance().getIMWSIP();
        TLog.d("socket connect " + url);
        // Replacing the field makes any later callback from an earlier socket fail the identity
        // check.
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket webSocket, Response response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops events from a socket that has since been ended or replaced.
                        if (webSocket == socket) {
                            IMConnectManager.getInstance().onConnect();
                        }
                    }
                });
            }

            @Override
            public void onMessage(final WebSocket webSocket, final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webSocket == socket) {
                            IMConnectManager.getInstance().onMessage(text);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
                // Logged and saved on the OkHttp thread, even when the socket is stale.
                TLog.e("socket failed: " + t).save();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webSocket == socket) {
                            // Cleared so that sendText logs instead of writing to a dead socket,
                            // and so that endConnect has nothing to close.
                            socket = null;
                            IMConnectManager.getInstance().waiteForResponse();
                        }
                    }
                });
            }
        });
    }

    public synchronized void endConnect() {
        if (socket != null) {
            // 1000 is the WebSocket normal-closure code; no reason text is sent.
            socket.close(1000, null);
            // Once the field is null, any callback still queued from this socket is ignored.
            socket = null;
        }
    }

    public synchronized void sendText(String text) {
        // send returns false when OkHttp will not queue the frame, for example on a socket that is
        // closing.
        if (socket == null || !socket.send(text)) {
            TLog.e("socket not open, not sent: " + text);
        }
    }

    public void sendPing() {
        sendText("{\"type\":\"Ping\"}");
    }
}
