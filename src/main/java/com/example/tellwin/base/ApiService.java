package com.example.tellwin.base;

import android.os.Handler;
import android.os.Looper;

import com.example.tellwin.AppHelper;
import com.example.tellwin.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Server calls with the user token, answered on the main thread. */
public class ApiService {
    public interface Callback {
        void onResult(String body);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String serverUrl;

    ApiService(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    private Request request(String path) {
        return new Request.Builder().url(serverUrl + path).header("token", AppHelper.getInstance().getToken()).build();
    }

    public void get(String path, Callback callback) {
        download(path, null, callback);
    }

    public void download(String path, File file, Callback callback) {
        client.newCall(request(path)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(path + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = file == null ? response.body().string() : file.getPath();
                if (file != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                }
                mainHandler.post(() -> callback.onResult(body));
            }
        });
    }

    public WebSocket socket(WebSocketListener listener) {
        return client.newWebSocket(request("socket"), listener);
    }
}
