package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PingTestTest {
    /** Records what a test step reports. */
    static final class Recorder implements SpeedTestCallback {
        final List<String> errors = new ArrayList<>();
        final List<Float> results = new ArrayList<>();

        @Override
        public void onProgress(float mbps) {
        }

        @Override
        public void onError(String errorMessage) {
            errors.add(errorMessage);
        }

        @Override
        public void onFinished(float mbps) {
            results.add(mbps);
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

            long deadline = System.currentTimeMillis() + 15_000;
            while (recorder.errors.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            int connected = 0;
            host.setSoTimeout(200);
            try {
                while (connected < 10) {
                    host.accept().close();
                    connected++;
                }
            } catch (SocketTimeoutException queueEmpty) {
                // every completed connect has been taken
            }
            assertEquals(4, connected);
            assertEquals(1, recorder.errors.size());
            assertTrue(recorder.results.isEmpty());
        }
    }
}
