/*
 * Replaces TrafficStats' per-uid byte counters for the app's own uid with the speed-test server's
 * counters, crossed over, so the app's sent bytes are what the server received. Any other uid
 * still reports UNSUPPORTED.
 */
package app.speedtest;

import android.net.TrafficStats;
import android.os.Process;

import app.speedtest.server.SpeedTestHttpServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Robolectric reports no per-app traffic (UNSUPPORTED). This shadow gives the app's uid the bytes
 * it really moved through the stand-in speed-test server: what the server sent is what the app
 * received, and the other way round.
 */
@Implements(TrafficStats.class)
public class LoopbackTrafficStats extends ShadowTrafficStats {
    @Implementation
    protected static long getUidTxBytes(int uid) {
        return uid == Process.myUid() ? SpeedTestHttpServer.bytesReceived() : TrafficStats.UNSUPPORTED;
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return uid == Process.myUid() ? SpeedTestHttpServer.bytesSent() : TrafficStats.UNSUPPORTED;
    }
}
