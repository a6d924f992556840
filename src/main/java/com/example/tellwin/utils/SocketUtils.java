package com.example.tellwin.utils;

import android.content.Context;

import com.example.tellwin.MainApplication;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketUtils {
    private static final SocketUtils instance = new SocketUtils();
    private WebSocket webSocket;

    public static SocketUtils getInstance(Context context) {
        return instance;
    }

    public void initWebSocket() {
        if (webSocket != null) {
            return;
        }
        webSocket = MainApplication.getAppComponent().apiService().socket(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LogUtil.d(text);
            }
        });
    }

    public void stopSocket() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
