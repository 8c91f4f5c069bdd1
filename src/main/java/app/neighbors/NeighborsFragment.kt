/*
 * Turns broadcast cell-info updates into a list of neighbouring cells and a per-cell signal graph
 * for one tab. A local broadcast receiver takes the registered cell, refreshes the title labels,
 * and then follows one of two paths. If a cell list is present, the list is processed off the main
 * thread into graph series and rows sorted by signal, then pushed to the graph and adapter on the
 * main thread. If no list is present, only a serving-cell row is shown. The shared `neighborPaths`
 * map holds one series per cell id, plus the serving cell under "99999", and lives across updates.
 */
package app.neighbors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.ixdenia.accentnetwork.MainActivity
import app.cell.NrCellInfo
import app.cell.CellInfoParcel
import app.cell.GsmCellInfo
import app.cell.LteCellInfo
import app.cell.WcdmaCellInfo
import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap
import app.signal2.TabFragment
import app.signal2.SignalGraphSeries
import app.signal2.SiteDatabaseHelper
import app.signal2.StringResourceIds
import app.ui.binding.NeighborListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A tab fragment whose binding exists only between onCreateView and view teardown, while its
 * receiver is registered from onCreate to onDestroy.
 */
class NeighborsFragment : TabFragment() {
    private var _binding: NeighborListBinding? = null

    // Only valid once onCreateView has run.
    private val binding get() = _binding!!

    /**
     * These three settings are reloaded in onResume, so until the first resume they hold null and
     * false.
     */
    private var cellIdFormat: String? = null
    private var useOldApi = false
    private var showAdvanced = false

    private var adapter: NeighborsAdapter? = null

    /**
     * History length passed to each new series, copied from the graph on every cell-list update.
     */
    private var historySize = 1

    /**
     * Position used as the origin when choosing the nearest site in the database lookup.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * The value -999 means no serving reading has arrived yet, and addServingCell will not create
     * the serving series while it holds.
     */
    private var lastServingValue: Int = -999

    /**
     * Each cell id maps to one series that is reused across updates, so a cell keeps its colour
     * and history. Reads and writes come from both the main thread and the IO worker.
     */
    private val neighborPaths: SortedMap<String, SignalGraphSeries> = Collections.synchronizedSortedMap(
        TreeMap<String, SignalGraphSeries>())

    /**
     * Sets the tab's name and flags on the TabFragment base before any lifecycle call.
     */
    init {
        super.setName("Neighbors")
        super.setPrimaryFlag(true)
        super.setTertiaryFlag(true)
    }

    /**
     * Handle new cell information updates.
     */
    private val cellInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Returns at once when the broadcast carries no registered-cell parcel, so the labels and
        // lists stay as they are.
        override fun onReceive(context: Context, intent: Intent) {
            val reg = intent.getParcelableExtra<CellInfoParcel>("sim1parcel") ?: return
            // With advanced mode on, "cellList1" is read, and otherwise "cellListFull". Either one
            // may be absent, which leads to the serving-only path below.
            val cellList: ArrayList<CellInfo>? = if (showAdvanced) {
                intent.getParcelableArrayListExtra("cellList1")
            } else {
                intent.getParcelableArrayListExtra("cellListFull")
            }
            // Runs before either list path, so the title follows the registered technology even
            // when no neighbor list arrives.
            updateLabels(reg.generation)

            if (cellList != null) {
                onLocationChanged(cellList, MainActivity.latitude, MainActivity.longitude)
            }

            // Each branch records the serving reading first. A serving-only row is added only when
            // no cell list came, because otherwise refreshNeighbors rebuilds the adapter.
            if (reg is GsmCellInfo) {
                var locId: String
                // The preference value must match this exact string to use the hex id, and any
                // other value, including null, falls back to decimal.
                if (cellIdFormat == "Hex + Dec (20 + 8-bit)") locId =
                    reg.hexCellId else locId = reg.decCellId.toString()
                val signalValue: Int = if (useOldApi) {
                    reg.oldApiValue
                } else {
                    reg.newApiValue
                }
                setLastServingValue(signalValue)
                if (cellList == null) {
                    // GSM has no secondary value for the serving row, so Int.MAX_VALUE is passed.
                    addServingCell(reg.generation, locId, Int.MAX_VALUE, signalValue)
                }
            } else if (reg is WcdmaCellInfo) {
                var locId: String
                if (cellIdFormat == "Hex + Dec (20 + 8-bit)") locId =
                    reg.hexCellId else locId = reg.decCellId.toString()
                val signalValue: Int = if (useOldApi) {
                    reg.oldApiValue
                } else {
                    reg.newApiValue
                }
                setLastServingValue(signalValue)
                if (cellList == null) {
                    // The locId and PSC are joined with a slash, and addServingCell displays only
                    // the part after the slash, here the PSC.
                    addServingCell(reg.generation, "$locId/${reg.pscCode}", Int.MAX_VALUE, signalValue)
                }
            } else if (reg is LteCellInfo) {
                var locId: String
                if (cellIdFormat == "Hex + Dec (20 + 8-bit)") locId =
                    reg.hexCellId else locId = reg.decCellId
                val signalValue: Int = if (useOldApi) {
                    reg.oldApiValue
                } else {
                    reg.newApiValue
                }
                // LTE is the only serving type here with a secondary value, chosen by the same API
                // setting as the main value.
                val secondary = if (useOldApi) {
                    reg.oldApiSecondary
                } else {
                    reg.newApiSecondary
                }
                setLastServingValue(signalValue)
                if (cellList == null) {
                    addServingCell(reg.generation, locId, secondary, signalValue)
                }
            } else if (reg is NrCellInfo) {
                // NR ignores the API setting and always uses SS-RSRP as the value and SS-RSRQ as
                // the secondary.
                setLastServingValue(reg.ssRsrp)
                if (cellList == null) {
                    addServingCell(reg.generation, reg.nci.toString(), reg.ssRsrq, reg.ssRsrp)
                }
            }
        }
    }

    /**
     * Builds the neighbor rows and updates every series in place. It runs on the IO dispatcher
     * because it queries the site database once per accepted cell.
     */
    private suspend fun collectNeighbors(list: List<CellInfo>): TreeMap<Int, MutableList<CellRecord>> {
        return withContext(Dispatchers.IO) {
            // Neighbors are keyed by signal strength in reverse order, so the strongest comes
            // first. Two neighbors with the same reading share one entry, in the order they were
            // seen.
            val neighbors = TreeMap<Int, MutableList<CellRecord>>(reverseOrder<Int>())

            val db: SQLiteDatabase?
            val dbHelper = SiteDatabaseHelper.getInstance(context)
            db = dbHelper.readableDatabase
            /** stop all series except the serving cell */
            // Iterating the synchronized map needs its lock, or a put from another thread throws.
            synchronized(neighborPaths) {
                // Every non-serving series is stopped first. The loop below restarts only the
                // cells still present, and the final pass marks the rest with -999.
                neighborPaths.forEach { (id, series) ->
                    if (id != "99999") {                                // keep the serving cell
                        series.stop()
                    }

                    neighborPaths[id] = series
                }
            }

            // these values carry over to the next cell if it is of another type
            var cellId = ""
            var tech = ""
            var channel = "-"
            var signalStrength = Int.MAX_VALUE
            var psc = 0
            var secondaryValue = Int.MAX_VALUE

            list.forEach { info ->
                if (info is CellInfoGsm) {                              // GSM network
                    val cell = info.cellIdentity
                    val signal = info.cellSignalStrength
                    // Below SDK 24, channel keeps whatever an earlier cell set, or "-" if none
                    // did.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    // bsic and arfcn are only available from SDK 24
                        channel = "${cell.bsic}/${cell.arfcn}"
                    }
                    // An unavailable cid (Int.MAX_VALUE) becomes "-", which the filter below
                    // rejects.
                    cellId = cell.cid.let { if (it == Int.MAX_VALUE) "-" else "$it" }
                    signalStrength = signal.dbm
                    tech = "2G"
                    secondaryValue = Int.MAX_VALUE
                } else if (info is CellInfoLte) {                               // LTE
                    val cell = info.cellIdentity
                    val signal = info.cellSignalStrength

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    // earfcn is only available from SDK 24
                        channel = cell.earfcn.toString()
                    }
                    cellId = cell.pci.toString()
                    // RSRP and RSRQ are taken from the signal's text form. Tokens three and four
                    // are split on "=", so a token "x=-95" gives -95. With four or fewer tokens,
                    // the previous cell's values stay.
                    val fields = signal.toString().split(" ").toTypedArray()
                    if (fields.size > 3) {
                        signalStrength = fields[2].split("=").toTypedArray()[1].toInt()
                        secondaryValue = fields[3].split("=").toTypedArray()[1].toInt()
                    }
                    // A parsed value of 95 becomes -95, while zero, negatives and values of 150 or
                    // more pass unchanged.
                    if (1 <= signalStrength && signalStrength < 150) {
                        // turn positive readings into negative values
                        signalStrength = -signalStrength
                    }
                    tech = "4G"
                } else if (info is CellInfoWcdma) {                             // WCDMA
                    val cell = info.cellIdentity
                    val signal = info.cellSignalStrength
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {        // uarfcn is only available from SDK 24
                        channel = cell.uarfcn.toString()
                    }
                    // Only the low 16 bits of cid are kept. For cid 0x1234ABCD and psc 300 this
                    // gives rnc 43981 and id "43981/300", and a low part of 65535 leaves just
                    // "300".
                    val rnc = cell.cid and 0x0000FFFF
                    psc = cell.psc
                    cellId = if (rnc == 65535) {
                        psc.toString()
                    } else {
                        "$rnc/$psc"
                    }
                    signalStrength = signal.dbm
                    tech = "3G"
                    secondaryValue = Int.MAX_VALUE
                }

                // Cells with an id of "-1", "-", "0" or "2147483647", or with an unknown signal,
                // get no series and no row.
                if (cellId != "-1" && cellId != "-" && cellId != "0" && cellId != "2147483647" && signalStrength != Int.MAX_VALUE) {
                    if (!neighborPaths.containsKey(cellId)) {                   // this cell hasn't been added to the graph
                        // A new series is flagged 1 when this cell is the registered one, and it
                        // starts from the current reading.
                        neighborPaths[cellId] = SignalGraphSeries(signalStrength, if (info.isRegistered) 1 else 0, historySize)
                    }
                    val cellSeries = neighborPaths[cellId]

                    if (cellSeries != null) {
                        if (cellSeries.isActive) {                        // Signal is present
                            // While a series is active in this pass, a later duplicate of the same
                            // id replaces the newest point only if it is stronger. For example,
                            // -80 then -75 keeps -75.
                            if (signalStrength > cellSeries.lastValue) {  // only accept new values with higher signal strength
                                cellSeries.removeFirstValue()
                                cellSeries.addValue(signalStrength)
                                neighborPaths[cellId] = cellSeries
                            }
                        } else {                                                // No signal available
                            // A series stopped at the start of this pass gets its reading and is
                            // reactivated, so the final -999 pass skips it.
                            cellSeries.addValue(signalStrength)
                            cellSeries.start()
                            neighborPaths[cellId] = cellSeries
                        }

                    }

                    // look up the site in the database
                    if (db != null) {
                        val queryColumns = arrayOf("sitename", "latitude", "longitude")

                        // 2G cells match on cellid, and other cell types match on cellcode. For 3G
                        // the PSC is the argument, since the id may hold "rnc/psc".
                        val filter = if (tech == "2G") { "cellid = ? AND cellsystem = ?" } else {"cellcode = ? AND cellsystem = ?"}
                        val args = if (tech == "3G") {
                                arrayOf(psc.toString(), tech)
                            } else {
                                arrayOf(cellId, tech)
                            }

                        val cursor: Cursor = db.query("cells", queryColumns, filter, args, null, null, "sitename")

                        /** take the closest site within 5000 m of our position */
                        var distance = 5000f
                        var site: String? = "-"
                        var siteNew: String? = "-"
                        if (cursor.moveToFirst()) {
                            val latColumn = cursor.getColumnIndex("latitude")
                            val lonColumn = cursor.getColumnIndex("longitude")
                            val siteColumn = cursor.getColumnIndex("sitename")
                            val results = FloatArray(4)
                            siteNew = cursor.getString(siteColumn)
                            var latitudeNew = cursor.getDouble(latColumn)
                            var longitudeNew = cursor.getDouble(lonColumn)
                            // distanceBetween writes the distance in metres to results[0], and
                            // only that slot is read.
                            Location.distanceBetween(latitude, longitude, latitudeNew, longitudeNew, results)
                            if (results[0] < distance) {
                                distance = results[0]
                                site = siteNew
                            }
                            cursor.moveToNext()
                            while (!cursor.isAfterLast) {
                                siteNew = cursor.getString(siteColumn)
                                latitudeNew = cursor.getDouble(latColumn)
                                longitudeNew = cursor.getDouble(lonColumn)
                                Location.distanceBetween(latitude, longitude, latitudeNew, longitudeNew, results)
                                if (results[0] < distance) {
                                    distance = results[0]
                                    site = siteNew
                                }
                                cursor.moveToNext()
                            }
                        }
                        cursor.close()

                        //fill the list if cell is no serving cell and has a SignalGraphSeries object available
                        if (!info.isRegistered && cellSeries != null) {
                            val cellRecord = CellRecord(tech, false, channel, cellId, site, cellSeries.color, secondaryValue, signalStrength)

                            neighbors.getOrPut(signalStrength) { ArrayList() }.add(cellRecord)  // strongest neighbors have the highest values

                        }
                    }
                }
            }

            // add -999 for neighbors that have no active signal
            synchronized(neighborPaths) {
                // Marks each series that was stopped and not seen in this list, so its line drops
                // to -999 for this step.
                neighborPaths.forEach { (id, series) ->             // run through all the neighbors
                    if (!series.isActive) {
                        series.addValue(-999)
                    }
                    neighborPaths[id] = series
                }
            }

            return@withContext neighbors
        }
    }

    /** update the neighbor list and the graph from a new cell list */
    private fun refreshNeighbors(list: List<CellInfo>) {

        // collect the neighbors in the background, then update the graph and the list

        CoroutineScope(Dispatchers.Main).launch {
            val neighbors = collectNeighbors(list)                  // compose the new neighbor list
            // Holding the map lock while the graph takes the series keeps the IO worker from
            // changing the map during the hand-off.
            synchronized(neighborPaths) {                       // the graph copies the map
                binding.neighborGraph.setSeries(neighborPaths)       // inform the graph
            }

            // update the adapter
            adapter?.clear()
            // Flattening the reverse-ordered map lists rows from strongest to weakest, with ties
            // in the order they were found.
            adapter?.addAll(neighbors.values.flatten())          // strongest neighbors have the highest values, so the Map is inverted
        }
    }

    /**
     * 5G reuses the 4G strings, and any other value leaves the labels unchanged. The isAdded check
     * skips updates that arrive while the fragment is detached.
     */
    private fun updateLabels(cellType: String) {
        if (isAdded) {
            if ("2G" == cellType) {
                binding.titleText.text = getString(StringResourceIds.title2g)
                binding.subtitleText.text = getString(StringResourceIds.subtitle2g)
            } else if ("3G" == cellType) {
                binding.titleText.text = getString(StringResourceIds.title3g)
                binding.subtitleText.text = getString(StringResourceIds.subtitle3g)
            } else if ("4G" == cellType || "5G" == cellType) {
                binding.titleText.text = getString(StringResourceIds.title4g)
                binding.subtitleText.text = getString(StringResourceIds.subtitle4g)
            }
        }
    }

    /**
     * The position and graph history length are stored before the refresh, so the coroutine uses
     * them for distances and new series.
     */
    private fun onLocationChanged(list: List<CellInfo>, lat: Double, lon: Double) {
        latitude = lat
        longitude = lon
        historySize = binding.neighborGraph.historySize

        refreshNeighbors(list)
    }

    /**
     * The serving series is appended with lastServingValue, while the row shows the signalStrength
     * argument, and the broadcast path always sets both to the same reading first.
     */
    private fun addServingCell(tech: String, locId: String, secondary: Int, signalStrength: Int) {
        //get the serving cell path if available
        var servingCellPath: SignalGraphSeries? = neighborPaths["99999"]
        // No series or row is created until a real serving reading exists. Afterwards, each call
        // appends one point.
        if (servingCellPath == null) {
            if (lastServingValue != -999) {
                servingCellPath = SignalGraphSeries(lastServingValue, 1, binding.neighborGraph.historySize)
                neighborPaths["99999"] = servingCellPath
            }
        } else {
            servingCellPath.addValue(lastServingValue)
            neighborPaths["99999"] = servingCellPath
        }

        // The list is cleared even when no serving row can be added, so it may stay empty.
        adapter?.clear()

        val locIdParts = locId.split("/").toTypedArray()
        // "1234/56" shows "56", and an id without a slash shows whole.
        val servingId = if (locIdParts.size > 1) locIdParts[1] else locId
        if (servingCellPath != null) {
            val serving = CellRecord(tech, true, "-", servingId, "-", servingCellPath.color, secondary, signalStrength)
            adapter?.add(serving)
        }

        synchronized(neighborPaths) {
            binding.neighborGraph.setSeries(neighborPaths)
        }
    }

    private fun setLastServingValue(value: Int) {
        lastServingValue = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            // The receiver is registered on the application context so it matches the unregister
            // in onDestroy, and it stays active across view re-creation.
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(cellInfoReceiver, IntentFilter("com.ixdenia.accentnetwork.services.CellInfoUpdate"))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh adapter is created with each view, so rows from an earlier view are lost until
        // the next update.
        _binding = NeighborListBinding.inflate(inflater, container, false)

            adapter = NeighborsAdapter(
                activity,
                ArrayList()
            )

        binding.neighborList.adapter = adapter

        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(cellInfoReceiver)
        }
    }

    /**
     * Without an attached activity, all three settings reset to null and false.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        val prefs: SharedPreferences?
        if (activity != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        } else {
            prefs = null
        }
        // A missing key gives the decimal format, which the receiver treats like any non-hex
        // value.
        cellIdFormat = prefs?.getString("pref_key_cellid_format", "Dec (20 + 8-bit)")
        useOldApi = prefs?.getBoolean("pref_key_use_old_api_serving_cell", false) ?: false

        showAdvanced = prefs?.getBoolean(getString(StringResourceIds.prefKeyShowAdvanced), false) ?: false
    }

    companion object
}
