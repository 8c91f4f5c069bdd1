/*
 * Helpers for Robolectric database tests. background runs a call on one worker thread and blocks
 * until it has a result. waitUntil polls a condition while running the main looper's queued work.
 * awaitValue keeps a LiveData active until its value passes a check. resetDatabase is meant for
 * @After, so the next test does not reuse another test's database or view-model factory.
 */
package app.logfile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixdenia.accentnetwork.database.LogfileDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Waits for the app's background database work and drops the database singleton after a test. */
public final class DbTestSupport {
    /**
     * A single thread runs submitted calls one at a time, in the order they were submitted.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private DbTestSupport() {
    }

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    public static <T> T background(Callable<T> call) throws Exception {
        // get blocks the test thread; a failure in the call comes back wrapped in an
        // ExecutionException.
        return BACKGROUND.submit(call).get();
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s. It is checked only after the condition has failed, so a condition
        // that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs tasks posted to the main thread, such as LiveData dispatches, which
            // would otherwise never run while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T> T awaitValue(LiveData<T> liveData, java.util.function.Predicate<T> accept) throws InterruptedException {
        // LiveData stays inactive without an observer, so this no-op observer keeps it updating;
        // the finally removes it even after a timeout.
        Observer<T> observer = value -> { };
        liveData.observeForever(observer);
        try {
            waitUntil(() -> liveData.getValue() != null && accept.test(liveData.getValue()));
            return liveData.getValue();
        } finally {
            liveData.removeObserver(observer);
        }
    }

    public static void resetDatabase() throws Exception {
        Field field = LogfileDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        // The field is private and static, so it is read with reflection; the instance is closed
        // before the field is cleared.
        LogfileDatabase database = (LogfileDatabase) field.get(null);
        if (database != null) database.close();
        // Clearing the field leaves no open instance for a later test to pick up.
        field.set(null, null);
        // the shared view-model factory keeps the Application of the test that made it first
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
