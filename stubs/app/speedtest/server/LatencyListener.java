// Stand-in for the host the latency test connects to, on a loopback address; see the class comment.
package app.speedtest.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host the app's latency test connects to (MainActivity.pingServer or the
 * defaultPingHost string): a TCP listener on port 80 of a loopback address that accepts each
 * connection and closes it. The port is the one PingTest connects to; binding it needs the right to
 * use ports below 1024.
 */
public final class LatencyListener {
    public static final int PORT = 80;

    private final ServerSocket serverSocket;
    private final AtomicInteger accepted = new AtomicInteger();
    private final Thread thread;

    public LatencyListener(String loopbackAddress) throws IOException {
        serverSocket = new ServerSocket();
        // Other runs on this machine may listen on the same port; the kernel shares it out.
        serverSocket.setOption(StandardSocketOptions.SO_REUSEPORT, true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(loopbackAddress), PORT));
        thread = new Thread(this::acceptLoop, "latency-listener");
        thread.setDaemon(true);
    }

    public LatencyListener start() {
        thread.start();
        return this;
    }

    /** Connections accepted so far. */
    public int getAccepted() {
        return accepted.get();
    }

    /** Closes the listening socket, so further connects are refused. */
    public void stop() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                accepted.incrementAndGet();
            } catch (IOException closed) {
                // stop() closed the socket.
            }
        }
    }
}
