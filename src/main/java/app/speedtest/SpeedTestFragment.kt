/*
 * Runs a three-stage network test and shows live traffic rates next to a list of saved
 * measurements. A button press starts a ping; its result chains into an upload test and then a
 * download test, and each stage's callback writes into one fragment-scoped ThroughputViewModel,
 * with the download stage calling save. Any error shows a toast, stops the chain and re-enables
 * the button. Separately, a Timer samples this app's sent and received byte counters every 100 ms
 * and posts the rates to two text views and graphs on the main thread. List rows come from the
 * activity-scoped view model's LiveData, and each row can open a details dialog or delete its
 * measurement from the database.
 */
package app.speedtest

import android.content.DialogInterface
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import throughput.ThroughputMeasurement
import app.measurement.ThroughputViewModel
import app.signal.SignalChecker
import app.signal2.ColorResources
import app.signal2.TabFragment
import app.signal2.StringResourceIds
import app.ui.RoundedBackground
import app.ui.binding.DetailsBinding
import app.ui.binding.HistoryScreenBinding
import com.ixdenia.accentnetwork.MainActivity
import com.ixdenia.accentnetwork.database.LogfileDatabase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpeedTestFragment : TabFragment() {
    companion object

    /**
     * Set only between onCreateView and onDestroyView; everything that touches views goes through
     * requireBinding.
     */
    private var binding: HistoryScreenBinding? = null
    private var adapter: ThroughputAdapter? = null

    /**
     * Created in onCreate and cancelled in onDestroy, so it outlives the view and keeps ticking
     * while the view is gone.
     */
    private var speedTimer: Timer? = null

    /**
     * Hold rates derived from the byte counters: downloadSamples gets sent-byte rates and
     * uploadSamples received-byte rates. Both stay null until onCreateView runs with no saved
     * state.
     */
    private var downloadSamples: ArrayList<Float>? = null
    private var uploadSamples: ArrayList<Float>? = null

    /**
     * Written on the Timer thread and then read inside the posted main-thread runnables.
     */
    private var rxSpeed = 0F
    private var txSpeed = 0F
    /**
     * Counter readings from the previous tick, used as the base for each 100 ms delta.
     */
    private var lastTxBytes = 0L
    private var lastRxBytes = 0L

    /**
     * Starts as the adapter's data; setThroughputs later swaps in the LiveData list instead of
     * changing this one.
     */
    private val measurements = ArrayList<ThroughputMeasurement>()

    /**
     * Activity-scoped and used only for the history list; the test callbacks write to a separate
     * fragment-scoped instance obtained with viewModels().
     */
    private val viewModel by activityViewModels<ThroughputViewModel>()


    /**
     * Throws a NullPointerException when called outside the view's lifetime.
     */
    private fun requireBinding(): HistoryScreenBinding {
        return binding!!
    }

    init {
        setName("Data")
        isSecondaryFlag = true
    }

    /**
     * Disabling the button first blocks a second run while one is pending; every end path
     * re-enables it: cancel, dismissal, any stage error, or download completion.
     */
    private fun startSpeedTest() {
        requireBinding().actionButton.isEnabled = false

        val context = requireContext()

        // On a weak signal the run waits for the user; cancel or dismissal only re-enables the
        // button.
        if (SignalChecker.isWeakSignal(context)) {
            MaterialAlertDialogBuilder(requireContext())
                    .setTitle(StringResourceIds.speedTestWarningTitle)
                    .setMessage(StringResourceIds.speedTestWarningMessage)
                    .setNegativeButton("CANCEL") { dialog, which ->
                        requireBinding().actionButton.isEnabled = true
                    }
                    .setPositiveButton("RUN ANYWAY") { dialog, which ->
                        GlobalScope.launch {
                            // Runs the ping start in a GlobalScope coroutine rather than directly
                            // in the click handler.
                            runLatencyTest()
                        }
                    }
                    .setOnCancelListener { dialog ->
                        requireBinding().actionButton.isEnabled = true
                    }
                    .show()
        } else {
            runLatencyTest()
        }
    }

    /**
     * Second stage, reached only from a successful ping; on success it hands off to the download
     * stage.
     */
    private fun runUploadTest() {
        val callback = object : SpeedTestCallback {
            override fun onProgress(mbps: Float) {
                // Progress from this stage is drawn on trendGraph, the same graph the sent-byte
                // samples feed.
                requireBinding().trendGraph.setAverageThroughput(mbps)
            }

            override fun onError(errorMessage: String) {
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                requireBinding().actionButton.isEnabled = true
            }

            override fun onFinished(mbps: Float) {
                // viewModels() resolves to the same fragment-scoped instance in every stage's
                // callback, so latency, upload and download values collect in one object before
                // save.
                val runViewModel by viewModels<ThroughputViewModel>()

                runViewModel.setUploadAverage(mbps)

                requireBinding().trendGraph.setAverageThroughput(mbps)
                runDownloadTest()
            }
        }

        // A non-null MainActivity.uploadPath takes precedence over the string resource.
        val url = MainActivity.uploadPath ?: getString(StringResourceIds.defaultUploadUrl)

        val uploadTest = UploadTest(callback, url)
        uploadTest.measureUpload()
    }

    /**
     * Fed by the Timer with the received-byte rate; updates titleText and historyGraph.
     */
    private fun updateUploadDisplay(mbps: Float) {
        // Runnables posted from the Timer can arrive after the fragment is detached, so they are
        // dropped then.
        if (!isAdded) {
            return
        }

        requireBinding().titleText.text = String.format(Locale.US, "%.2f Mbps", mbps)
        // Add the current speed to the samples.
        val uploadSamples = this.uploadSamples

        if (uploadSamples != null) {
            uploadSamples.add(mbps)

            // Display samples in the graph.
            val graph = requireBinding().historyGraph
            val graphWidth = graph.width

            // Before layout the width is 0, so samples pile up untrimmed and nothing is drawn; the
            // first tick after layout trims the backlog in one step.
            if (graphWidth > 0) {
                // Keeps at most width minus rightInset samples and drops the oldest. With width
                // 300 and rightInset 20 the cap is 280, so a 281st sample removes index 0.
                if (uploadSamples.size > graphWidth - graph.rightInset) {
                    uploadSamples.subList(0, uploadSamples.size - (graphWidth - graph.rightInset)).clear()
                }
                graph.setSamples(uploadSamples)
            }
        }
    }

    /**
     * Fed by the Timer with the sent-byte rate; updates footerText and trendGraph with the same
     * trimming rule as the upload display.
     */
    private fun updateDownloadDisplay(mbps: Float) {
        if (!isAdded) {
            return
        }

        requireBinding().footerText.text = String.format(Locale.US, "%.2f Mbps", mbps)

        // Add the current speed to the samples.
        val downloadSamples = this.downloadSamples

        if (downloadSamples != null) {
            downloadSamples.add(mbps)

            // Display samples in the graph.
            val graph = requireBinding().trendGraph
            val graphWidth = graph.width

            if (graphWidth > 0) {
                if (downloadSamples.size > graphWidth - graph.rightInset) {
                    downloadSamples.subList(0, downloadSamples.size - (graphWidth - graph.rightInset)).clear()
                }
                graph.setSamples(downloadSamples)
            }
        }
    }

    /**
     * Last stage; only its success path saves the run and re-enables the button.
     */
    private fun runDownloadTest() {
        val callback = object : SpeedTestCallback {
            override fun onError(errorMessage: String) {
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                requireBinding().actionButton.isEnabled = true
            }

            override fun onProgress(mbps: Float) {
                requireBinding().historyGraph.setAverageThroughput(mbps)
            }

            override fun onFinished(mbps: Float) {
                val runViewModel by viewModels<ThroughputViewModel>()

                runViewModel.setDownloadAverage(mbps)
                // Saved only here, after the latency, upload and download values are all set; a
                // failure at an earlier stage saves nothing.
                runViewModel.save()

                requireBinding().historyGraph.setAverageThroughput(mbps)
                requireBinding().actionButton.isEnabled = true
            }
        }

        val url = MainActivity.downloadPath ?: getString(StringResourceIds.defaultDownloadUrl)
        val downloadTest = DownloadSpeedTest(callback, url)
        downloadTest.startSpeedTest()
    }

    /**
     * First stage: the ping result seeds the record with time, latency and location before the
     * upload test starts.
     */
    private fun runLatencyTest() {
        val callback = object : SpeedTestCallback {
            override fun onError(errorMessage: String) {
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                requireBinding().actionButton.isEnabled = true
            }

            // Ping progress is ignored.
            override fun onProgress(mbps: Float) {

            }

            override fun onFinished(latencyMs: Float) {
                val runViewModel: ThroughputViewModel by viewModels()

                runViewModel.setTimestamp(Date())
                // toLong truncates, so 23.9 ms is stored as 23.
                runViewModel.setLatencyMs(latencyMs.toLong())
                // Location is read from MainActivity when the ping finishes, not when the button
                // was pressed.
                runViewModel.setLatitude(MainActivity.latitude)
                runViewModel.setLongitude(MainActivity.longitude)

                runUploadTest()
            }
        }

        val host = MainActivity.pingServer ?: getString(StringResourceIds.defaultPingHost)
        val pingTest = PingTest(callback, host)
        pingTest.startPingTest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        speedTimer = Timer()

        // First run after 100 ms, then every 100 ms; the tick rate is what the ×10 in the rate
        // formula assumes.
        speedTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                var value = TrafficStats.getUidTxBytes(android.os.Process.myUid())

                // Zero readings are skipped and leave the base unchanged, so the next nonzero
                // reading is measured from the older base.
                if (value != 0L) {
                    // Bytes moved in the last 100 ms, converted to Mbps.
                    txSpeed = (value - lastTxBytes) * 10f / 1000000 * 8
                    lastTxBytes = value

                    // The Timer runs on its own thread, so view updates are posted to the main
                    // looper.
                    Handler(Looper.getMainLooper()).post {
                        updateDownloadDisplay(txSpeed)
                    }
                }

                value = TrafficStats.getUidRxBytes(android.os.Process.myUid())

                if (value != 0L) {
                    rxSpeed = (value - lastRxBytes) * 10f / 1000000 * 8
                    lastRxBytes = value

                    Handler(Looper.getMainLooper()).post {
                        updateUploadDisplay(rxSpeed)
                    }
                }
            }
        }, 100, 100)

        // Bases are read after scheduling; the first tick is 100 ms later, so it normally measures
        // from these values.
        lastTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid())
        lastRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sample lists are created only on a fresh start; on a restore, whatever this instance
        // holds is kept, and that may be null.
        if (savedInstanceState == null) {
            downloadSamples = ArrayList()
            uploadSamples = ArrayList()
        }

        // Bound to the view lifecycle, so the observer is dropped with the view; adapter is
        // optional here because it is only created in onViewCreated.
        viewModel.measurementsLiveData.observe(viewLifecycleOwner) { value ->
            adapter?.setThroughputs(value)
        }

        binding = HistoryScreenBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops further ticks so no more updates are posted.
        speedTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, requireBinding throws until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().trendGraph.setColor(ContextCompat.getColor(requireContext(), ColorResources.trendGraphColor))
        requireBinding().historyGraph.setColor(ContextCompat.getColor(requireContext(), ColorResources.historyGraphColor))
        requireBinding().actionButton.setOnClickListener { value ->
            startSpeedTest()
        }
        requireBinding().historyList.setHasFixedSize(true)
        requireBinding().historyList.layoutManager = LinearLayoutManager(activity)

        // The adapter starts on the empty measurements list until the LiveData delivers a list.
        adapter = ThroughputAdapter(measurements)
        requireBinding().historyList.setAdapter(adapter)
    }

    inner class ThroughputAdapter(
        data: List<ThroughputMeasurement>,
    ) : RecyclerView.Adapter<ThroughputAdapter.RowViewHolder>() {

        /**
         * Replaced wholesale by setThroughputs; the adapter never changes the list itself.
         */
        private var mDataset = data

        inner class RowViewHolder(
            private val binding: DetailsBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(measurementRowData: ThroughputMeasurement) {
                // With no attached context the background is set to null.
                binding.detailSheet.background = context?.let { RoundedBackground.create(it, 12F) }

                binding.detailSheet.setOnClickListener { value ->
                    onRowClick(measurementRowData)
                }

                binding.actionButton.setOnClickListener { value ->
                    onDeleteClick(measurementRowData)
                }

                val usLocale = Locale.US

                binding.detailHeader.text = SimpleDateFormat("yyyy-MM-dd HH:mm", usLocale).format(measurementRowData.timestamp)
                binding.statusValue.text = String.format(usLocale, "%d ms", measurementRowData.latencyMs)
                // detailData shows the download rate and statusLabel the upload rate.
                binding.detailData.text = String.format(usLocale, "%.2f Mbps", measurementRowData.downloadMbps)
                binding.statusLabel.text = String.format(usLocale, "%.2f Mbps", measurementRowData.uploadMbps)
            }

            private fun onRowClick(measurementRowData: ThroughputMeasurement) {
                // Disabling the row until the dialog is dismissed stops repeat taps from opening
                // stacked dialogs.
                binding.detailSheet.isEnabled = false

                MeasurementDetailsDialog(requireContext(), measurementRowData).apply {
                    setOnDismissListener { di ->
                        onDialogDismiss(di)
                    }
                    show()
                }
            }

            private fun onDialogDismiss(di: DialogInterface) {
                binding.detailSheet.isEnabled = true
            }

            /**
             * Deletion needs confirmation; NO does nothing beyond the dialog's own dismissal.
             */
            private fun onDeleteClick(measurementRowData: ThroughputMeasurement) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(StringResourceIds.deleteMeasurementTitle)
                    .setMessage(StringResourceIds.deleteMeasurementMessage)
                    .setNegativeButton("NO") { di, i ->
                        onCancelDelete(di, i)
                    }
                    .setPositiveButton("YES") { di, i ->
                        onConfirmDelete(measurementRowData, di, i)
                    }
                    .show()
            }

            private fun onCancelDelete(di: DialogInterface, i: Int) {

            }

            private fun onConfirmDelete(measurementRowData: ThroughputMeasurement, di: DialogInterface, i: Int) {
                // Deletes from the database in a GlobalScope coroutine; the adapter is not touched
                // here, so the row changes only when setThroughputs gets a new list.
                GlobalScope.launch {
                    val historyDao = LogfileDatabase.getDatabase(requireContext()).logfileDao
                    historyDao.delete(measurementRowData)
                }
            }
        }

        /**
         * notifyDataSetChanged rebinds every visible row, with no per-item diff.
         */
        fun setThroughputs(throughputs: List<ThroughputMeasurement>) {
            mDataset = throughputs
            notifyDataSetChanged()
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
            // Inflated against the parent without attaching; RecyclerView attaches the row itself.
            val binding = DetailsBinding.inflate(LayoutInflater.from(context), parent, false)

            return RowViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mDataset.size
        }

        public override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            holder.bind(mDataset[position])
        }
    }
}
