/*
 * Collects the three kinds of callback a speed-test step reports into lists, and drives
 * Robolectric's paused main looper until a condition holds. A test hands a Recorder to a step,
 * starts the step, and then calls runMainLooperUntil with ended or another check. The lists are
 * copy-on-write so the test thread can read them while callbacks are still being added.
 */
package app.speedtest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Records what a speed-test step reports, and runs the main looper until it is done. */
final class Recorder implements SpeedTestCallback {
    final List<String> errors = new CopyOnWriteArrayList<>();
    final List<Float> progress = new CopyOnWriteArrayList<>();
    final List<Float> results = new CopyOnWriteArrayList<>();

    @Override
    public void onProgress(float mbps) {
        progress.add(mbps);
    }

    @Override
    public void onError(String errorMessage) {
        errors.add(errorMessage);
    }

    @Override
    public void onFinished(float mbps) {
        results.add(mbps);
    }

    /**
     * A step is over once it reports either an error or a final result. Progress reports alone
     * never end it.
     */
    boolean ended() {
        return !errors.isEmpty() || !results.isEmpty();
    }

    /**
     * The steps time out on the main looper's clock but measure with the wall clock, so the
     * looper's clock is moved on by the real time that passes.
     */
    static void runMainLooperUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + timeoutMillis;
        while (!done.getAsBoolean()) {
            // The deadline is checked only after the condition fails, so a condition that is
            // already true returns even when the deadline has passed.
            if (last > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // Moves the looper clock by exactly the wall time since the last pass. For example, a
            // sleep that took 23 ms moves the looper 23 ms, so delayed posts fire once that much
            // real time has gone by.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        // Runs whatever is due now without moving the clock, so work posted by the callback that
        // made the condition true has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
