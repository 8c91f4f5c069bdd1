package galdanex

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.database.DatabaseUtils
import android.database.SQLException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingViewModel as CellViewModel
import app.logfile2.LogfileAndMeasurements
import app.logfile2.LogfileViewModel
import app.signal2.ColorResources as ThemeColors
import app.signal2.TabFragment
import app.signal2.SiteDatabaseHelper
import app.signal2.StringResourceIds
import app.ui.binding.InfoCardBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.LoadingBinding
import com.ixdenia.accentnetwork.database.LogfileDatabase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.material.shape.MaterialShapeDrawable

/** Fragment used to manage logfiles */
class LogfilesFragment : TabFragment() {

    /** binding to fragment layout */
    private var _binding: ListScreenBinding? = null

    /** immutable reference to view binding */
    private val binding get() = _binding!!

    /**
     * This is passed to LogfileDetailDialog when a card is opened, and it holds the latest value
     * of cellViewModel.loading.
     */
    private var showLoading: Boolean = false

    init {
        setName("Logfiles")
    }

    /** adapter to handle logfile data for RecyclerView */
    private var adapter: LogfileAdapter? = null

    /** shared cellViewModel (needed for cellfile loading display) */
    private val cellViewModel: CellViewModel by activityViewModels()

    /** current list of logfiles */
    private val logfiles = mutableListOf<LogfileAndMeasurements>()

    /** shared logfileViewModel */
    private val logfileViewModel: LogfileViewModel by activityViewModels()

    /** register file picker */
    private val filePicker = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri -> importCellfile(uri) }

    /** on create call initializations */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remember if loading is in progress
        lifecycleScope.launch {
            // The flow is collected in the fragment's lifecycle scope rather than the view's, so
            // showLoading stays current while the view is recreated.
            cellViewModel.loading.collect { loading -> showLoading = loading }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        _binding = ListScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view binding is released with the view. Accessing binding after this point throws
        // because of the !! getter.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Refreshed on every resume so that loading state and counts are current when the screen
        // returns.
        cellViewModel.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // display current cellfile size
        val cells =
            DatabaseUtils
                .queryNumEntries(
                    SiteDatabaseHelper.getInstance(context).readableDatabase,
                    "cells",
                )

        // This shows the row count read when the view is created. Later imports replace it through
        // countViewModel.
        binding.detailText.text = cells.toString()

        // set rounded corners for info box
        binding.headerPanel.background = context?.let { MaterialShapeDrawable.createWithElevationOverlay(it, 8.0f) }

        // start cellfile import on button click
        binding.actionButton.setOnClickListener { view -> onImportClick(view) }

        // Row content changes do not resize the RecyclerView, so the layout can skip measuring it
        // again.
        binding.itemList.setHasFixedSize(true)

        // define a LinearLayoutManager for RecyclerView
        binding.itemList.layoutManager = LinearLayoutManager(activity)

        // create adapter for RecyclerView with list of logfiles
        adapter = LogfileAdapter(logfiles)

        binding.itemList.adapter = adapter

        // observe updates in logfile list
        logfileViewModel.logfiles.observe(viewLifecycleOwner) { logfileList ->
            // remember new logfile list and update view
            this.adapter?.updateLogfiles(logfileList)
        }

        // shared countViewModel for cell count
        val countViewModel: LogfileCountViewModel by activityViewModels()

        // observe updates in cell count
        countViewModel.count.observe(viewLifecycleOwner) { count ->
            // update detail view with cellfile size
            binding.detailText.text = "$count"
        }
    }

    /** refresh logfile screen */
    fun refreshList() {
        // Calling this before the view exists does nothing, because the adapter is only created in
        // onViewCreated.
        if (adapter != null) {
            // notify RecyclerViewAdapter of new logfile list
            adapter?.notifyDataSetChanged()
        }
    }

    /** start file selector for cellfile import on import button click */
    private fun onImportClick(view: View) {
        // Only documents whose MIME type starts with text/ can be chosen.
        filePicker.launch(arrayOf("text/*"))
    }

    /** handle cellfile selection by opening input stream for import */
    private fun importCellfile(uri: Uri?) {
        // uri is null when the picker is dismissed without choosing a file, and in that case
        // nothing is imported.
        uri?.let {
            context?.let { context ->
                // import cells from file
                try {
                    CellImporter(context).startImport(context.contentResolver.openInputStream(uri))
                } catch (_: FileNotFoundException) {
                    Toast.makeText(context, "Cellfile not found!", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /** helper class for cellfile import */
    inner class CellImporter(
        private val context: Context,
    ) {
        /** coroutine scope for import */
        private val scope = CoroutineScope(Dispatchers.Main)

        /** binding to loading dialog layout */
        private lateinit var binding: LoadingBinding

        /** current line number for error messages */
        private var lineNumber: Int = 0

        /** start import process by showing loading dialog and launching import coroutines */
        fun startImport(inputStream: InputStream?) {
            // launch coroutine for import
            scope.launch {
                // show loading dialog during import
                val dialog = Dialog(context)

                // set and display dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // This binding belongs to the loading dialog and shadows the fragment's list
                // binding inside CellImporter.
                binding = LoadingBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(binding.root)

                // show progress view
                dialog.show()

                // Only CancellationException is caught here, because every error in parseCells is
                // reported through cancel with a user-facing message.
                try {
                    // import cells from file
                    val cells = parseCells(inputStream)

                    // display number of imported cells
                    Toast.makeText(context, "Imported $cells cells to DB!", Toast.LENGTH_LONG)
                        .show()

                    // update cell count display
                    val countViewModel: LogfileCountViewModel by this@LogfilesFragment.activityViewModels()
                    // The count observer in onViewCreated picks this up and rewrites detailText
                    // with the new number.
                    countViewModel.setCount(cells)
                } catch (error: CancellationException) {
                    // display error message
                    Toast
                        .makeText(
                            context,
                            error.localizedMessage ?: "Error reading cellfile!",
                            Toast.LENGTH_LONG,
                        ).show()

                    // abort coroutine
                    cancel(error)
                }

                // remove dialog
                dialog.dismiss()
            }
        }

        /** parse file and write cells to DB */
        private suspend fun parseCells(inputStream: InputStream?): Int =
            withContext(Dispatchers.IO) {
                // number of cells in cellfile
                var cells = 0

                // access cell database
                val siteDb = SiteDatabaseHelper.getInstance(context).writableDatabase

                // empty cell database
                try {
                    // VACUUM cannot run inside a transaction in SQLite, so it runs here, before
                    // beginTransaction further down.
                    siteDb.execSQL("VACUUM")
                    // start transaction for write to DB
                    siteDb.beginTransaction()
                    // The existing cells are removed inside the import's transaction, so the
                    // import replaces the table rather than adding to it, and a failed import
                    // leaves the old cells in place.
                    siteDb.execSQL("DELETE FROM cells")
                } catch (_: SQLException) {
                    // The message given to cancel becomes the CancellationException that
                    // startImport catches, so this text is what the toast shows.
                    cancel("Unknown error, please try again!")
                }

                try {
                    // open file reader for input stream
                    val fileReader = BufferedReader(InputStreamReader(inputStream))

                    // initialize column positions
                    var siteId = 0
                    // These default positions follow the column order
                    // SITEID;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH and are kept for any
                    // field the header does not relocate.
                    var latitude = 1
                    var longitude = 2
                    var cellId = 3
                    var cellCode = 4
                    var cellName = 5
                    var cellSystem = 6
                    var azimuth = 7

                    // read header line for field identifiers
                    fileReader.readLine()?.also { headerLine ->
                        // split header line to get field names
                        val fields = headerLine.split(";")

                        // check for missing fields
                        if (fields.isEmpty()) {
                            cancel("Error reading header!")
                        }

                        // bitmask of known header fields
                        var mask = 0

                        // iterate over splitted header line
                        for (i in fields.indices) {
                            when (fields[i]) {
                                "SITEID" -> {
                                    // site name
                                    siteId = i
                                    mask += 1
                                }
                                "LAT" -> {
                                    // latitude
                                    latitude = i
                                    mask += 2
                                }
                                "LONG" -> {
                                    // longitude
                                    longitude = i
                                    mask += 4
                                }
                                "CELLID" -> {
                                    // cell id
                                    cellId = i
                                    mask += 8
                                }
                                "CODE" -> {
                                    // cell code
                                    cellCode = i
                                    mask += 16
                                }
                                "CELLNAME" -> {
                                    // cell name
                                    cellName = i
                                    mask += 32
                                }
                                "SYSTEM" -> {
                                    // network type
                                    cellSystem = i
                                    mask += 64
                                }
                                "AZIMUTH" -> {
                                    // cell azimuth
                                    azimuth = i
                                    mask += 128
                                }
                            }
                        }

                        // check whether all fields were found
                        if (mask != 255) {
                            cancel("Error reading header!")
                        }
                    }

                    // a failed header stops the import here
                    ensureActive()

                    // process all lines
                    while (true) {
                        // readLine returns null at end of stream, and that is the only normal exit
                        // from the loop.
                        val line = fileReader.readLine() ?: break

                        // split line
                        val fields = line.split(";")

                        // current line number
                        lineNumber = cells + 2

                        // check for wrong number of fields
                        if (fields.size != 8) {
                            // cancel only marks the coroutine as cancelled and does not leave the
                            // loop, so reading goes on. A line with fewer than 8 fields is skipped
                            // because indexing it would fail, while a line with more than 8 fields
                            // is still inserted using its first columns; nothing is committed.
                            cancel("Error in cellfile line $lineNumber (missing column)!")

                            // skip line whose columns can't all be read
                            if (fields.size < 8) continue
                        }

                        // collect values of cell
                        val cellValue =
                            ContentValues().apply {
                                put("sitename", fields[siteId])
                                put("latitude", fields[latitude].toDouble())
                                put("longitude", fields[longitude].toDouble())
                                put("cellid", fields[cellId])

                                // An empty CODE column is stored as NULL instead of failing the
                                // toInt conversion.
                                if (fields[cellCode] == "") {
                                    putNull("cellcode")
                                } else {
                                    put("cellcode", fields[cellCode].toInt())
                                }

                                put("cellname", fields[cellName])
                                put("cellsystem", fields[cellSystem])
                                put("azimuth", fields[azimuth].toInt())
                            }

                        // yieldIfContendedSafely may commit and reopen the transaction, so the
                        // delete and rows inserted before a yield stay even if a later line fails.
                        siteDb.insert("cells", null, cellValue)

                        // yield DB to other threads on contention
                        siteDb.yieldIfContendedSafely()

                        // count all cells
                        cells++
                    }

                    // a refused line keeps the transaction from being committed
                    ensureActive()

                    // finish transaction
                    siteDb.setTransactionSuccessful()
                    // This commits only because setTransactionSuccessful was called just before
                    // it.
                    siteDb.endTransaction()

                    // close cellfile
                    fileReader.close()
                } catch (_: FileNotFoundException) {
                    cancel("Cellfile not found!")
                } catch (_: IOException) {
                    cancel("Error reading file (IO error)!")
                } catch (_: NumberFormatException) {
                    // finish transaction
                    siteDb.endTransaction()

                    cancel("Error in cellfile line $lineNumber (number format error)!")
                } finally {
                    // A failed import rolls back, and the old cells stay.
                    if (siteDb.inTransaction()) siteDb.endTransaction()
                    inputStream?.close()
                }

                // return number of cells in cellfile
                cells
            }
    }

    /** adapter for the list of logfiles */
    inner class LogfileAdapter(
        private var mDataset: List<LogfileAndMeasurements>,
    ) : RecyclerView.Adapter<LogfileAdapter.LogfileViewHolder>() {
        /** view holder for a logfile row */
        inner class LogfileViewHolder(
            private val itemBinding: InfoCardBinding,
        ) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(logfileAndMeasurements: LogfileAndMeasurements) {
                // set rounded corners for the card
                itemBinding.container.background = context?.let { MaterialShapeDrawable.createWithElevationOverlay(it, 12.0f) }

                // disable action button for the logfile that is currently recorded
                if (logfileViewModel.isRecording() &&
                    logfileViewModel.currentLogfile?.rowId == logfileAndMeasurements.logfile.rowId
                ) {
                    // The logfile being recorded gets the active tint and a disabled button.
                    // onDeleteClick checks the same condition again before deleting.
                    itemBinding.actionButton.setIconTintResource(ThemeColors.activeTint)
                    itemBinding.actionButton.isEnabled = false
                } else {
                    itemBinding.actionButton.setIconTintResource(ThemeColors.inactiveTint)
                    itemBinding.actionButton.isEnabled = true
                }

                // set listeners for click on logfile info or action button
                itemBinding.container.setOnClickListener { view ->
                    onCardClick(this, logfileAndMeasurements, this@LogfilesFragment, view)
                }

                itemBinding.actionButton.setOnClickListener { view ->
                    onDeleteClick(this@LogfilesFragment, logfileAndMeasurements, view)
                }

                // set title text, date and count of recorded samples
                itemBinding.statusText.text = logfileAndMeasurements.logfile.name
                // Locale.US keeps the digits and separators the same whatever the device locale
                // is.
                itemBinding.valueText.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        .format(logfileAndMeasurements.logfile.date)

                // The caption shows the total number of samples across all network types.
                itemBinding.captionText.text =
                    (
                        logfileAndMeasurements.logfile.noUnknown +
                            logfileAndMeasurements.logfile.noGsm +
                            logfileAndMeasurements.logfile.noWcdma +
                            logfileAndMeasurements.logfile.noLte
                    ).toString()

                // set visibility of category text based on indoor flag
                itemBinding.titleText.visibility =
                    if (logfileAndMeasurements.logfile.indoor) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            /** open logfile details dialog on click of logfile card */
            private fun onCardClick(
                holder: LogfileViewHolder,
                logfileAndMeasurements: LogfileAndMeasurements,
                fragment: LogfilesFragment,
                view: View,
            ) {
                // disable card to avoid multiple touches
                holder.itemBinding.container.isEnabled = false

                // open new logfile details dialog
                val logfileDetailDialog =
                    LogfileDetailDialog(
                        logfileAndMeasurements,
                        fragment.adapter,
                        fragment.showLoading,
                    )

                // set listener for enabling card after closing dialog
                logfileDetailDialog.setDismissListener(
                    object : LogfileDetailDialog.DismissListener {
                        override fun onDismissed() {
                            // The card was disabled when the dialog opened, and it is enabled
                            // again once the dialog closes.
                            holder.itemBinding.container.isEnabled = true
                        }
                    },
                )

                logfileDetailDialog.show(fragment.parentFragmentManager, null)
            }

            /** ask for confirmation to delete logfile on click of action button */
            private fun onDeleteClick(
                fragment: LogfilesFragment,
                logfileAndMeasurements: LogfileAndMeasurements,
                view: View,
            ) {
                // ignore the logfile that is currently recorded
                if (fragment.logfileViewModel.isRecording() &&
                    fragment.logfileViewModel.currentLogfile?.rowId == logfileAndMeasurements.logfile.rowId
                ) {
                    // This click is ignored even if the button was somehow enabled for the
                    // recording logfile.
                    return
                }

                // show confirmation dialog
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(StringResourceIds.confirmTitle)
                    .setMessage(StringResourceIds.confirmMessage)
                    .setNegativeButton("NO") { dialog, whichButton -> ignoreClick(dialog, whichButton) }
                    .setPositiveButton("YES") { dialog, whichButton ->
                        confirmDelete(fragment, logfileAndMeasurements, dialog, whichButton)
                    }.show()
            }

            /** do nothing on clicking NO */
            private fun ignoreClick(
                // needed for the signature of DialogInterface.OnClickListener
                dialog: DialogInterface,
                // needed for the signature of DialogInterface.OnClickListener
                whichButton: Int,
            ) {
            }

            /** delete logfile on clicking YES */
            private fun confirmDelete(
                fragment: LogfilesFragment,
                logfileAndMeasurements: LogfileAndMeasurements,
                // needed for the signature of DialogInterface.OnClickListener
                dialog: DialogInterface,
                // needed for the signature of DialogInterface.OnClickListener
                whichButton: Int,
            ) {
                // delete logfile in background
                GlobalScope.launch {
                    val db = LogfileDatabase.getDatabase(fragment.requireContext())

                    // remove logfile for selected session from database
                    db.logfileDao.deleteLogfile(logfileAndMeasurements.logfile)

                    // reset current logfile if it has been deleted
                    if (fragment.logfileViewModel.currentLogfile?.rowId ==
                        logfileAndMeasurements.logfile.rowId
                    ) {
                        // currentLogfile and currentSession are cleared together so that neither
                        // one refers to the removed logfile.
                        fragment.logfileViewModel.currentLogfile = null
                        fragment.logfileViewModel.currentSession = null
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LogfileAdapter.LogfileViewHolder {
            // get new item view for inflating current row
            val binding =
                InfoCardBinding.inflate(LayoutInflater.from(context), parent, false)

            return LogfileViewHolder(binding)
        }

        /** update logfileList and notify adapter */
        fun updateLogfiles(logfiles: List<LogfileAndMeasurements>) {
            // The list reference is replaced, so later changes to the passed list show up on the
            // next rebind.
            mDataset = logfiles

            // Every row is rebound because the change is not tracked per item.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = mDataset.size

        override fun onBindViewHolder(
            holder: LogfileViewHolder,
            position: Int,
        ): Unit = holder.bind(mDataset[position])
    }
}
