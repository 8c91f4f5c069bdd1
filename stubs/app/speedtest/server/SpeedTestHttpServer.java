// Stand-in for the speed-test HTTP servers (download body, upload sink) on 127.0.0.1; see the class comment.
package app.speedtest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the speed-test servers that the app's download and upload tests reach over HTTP
 * (MainActivity.downloadPath / uploadPath, or the defaultDownloadUrl / defaultUploadUrl strings).
 * Listens on 127.0.0.1 only.
 *
 * GET /download answers with a body longer than any run reads, until the client goes away; PUT
 * (or POST) /upload reads the request body and throws it away. The bytes sent and received are
 * counted over all instances, so a run can read how much traffic the app moved.
 */
public final class SpeedTestHttpServer {
    private static final AtomicLong BYTES_SENT = new AtomicLong();
    private static final AtomicLong BYTES_RECEIVED = new AtomicLong();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** port 0 takes any free port; see {@link #getPort()}. */
    public SpeedTestHttpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/download", this::download);
        server.createContext("/upload", this::upload);
        // One thread per exchange: the app opens four connections at once, each held open.
        server.setExecutor(executor);
    }

    public SpeedTestHttpServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getDownloadUrl() {
        return "http://127.0.0.1:" + getPort() + "/download";
    }

    public String getUploadUrl() {
        return "http://127.0.0.1:" + getPort() + "/upload";
    }

    /** Body bytes written to clients so far, over all instances (what the app received). */
    public static long bytesSent() {
        return BYTES_SENT.get();
    }

    /** Body bytes read from clients so far, over all instances (what the app sent). */
    public static long bytesReceived() {
        return BYTES_RECEIVED.get();
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] block = new byte[16 * 1024];
        try {
            // A length no client reaches: the client reads until it stops. Unlike an endless
            // chunked body, which HttpURLConnection.disconnect() keeps draining while it comes,
            // an unfinished body of known length makes the client drop the connection.
            exchange.sendResponseHeaders(200, Long.MAX_VALUE);
            OutputStream body = exchange.getResponseBody();
            while (!Thread.currentThread().isInterrupted()) {
                body.write(block);
                BYTES_SENT.addAndGet(block.length);
            }
        } catch (IOException clientGone) {
            // The client disconnected; the exchange is over.
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        try {
            InputStream body = exchange.getRequestBody();
            int n;
            while ((n = body.read(buffer)) != -1) {
                BYTES_RECEIVED.addAndGet(n);
            }
            exchange.sendResponseHeaders(200, -1);
        } catch (IOException clientGone) {
            // The client stopped sending without ending the body.
        } finally {
            exchange.close();
        }
    }

    /** Runs both stand-ins on the addresses of the default strings: HTTP on 8080, latency on 80. */
    public static void main(String[] args) throws IOException {
        new SpeedTestHttpServer(8080).start();
        new LatencyListener("127.0.0.1").start();
    }
}
