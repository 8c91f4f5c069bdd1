/*
 * Runs PingTest against a loopback address on port 80 and pumps the main looper until the Recorder
 * sees it end, for at most 15 s. One test counts the connects at a LatencyListener and expects one
 * average below 2000 ms. The other binds a socket that never accepts, so the fifth connect fails
 * and only an error is recorded.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.logfile.DbTestSupport;
import app.speedtest.server.LatencyListener;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingTestTest {
    @Test
    public void averagesFiveConnectsToPort80() throws Exception {
        // Each test uses its own loopback address for its port-80 socket.
        LatencyListener listener = new LatencyListener("127.0.0.4").start();
        try {
            Recorder recorder = new Recorder();
            new PingTest(recorder, "127.0.0.4").startPingTest();
            Recorder.runMainLooperUntil(recorder::ended, 15_000);

            assertTrue(recorder.errors.isEmpty());
            assertEquals(1, recorder.results.size());
            // loopback connects take well under the 2 s connect timeout
            assertTrue(recorder.results.get(0) >= 0 && recorder.results.get(0) < 2000);
            // a connect completes in the kernel before the listener's thread counts it
            DbTestSupport.waitUntil(() -> listener.getAccepted() >= 5);
            // Exactly five connects make one average; a sixth would show as 6 here.
            assertEquals(5, listener.getAccepted());
        } finally {
            listener.stop();
        }
    }

    /** A failed last connect ends the test with the error alone: no average follows it. */
    @Test
    public void failedLastAttemptReportsOnlyTheError() throws Exception {
        try (ServerSocket host = new ServerSocket()) {
            // Nothing accepts, so the kernel completes backlog + 1 = 4 connects; the fifth waits
            // for room and times out.
            host.bind(new InetSocketAddress("127.0.0.3", 80), 3);
            Recorder recorder = new Recorder();
            new PingTest(recorder, "127.0.0.3").startPingTest();
            Recorder.runMainLooperUntil(recorder::ended, 15_000);

            int connected = 0;
            // Drains the backlog with a 200 ms accept timeout, capped at 10 accepts so a wrong
            // count cannot loop forever.
            host.setSoTimeout(200);
            try {
                while (connected < 10) {
                    host.accept().close();
                    connected++;
                }
            } catch (SocketTimeoutException queueEmpty) {
                // every completed connect has been taken
            }
            // Four accepted connects mean the fifth never completed, which is the failure PingTest
            // reported.
            assertEquals(4, connected);
            assertEquals(1, recorder.errors.size());
            // The single error stands alone: no average is reported after a failed last attempt.
            assertTrue(recorder.results.isEmpty());
        }
    }
}
