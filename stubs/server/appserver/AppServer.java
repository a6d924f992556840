/*
 * Runs a mock server on loopback port 8765, logs each request's path and token header, and picks
 * the reply by path from fields its caller sets.
 */
package appserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Stand-in for the app's server at server_url: answers from its caller's state, records calls. */
public class AppServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final Set<String> openOrders = ConcurrentHashMap.newKeySet();
    public final List<String> questions = new CopyOnWriteArrayList<>();
    public volatile int versionCode = 1;
    public volatile byte[] apk = new byte[0];

    public AppServer() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 8765);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String token = request.getHeader("token");
        received.add(request.getPath() + " token=" + token);
        switch (request.getRequestUrl().encodedPath()) {
            case "/order/status":
                // Body is false while the token is in openOrders, else true.
                return new MockResponse().setBody(String.valueOf(!openOrders.contains(token)));
            case "/question/waiting":
                return new MockResponse().setBody(String.join("\n", questions));
            case "/version":
                return new MockResponse().setBody(String.valueOf(versionCode));
            case "/apk":
                return new MockResponse().setBody(new Buffer().write(apk));
            case "/socket":
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        received.add("socket opened");
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        received.add("socket closed");
                        webSocket.close(code, null);
                    }
                });
            default:
                return new MockResponse();
        }
    }
}
