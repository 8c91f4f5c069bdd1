/*
 * Hosts every screen and ties the cell service, location and maps together. onCreate links the
 * pager and the bottom navigation in both directions, registers two local broadcast receivers and
 * binds CellInfoService. onResume reloads the speed-test endpoints and starts GPS updates, onPause
 * stops them, and onDestroy undoes the registrations and the bind. The receivers read the
 * companion's latitude and longitude at the moment a broadcast arrives, so what they plot or log
 * depends on the last stored position. Which map is shown and updated follows indoorMode from
 * MapViewModel.
 */
package com.ixdenia.accentnetwork

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.BillingViewModel
import app.cell.CellInfoParcel
import app.cell.GsmCellInfo
import app.cell.LteCellInfo
import app.cell.NrCellInfo
import app.cell.WcdmaCellInfo
import app.cellmap.BaseMapFragment
import app.cellmap.MapViewModel
import app.logfile.LogfileRecorder
import app.logfile2.DualNeighbor
import app.logfile2.LogfileViewModel
import app.logfile2.Neighbor
import app.ui.binding.HomeBinding
import com.google.android.gms.maps.model.LatLng
import com.ixdenia.accentnetwork.services.CellInfoService
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The main window: the screens of AppRegistry in a pager driven by the bottom navigation. It binds
 * the cell service, feeds location updates to the maps and records cell updates while logging.
 */
class MainActivity : AppCompatActivity() {
    /**
     * These are static, so other screens and Java callers can read the position and endpoints
     * without a reference to this activity; they start at zero or null until set.
     */
    companion object {
        @JvmStatic
        var latitude: Double = 0.0

        @JvmStatic
        var longitude: Double = 0.0

        /** Speed-test endpoints; null means the default strings. */
        @JvmStatic
        var uploadPath: String? = null

        @JvmStatic
        var downloadPath: String? = null

        @JvmStatic
        var pingServer: String? = null

        /**
         * Request code for the permission prompt; onRequestPermissionsResult does not check it.
         */
        private const val PERMISSION_REQUEST = 1
    }

    /**
     * Set in onCreate before anything reads it.
     */
    lateinit var binding: HomeBinding

    /**
     * Created on first access through ViewModelLazy with the given store, factory and extras
     * providers.
     */
    private val logfileViewModel: LogfileViewModel by ViewModelLazy(
        LogfileViewModel::class, ActivityStoreProvider(this), ActivityFactoryProvider(this),
        ActivityExtrasProvider(null, this)
    )
    private val mapViewModel: MapViewModel by ViewModelLazy(
        MapViewModel::class, ActivityStoreFallback(this), ActivityFactoryFallback(this),
        ExtrasFallbackProvider(null, this)
    )
    private val billingViewModel: BillingViewModel by ViewModelLazy(
        BillingViewModel::class, DefaultActivityStoreProvider(this), DefaultActivityFactoryProvider(this),
        FallbackExtrasProvider(null, this)
    )

    /**
     * Created in onCreate; the receivers and the menu rely on it being set first.
     */
    private lateinit var recorder: LogfileRecorder
    /**
     * Mirrors MapViewModel.indoorMode and chooses which map showMap and getMapFragment use.
     */
    private var indoorMode = false
    /**
     * Null until the bind completes and null again after a disconnect, so readers must handle
     * null.
     */
    var cellInfoService: CellInfoService? = null
        private set

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type leaves the field null instead of throwing.
            cellInfoService = (service as? CellInfoService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            cellInfoService = null
        }
    }

    /**
     * Each fix from the listener is passed to locationUpdater's invoke.
     */
    private val locationUpdater = LocationUpdater(this)
    private val locationListener = LocationListener { locationUpdater(it) }

    /**
     * Puts each SIM's serving cell on the shown map as a point at the current position (once there
     * is a fix) and, while recording, logs SIM 1 with its neighbours and, when dual SIM is on, SIM 2
     * into the dual tables. An update without service ("-") is logged with its values absent.
     */
    private val cellInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // One timestamp serves both SIMs, so rows from the same broadcast share it.
            val now = Date()
            intent.getParcelableExtra<CellInfoParcel>("sim1parcel")?.let { sim1 ->
                val serving = ServingValues.of(sim1)
                // An identity check against the shared NO_SERVICE instance, which of() returns for
                // any parcel that is not one of the four known types.
                if (serving !== ServingValues.NO_SERVICE && hasFix()) {
                    getMapFragment()?.addSignalPoint(1, sim1.generation, LatLng(latitude, longitude), serving.rsrp, serving.rsrq)
                }
                // Plotting happens whether or not logging is on; return@let skips only this SIM's
                // logging, and SIM 2 is still handled.
                if (!recorder.isLogging) return@let
                // A missing cellList1 extra becomes an empty neighbour list through orEmpty.
                val neighbors = neighbors(intent.getParcelableArrayListExtra("cellList1"), ::Neighbor)
                recorder.logCellInfoWithNeighbors(sim1.generation, now, latitude, longitude, sim1.mcc, sim1.mnc, serving.rnc, serving.lac,
                    sim1.networkTypeName, serving.cellId, serving.psc, serving.channel, serving.rsrq, serving.rsrp, serving.rssnr, neighbors)
            }
            intent.getParcelableExtra<CellInfoParcel>("sim2parcel")?.let { sim2 ->
                val serving = ServingValues.of(sim2)
                if (serving !== ServingValues.NO_SERVICE && hasFix()) {
                    getMapFragment()?.addSignalPoint(2, sim2.generation, LatLng(latitude, longitude), serving.rsrp, serving.rsrq)
                }
                if (!recorder.isLogging) return@let
                // The same cell conversion as for SIM 1, but built as DualNeighbor rows.
                val neighbors = neighbors(intent.getParcelableArrayListExtra("cellList2"), ::DualNeighbor)
                recorder.logCellInfo(sim2.generation, now, longitude, latitude, sim2.mcc, sim2.mnc, serving.rnc, serving.lac,
                    sim2.networkTypeName, serving.cellId, serving.psc, serving.channel, serving.rsrq, serving.rsrp, serving.rssnr, neighbors)
            }
        }
    }

    /**
     * A new serving cell: the map marks the handover at the position, then draws the line from the
     * position to the new site, or drops the line to the old site when the new one is not known.
     */
    private val servingCellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Does nothing when no map is attached.
            getMapFragment()?.run {
                // Without a fix the marker is skipped, but the serving-site line is still updated.
                if (hasFix()) addMarker(6, LatLng(latitude, longitude), 0f)
                // Only the presence of latitude is checked; a missing longitude or azimuth falls
                // back to 0.
                if (intent.hasExtra("latitude")) {
                    setServingSite(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0), intent.getIntExtra("azimuth", 0))
                    resetView()
                } else {
                    clearCells()
                }
            }
        }
    }

    /** Zero in either coordinate means no fix yet, as the outdoor map reads it. */
    private fun hasFix() = latitude != 0.0 && longitude != 0.0

    /** The serving-cell values a measurement row holds; the dBm reading (RSSI, RSCP or RSRP) goes in rsrp. */
    private class ServingValues(
        val rnc: String, val lac: String, val cellId: String, val psc: String, val channel: String,
        val rsrq: Int, val rsrp: Int, val rssnr: Int
    ) {
        companion object {
            /**
             * Int.MAX_VALUE marks an absent reading, matching the neighbour rows.
             */
            private const val NONE = Int.MAX_VALUE

            /** The plain parcel: no serving cell. */
            val NO_SERVICE = ServingValues("", "", "", "", "", NONE, NONE, NONE)

            /**
             * Example: a WCDMA parcel fills rnc, lac, cell id, psc and uarfcn, puts RSCP in rsrp,
             * and leaves rsrq and rssnr at NONE; GSM joins bsic and arfcn as "bsic/arfcn" in
             * channel.
             */
            fun of(parcel: CellInfoParcel): ServingValues = when (parcel) {
                is GsmCellInfo -> ServingValues("", parcel.lac.toString(), parcel.cellId.toString(), "", "${parcel.bsic}/${parcel.arfcn}", NONE, parcel.rssi, NONE)
                is WcdmaCellInfo -> ServingValues(parcel.rnc.toString(), parcel.lac.toString(), parcel.cellId.toString(), parcel.psc.toString(), parcel.uarfcn.toString(), NONE, parcel.rscp, NONE)
                is LteCellInfo -> ServingValues("", parcel.tac.toString(), parcel.cellId, parcel.pci.toString(), parcel.earfcn.toString(), parcel.rsrq, parcel.rsrp, parcel.rssnr)
                is NrCellInfo -> ServingValues("", parcel.tac.toString(), parcel.nci.toString(), parcel.pci.toString(), parcel.nrarfcn.toString(), parcel.ssRsrq, parcel.ssRsrp, parcel.ssSinr)
                else -> NO_SERVICE
            }
        }
    }

    /** The cells of one SIM as neighbour rows; values a technology lacks are Int.MAX_VALUE. */
    private fun <T> neighbors(
        cells: List<CellInfo>?,
        row: (String, Boolean, String, Int, Int, Int, Int, Int, Int, Int, Int, Int, Int) -> T
    ): List<T> = cells.orEmpty().mapNotNull { cell ->
        val none = Int.MAX_VALUE
        // Cells of any other type, such as NR, are dropped by mapNotNull.
        when (cell) {
            is CellInfoGsm -> cell.cellIdentity.let {
                // The 13 row arguments are tech, registered and cell id, then GSM bsic, arfcn and
                // dBm, then WCDMA psc, uarfcn and dBm, then LTE pci, earfcn, rsrp and rsrq; each
                // technology fills only its own block.
                row("2G", cell.isRegistered, it.cid.toString(), it.bsic, it.arfcn, cell.cellSignalStrength.dbm, none, none, none, none, none, none, none)
            }
            is CellInfoWcdma -> cell.cellIdentity.let {
                row("3G", cell.isRegistered, it.cid.toString(), none, none, none, it.psc, it.uarfcn, cell.cellSignalStrength.dbm, none, none, none, none)
            }
            is CellInfoLte -> cell.cellIdentity.let {
                row("4G", cell.isRegistered, it.ci.toString(), none, none, none, none, none, none, it.pci, it.earfcn, cell.cellSignalStrength.rsrp, cell.cellSignalStrength.rsrq)
            }
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before the receivers are registered below, because they read recorder.isLogging.
        recorder = LogfileRecorder(this)

        val pages = AppRegistry.getPages()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            // Returns the registry's instance rather than a new one, so each page must be a
            // Fragment or the cast throws.
            override fun createFragment(position: Int): Fragment = pages[position] as Fragment
        }
        // AppRegistry's screens are created once: the pager keeps every page so none is removed
        binding.pager.offscreenPageLimit = pages.size - 1
        // Finds the tapped item's menu index and shows that page, so the menu order must match the
        // page order.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            for (i in 0 until binding.bottomNavigation.menu.size()) {
                if (binding.bottomNavigation.menu.getItem(i) == item) binding.pager.currentItem = i
            }
            true
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The reverse link: a swipe checks the matching menu item, so the page count and
                // menu item count must agree.
                binding.bottomNavigation.menu.getItem(position).isChecked = true
            }
        })

        // Back keeps this activity, the one host of AppRegistry's screens, as Android 12+ does for a launcher's root
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The task goes to the background instead of the activity finishing, so its state
                // and the service binding survive.
                moveTaskToBack(true)
            }
        })

        // Each change, including the first value delivered, is saved to preferences and applied to
        // the Map tab; null counts as outdoor.
        mapViewModel.indoorMode.observe(this, FunctionObserver {
            indoorMode = it == true
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_key_indoor_mode", indoorMode).apply()
            showMap()
        })
        // Collects the billing ready state for as long as the lifecycle scope lives;
        // LoadingVisibilitySetter handles each value.
        lifecycleScope.launch { billingViewModel.ready.asFlow().collect(LoadingVisibilitySetter(this@MainActivity)) }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            cellInfoReceiver, IntentFilter("com.ixdenia.accentnetwork.services.CellInfoUpdate")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            servingCellReceiver, IntentFilter("com.ixdenia.accentnetwork.services.ServingCellUpdate")
        )
        // BIND_AUTO_CREATE starts the service for this binding if it is not running;
        // cellInfoService stays null until onServiceConnected.
        bindService(Intent(this, CellInfoService::class.java), connection, Context.BIND_AUTO_CREATE)

        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
        // Asks for all three permissions when any one is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST)
        }
    }

    override fun onResume() {
        super.onResume()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Blank settings become null, so a cleared field falls back to the defaults rather than to
        // an empty endpoint.
        uploadPath = preferences.getString(getString(R.string.pref_key_speedtest_upload_url), null)?.ifBlank { null }
        downloadPath = preferences.getString(getString(R.string.pref_key_speedtest_download_url), null)?.ifBlank { null }
        pingServer = preferences.getString(getString(R.string.pref_key_speedtest_ping_host), null)?.ifBlank { null }
        // Requested again on every resume, paired with removeUpdates in onPause.
        startLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    override fun onDestroy() {
        // Mirrors the registrations and the bind made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cellInfoReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(servingCellReceiver)
        unbindService(connection)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs whatever the user chose; startLocationUpdates checks fine location again itself.
        startLocationUpdates()
        // The drive screen refreshes its operator names only when its view exists.
        AppRegistry.getDriveFragment().run { if (view != null) updateOperatorNames() }
    }

    private fun startLocationUpdates() {
        // Without fine location nothing is requested and no error is shown; GPS fixes are asked
        // for every 1000 ms with no minimum distance.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
        }
    }

    /**
     * The Map tab shows the indoor floor plan in indoor mode, else the outdoor map. Both stay
     * attached once added, so a map's own dialog outlives the switch.
     */
    private fun showMap() {
        // Page 2 of the registry is the Map tab, whose child fragment manager hosts both maps.
        val tab = AppRegistry.getPages()[2] as Fragment
        // Before the tab's view exists there is no container to add to, and the switch waits for
        // the next indoorMode change.
        if (tab.view == null) return
        val map: Fragment = if (indoorMode) AppRegistry.getIndoorMapFragment() else AppRegistry.getOutdoorMapFragment()
        val other: Fragment = if (indoorMode) AppRegistry.getOutdoorMapFragment() else AppRegistry.getIndoorMapFragment()
        val transaction = tab.childFragmentManager.beginTransaction()
        // Adds the chosen map only on its first showing; after that, a switch is just a hide and a
        // show.
        if (!map.isAdded) transaction.add(R.id.mapFragmentContainer, map)
        if (other.isAdded) transaction.hide(other)
        transaction.show(map).commit()
    }

    /** The map that location updates move: the indoor floor plan in indoor mode, else the outdoor map. */
    fun getMapFragment(): BaseMapFragment? {
        val map: BaseMapFragment = if (indoorMode) AppRegistry.getIndoorMapFragment() else AppRegistry.getOutdoorMapFragment()
        // Null until showMap has added that map, so callers skip plotting until then.
        return if (map.isAdded) map else null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Evaluated each time the menu is prepared, so the title follows the current recording
        // state.
        menu.findItem(R.id.action_record).setTitle(
            if (logfileViewModel.isRecording()) R.string.stop_recording else R.string.start_recording
        )
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            // Toggles logging and tells the floor plan to stop or start tracking the path at the
            // same time.
            R.id.action_record -> if (recorder.isLogging) {
                recorder.stopLogging()
                AppRegistry.getIndoorMapFragment().setRecording(false)
            } else {
                recorder.startLogging()
                // the floor plan draws the walked path while recording
                AppRegistry.getIndoorMapFragment().setRecording(true)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
