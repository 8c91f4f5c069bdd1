/*
 * Saves two runs through ThroughputViewModel and reads them back from its LiveData. The test
 * checks that each save stores the fields set so far as one row, and that rows come back newest
 * first. The database is reset afterwards so these rows do not reach other tests.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;

import app.logfile.DbTestSupport;
import app.measurement.ThroughputViewModel;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import throughput.ThroughputMeasurement;

@RunWith(RobolectricTestRunner.class)
public class ThroughputViewModelTest {
    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetDatabase();
    }

    /** Each run's figures are saved as one row; the newest row comes first. */
    @Test
    public void savedRunsComeBackNewestFirst() throws Exception {
        ThroughputViewModel viewModel = new ThroughputViewModel(RuntimeEnvironment.getApplication());
        // The same view model is reused for the second save. Only the timestamp and latency are
        // changed, so the other fields carry over to that save.
        viewModel.setTimestamp(new Date(1_000_000L));
        viewModel.setLatencyMs(21L);
        viewModel.setLatitude(48.1);
        viewModel.setLongitude(11.5);
        viewModel.setUploadAverage(4.5f);
        viewModel.setDownloadAverage(37.25f);
        viewModel.save();
        // Waits until the first row is visible before saving again, so the second save is made
        // only after the first is stored.
        DbTestSupport.awaitValue(viewModel.getMeasurementsLiveData(), rows -> rows.size() == 1);
        viewModel.setTimestamp(new Date(2_000_000L));
        viewModel.setLatencyMs(9L);
        viewModel.save();

        List<ThroughputMeasurement> rows =
                DbTestSupport.awaitValue(viewModel.getMeasurementsLiveData(), list -> list.size() == 2);
        // The timestamps 2,000,000 ms and 1,000,000 ms decide the order, so index 0 is the later
        // save.
        ThroughputMeasurement newest = rows.get(0);
        ThroughputMeasurement first = rows.get(1);
        assertEquals(new Date(2_000_000L), newest.getDate());
        assertEquals(9L, newest.getLatency());
        assertEquals(new Date(1_000_000L), first.getDate());
        assertEquals(21L, first.getLatency());
        // A delta of 0: every stored value must come back exactly as set.
        assertEquals(48.1, first.getLatitude(), 0);
        assertEquals(11.5, first.getLongitude(), 0);
        assertEquals(4.5f, first.getUpload(), 0);
        assertEquals(37.25f, first.getDownload(), 0);
    }
}
