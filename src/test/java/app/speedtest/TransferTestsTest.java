/*
 * Runs UploadTest and DownloadSpeedTest against a local HTTP server. Each rate a step reports is
 * checked against one the test works out from the server's own byte counters over the wall-clock
 * span. A Recorder collects the callbacks, and runMainLooperUntil drives the step until it ends.
 * The last test points both steps at a refused port and expects exactly one error and no result
 * from each.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.speedtest.server.SpeedTestHttpServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Upload and download steps against the stand-in HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackTrafficStats.class)
public class TransferTestsTest {
    private SpeedTestHttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port for each test.
        server = new SpeedTestHttpServer(0).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Mbit/s over the wall-clock span of the run, from the bytes the server counted. */
    private static float counted(long bytes, long startMillis) {
        // Bits over seconds over a million. For example, 12,500,000 bytes in 10,000 ms gives
        // 100,000,000 bits / 10 s / 1,000,000 = 10 Mbit/s.
        return bytes * 8 / ((System.currentTimeMillis() - startMillis) / 1000f) / 1_000_000f;
    }

    private static void assertMeasured(Recorder recorder, float counted) {
        assertTrue(recorder.errors.toString(), recorder.errors.isEmpty());
        assertEquals(1, recorder.results.size());
        assertTrue(recorder.progress.size() > 0);
        float result = recorder.results.get(0);
        // the step times its own ten seconds inside this span; same bytes, same units
        assertTrue(result + " vs " + counted, result > 0.5f * counted && result < 2f * counted);
    }

    @Test
    public void uploadRateComesFromTheBytesSent() throws Exception {
        // Taken as a before-and-after difference, so bytes from earlier tests are not counted.
        long before = SpeedTestHttpServer.bytesReceived();
        long start = System.currentTimeMillis();
        Recorder recorder = new Recorder();
        new UploadTest(recorder, server.getUploadUrl()).measureUpload();
        Recorder.runMainLooperUntil(recorder::ended, 30_000);

        assertMeasured(recorder, counted(SpeedTestHttpServer.bytesReceived() - before, start));
    }

    @Test
    public void downloadRateComesFromTheBytesReceived() throws Exception {
        long before = SpeedTestHttpServer.bytesSent();
        long start = System.currentTimeMillis();
        Recorder recorder = new Recorder();
        new DownloadSpeedTest(recorder, server.getDownloadUrl()).startSpeedTest();
        Recorder.runMainLooperUntil(recorder::ended, 30_000);

        assertMeasured(recorder, counted(SpeedTestHttpServer.bytesSent() - before, start));
    }

    @Test
    public void serverDownEndsEachStepWithTheErrorAlone() throws Exception {
        int closedPort;
        // A socket bound to port 0 and closed at once gives a port number that nothing listens on,
        // so connections to it are refused.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/";

        Recorder upload = new Recorder();
        new UploadTest(upload, url + "upload").measureUpload();
        Recorder.runMainLooperUntil(upload::ended, 15_000);
        Recorder download = new Recorder();
        new DownloadSpeedTest(download, url + "download").startSpeedTest();
        Recorder.runMainLooperUntil(download::ended, 15_000);

        // Exactly one error for each step: a step must neither report the failure twice nor follow
        // it with a result.
        assertEquals(1, upload.errors.size());
        assertTrue(upload.results.isEmpty());
        assertEquals(1, download.errors.size());
        assertTrue(download.results.isEmpty());
    }
}
