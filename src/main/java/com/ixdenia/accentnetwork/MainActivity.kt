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
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.BillingViewModel
import app.cellmap.BaseMapFragment
import app.cellmap.MapViewModel
import app.logfile.LogfileRecorder
import app.logfile2.LogfileViewModel
import app.ui.binding.HomeBinding
import com.ixdenia.accentnetwork.services.CellInfoService
import kotlinx.coroutines.launch

/**
 * The main window: the screens of AppRegistry in a pager driven by the bottom navigation. It binds
 * the cell service, feeds location updates to the maps and records cell updates while logging.
 */
class MainActivity : AppCompatActivity() {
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

        private const val PERMISSION_REQUEST = 1
    }

    lateinit var binding: HomeBinding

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

    private lateinit var recorder: LogfileRecorder
    private var indoorMode = false
    var cellInfoService: CellInfoService? = null
        private set

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            cellInfoService = (service as? CellInfoService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            cellInfoService = null
        }
    }

    private val locationUpdater = LocationUpdater(this)
    private val locationListener = LocationListener { locationUpdater(it) }

    private val cellInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // TODO: hand SIM 1 and SIM 2 to the recorder
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recorder = LogfileRecorder(this)

        val pages = AppRegistry.getProviders()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position] as Fragment
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            for (i in 0 until binding.bottomNavigation.menu.size()) {
                if (binding.bottomNavigation.menu.getItem(i) == item) binding.pager.currentItem = i
            }
            true
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.menu.getItem(position).isChecked = true
            }
        })

        mapViewModel.indoorMode.observe(this, FunctionObserver { indoorMode = it == true })
        lifecycleScope.launch { billingViewModel.ready.collect(LoadingVisibilitySetter(this@MainActivity)) }

        LocalBroadcastManager.getInstance(this).registerReceiver(
            cellInfoReceiver, IntentFilter("com.ixdenia.accentnetwork.services.CellInfoUpdate")
        )
        bindService(Intent(this, CellInfoService::class.java), connection, Context.BIND_AUTO_CREATE)

        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
        if (permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST)
        }
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cellInfoReceiver)
        unbindService(connection)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        startLocationUpdates()
    }

    private fun startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
        }
    }

    /** The map that location updates move: the indoor floor plan in indoor mode, else the outdoor map. */
    fun getMapFragment(): BaseMapFragment? {
        val map: BaseMapFragment = if (indoorMode) AppRegistry.getStorage() else AppRegistry.getPrimaryProvider()
        return if (map.isAdded) map else null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_record).setTitle(
            if (recorder.isLogging) R.string.stop_recording else R.string.start_recording
        )
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.action_record -> if (recorder.isLogging) recorder.stopLogging() else recorder.startLogging()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
