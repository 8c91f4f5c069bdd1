/*
 * Draws a live signal map inside a fragment that wraps a Google MapView and forwards each fragment
 * lifecycle call to it. The base class pushes positions, serving-site data, coloured signal points
 * and speed markers into it. Points are stored per SIM and drawn as circles coloured by the
 * selected metric. When the display mode, SIM or a preference changes, the map is cleared and
 * rebuilt from the stored lists. A red line from the current position toward the serving site is
 * kept in the polyline field and replaced on each resetView. Dialogs handle the map type, clearing
 * the map, and switching to indoor mode.
 */
package app.cellmap

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.ixdenia.accentnetwork.billing.BillingActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.signal.SignalColors
import app.signal2.StringResourceIds
import app.ui.binding.MapDashboardBinding
import app.billing.BillingViewModel
import app.logfile2.LogfileViewModel
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

class MapFragment : BaseMapFragment(), OnMapReadyCallback {

    private var _binding: MapDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Null until onMapReady runs, so every map call uses a safe call or returns early.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds the red serving-cell line. resetView replaces it, clearCells removes it, and
     * redrawOverlays rebuilds it.
     */
    private var polyline: Polyline? = null
    /**
     * The serving site set by setServingSite; resetView treats a 0.0 latitude or longitude as "no
     * site yet" and draws nothing.
     */
    private var lastLatitude: Double = 0.0
    private var lastLongitude: Double = 0.0
    private var lastAzimuth: Int = 0
    private var screenPoint: PointF? = null
    private var indoorMode = false
    private var autoFollow = true
    private var servingCellLine = true
    private var drawHandoverLines = false
    private var maxMarkers = 3600
    /**
     * Stored by panTo and read only in onMapReady, so the first camera position is whatever panTo
     * last set before the map was ready.
     */
    private var servingLatitude: Double = 0.0
    private var servingLongitude: Double = 0.0
    /**
     * The latest position from moveCamera. A value of 0.0 counts as unset in resetView.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private val viewModel: BillingViewModel by activityViewModels()
    /**
     * Picks how circles are coloured. onDisplayModeClicked cycles it through the three metrics.
     */
    private var displayMode: SignalPoint.Metric = SignalPoint.Metric.SIGNALSTRENGTH
    /**
     * Selects which SIM's points are drawn: 2 means the sim2Points list, any other value the
     * sim1Points list.
     */
    private var signalMode = 1

    /**
     * Every point ever added is kept here so that redrawOverlays can rebuild the circles after a
     * map clear.
     */
    private val sim1Points = mutableListOf<SignalPoint>()
    private val sim2Points = mutableListOf<SignalPoint>()
    private val handoverMarkers = mutableListOf<Marker?>()

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and a lambda passed
     * inline could be collected and stop firing.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        onPreferenceChanged()
    }

    // ----------------------------------------------------------------------
    // Lifecycle
    // ----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs until the fragment's lifecycle scope is cancelled. Each value from localMap updates
        // indoorMode through the observer.
        lifecycleScope.launch {
            viewModel.localMap.collect(LocalMapObserver(this@MapFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MapDashboardBinding.inflate(inflater, container, false)

        // MapView must receive onCreate before getMapAsync, and the other lifecycle callbacks
        // below forward to it in step with the fragment.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)

        binding.signalModeLabel.setOnClickListener { onDisplayModeClicked() }
        binding.mapTypeButton.setOnClickListener { onMapTypeClicked() }
        binding.resetButton.setOnClickListener { onClearButtonClicked() }
        binding.actionButton.setOnClickListener { onIndoorToggleClicked() }

        // Must come after the binding is inflated, because it reads binding.signalModeToggle.
        setupSignalToggle()

        context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .registerOnSharedPreferenceChangeListener(preferenceListener)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Turning off the my-location layer without a location permission throws
        // SecurityException, so the code returns when both fine and coarse permissions are denied.
        activity?.let { safeActivity ->
            val fine = ContextCompat.checkSelfPermission(
                safeActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val coarse = ContextCompat.checkSelfPermission(
                safeActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            if (fine != PackageManager.PERMISSION_GRANTED &&
                coarse != PackageManager.PERMISSION_GRANTED
            ) return

            googleMap?.isMyLocationEnabled = false
        }
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map view is destroyed before _binding is cleared, because the binding getter would
        // throw after that.
        binding.mapView.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        binding.mapView.onResume()
        super.onResume()

        // All preferences are read again on each resume, so changes made in settings take effect
        // when the user comes back.
        val prefs = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }

        prefs?.getBoolean("pref_key_auto_map_follow", true)?.let { setAutoFollow(it) }
        prefs?.getBoolean("pref_key_servingcell_line", true)?.let { setServingCellLine(it) }

        // The preference is stored as a string; a non-numeric value (an emptied field) leaves
        // the count as it was.
        prefs?.getString("pref_key_max_markers", "3600")?.toIntOrNull()?.let { setMaxMarkers(it) }
        prefs?.getBoolean("pref_key_handover_lines", true)?.let { setDrawHandoverLines(it) }

        // The shared billing view model is asked to refresh each time the fragment resumes.
        viewModel.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Can be called when no view exists, so _binding is used rather than the throwing getter.
        _binding?.mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onStart() {
        binding.mapView.onStart()
        super.onStart()
    }

    override fun onLowMemory() {
        _binding?.mapView?.onLowMemory()
        super.onLowMemory()
    }

    // ----------------------------------------------------------------------
    // OnMapReadyCallback
    // ----------------------------------------------------------------------

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map first lets the other methods stop skipping their map calls.
        this.googleMap = googleMap

        // Until panTo is called, this centers the camera on 0,0.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(servingLatitude, servingLongitude), 15f
            )
        )
        googleMap.uiSettings.isZoomControlsEnabled = false

        // Without a location permission the method stops here. The my-location layer, tile overlay
        // and stored points are then not drawn until a later redraw.
        val safeActivity = activity ?: return
        val fine = ContextCompat.checkSelfPermission(
            safeActivity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarse = ContextCompat.checkSelfPermission(
            safeActivity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (fine != PackageManager.PERMISSION_GRANTED &&
            coarse != PackageManager.PERMISSION_GRANTED
        ) return

        googleMap.isMyLocationEnabled = true
        // The tile overlay is added again after every map clear, because GoogleMap.clear removes
        // it.
        googleMap.addTileOverlay(TileOverlayOptions().tileProvider(CellTileProvider(activity)))

        // Draws any points that arrived before the map was ready, since addSignalPoint only stored
        // them while googleMap was null.
        redrawOverlays()
    }

    // ----------------------------------------------------------------------
    // BaseMapFragment
    // ----------------------------------------------------------------------

    override fun getMapOverlay(): Polyline? = this.polyline

    fun setPolyline(polyline: Polyline?) {
        this.polyline = polyline
    }

    override fun clearCells() {
        // Removes the line from the map and drops the reference, so moveCamera and redrawOverlays
        // see no line.
        polyline?.remove()
        setPolyline(null)
    }

    override fun panTo(lat: Double, lon: Double) {
        // Only stored here; the camera moves to this point only in onMapReady.
        servingLatitude = lat
        servingLongitude = lon
    }

    override fun setServingSite(lat: Double, lon: Double, azimuth: Int) {
        lastLatitude = lat
        lastLongitude = lon
        lastAzimuth = azimuth
    }

    override fun resetView() {
        if (lastLatitude == 0.0 || lastLongitude == 0.0) return

        // The blue line is not kept in any field, so clearCells does not remove it. It stays until
        // the map is cleared.
        if (drawHandoverLines && latitude != 0.0 && longitude != 0.0) {
            googleMap?.addPolyline(
                PolylineOptions()
                    .add(
                        LatLng(latitude, longitude),
                        offsetByMeters(
                            LatLng(lastLatitude, lastLongitude),
                            20,
                            lastAzimuth
                        )
                    )
                    .width(8f)
                    .color(Color.BLUE)
                    .zIndex(100f)
            )
        }

        // The old red line is always removed. A new one is drawn only when the conditions below
        // hold, so zooming out below 11 hides it on the next call.
        clearCells()
        val map = googleMap ?: return
        if (servingCellLine && map.cameraPosition.zoom >= 11f &&
            latitude != 0.0 && longitude != 0.0
        ) {
            // Runs from the current position to a point 20 m from the site along its azimuth. With
            // azimuth 90 the end point lies 20 m east of the site.
            polyline = map.addPolyline(
                PolylineOptions()
                    .add(
                        LatLng(latitude, longitude),
                        offsetByMeters(
                            LatLng(lastLatitude, lastLongitude),
                            20,
                            lastAzimuth
                        )
                    )
                    .width(8f)
                    .color(Color.RED)
                    .zIndex(100f)
            )
        }
    }

    override fun moveCamera(latitude: Double, longitude: Double) {
        if (autoFollow) {
            // Moves the camera only when auto follow is on. Position tracking and the line update
            // below run either way.
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLng(LatLng(latitude, longitude))
            )
        }

        // Polyline.points returns a snapshot, so the first vertex is replaced in that copy and the
        // list is then written back to the line.
        val points = polyline?.points
        points?.removeAt(0)
        points?.add(0, LatLng(latitude, longitude))
        points?.let { polyline?.points = it }

        // These become the start point of the lines drawn in resetView.
        this.latitude = latitude
        this.longitude = longitude
    }

    override fun addSignalPoint(sim: Int, system: String, point: LatLng, strength: Int, quality: Int) {
        // Sim 2 goes to the sim2Points list and every other sim to the sim1Points list. Both lists
        // grow until clearAllPoints empties them.
        if (sim == 2) sim2Points.add(SignalPoint(system, point, strength, quality))
        else sim1Points.add(SignalPoint(system, point, strength, quality))

        // The point is stored for any SIM, but it is drawn now only when it belongs to the SIM
        // being shown. For example, a sim 3 point lands in sim1Points and is not drawn, yet it
        // appears after the next redraw when signalMode is 1.
        if (sim == signalMode) {
            when (displayMode) {
                // Colouring by level needs a Context; when the fragment is detached no circle is
                // drawn, though the point stays stored.
                SignalPoint.Metric.SIGNALSTRENGTH -> context?.let {
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(point)
                            .fillColor(SignalColors.colorForLevel(it, strength))
                            .strokeWidth(40f)
                            .strokeColor(SignalColors.colorForLevel(it, strength))
                            .radius(5.0)
                    )
                }
                SignalPoint.Metric.SIGNALQUALITY -> googleMap?.addCircle(
                    CircleOptions()
                        .center(point)
                        .fillColor(SignalColors.dbmColor(quality))
                        .strokeWidth(40f)
                        .strokeColor(SignalColors.dbmColor(quality))
                        .radius(5.0)
                )
                SignalPoint.Metric.SYSTEM -> googleMap?.addCircle(
                    CircleOptions()
                        .center(point)
                        .fillColor(SignalColors.networkTypeColor(system))
                        .strokeWidth(40f)
                        .strokeColor(SignalColors.networkTypeColor(system))
                        .radius(5.0)
                )
            }
        }
    }

    override fun addMarker(speedMode: Int, point: LatLng, speedMbps: Float) {
        // Modes 4 and 5 add titled markers showing the speed with two decimals in US format, so
        // 7.5 becomes "7.50 Mbps". Mode 6 adds an untitled green marker, and any other mode adds
        // nothing.
        when (speedMode) {
            // googleMap?.addMarker yields null before the map is ready, and that null is still
            // added to the list.
            4 -> handoverMarkers.add(
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(point)
                        .alpha(0.8f)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        .title("%.2f Mbps".format(Locale.US, speedMbps))
                )
            )
            5 -> handoverMarkers.add(
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(point)
                        .alpha(0.8f)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .title("%.2f Mbps".format(Locale.US, speedMbps))
                )
            )
            6 -> {
                handoverMarkers.add(
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(point)
                            .alpha(0.5f)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    )
                )
                if (drawHandoverLines) {
                    // Copies the current red line's vertices into a separate blue line, which is
                    // not tracked and lasts until the map is cleared.
                    polyline?.points?.let { pts ->
                        googleMap?.addPolyline(
                            PolylineOptions()
                                .addAll(pts)
                                .width(8f)
                                .color(Color.BLUE)
                                .zIndex(100f)
                        )
                    }
                }
            }
        }
    }

    override fun setRecording(recording: Boolean) {}

    override fun getScreenPoint(): PointF? = screenPoint

    // ----------------------------------------------------------------------
    // Handlers
    // ----------------------------------------------------------------------

    private fun onDisplayModeClicked() {
        // Cycles strength, then quality, then system, then back to strength. Each step shows only
        // the legend for the new metric.
        when (displayMode) {
            SignalPoint.Metric.SIGNALSTRENGTH -> {
                displayMode = SignalPoint.Metric.SIGNALQUALITY
                binding.signalModeLabel.text = getString(StringResourceIds.signalQualityLabel)
                binding.systemLegend.isVisible = false
                binding.signalStrengthLegend.isVisible = false
                binding.signalQualityLegend.isVisible = true
            }
            SignalPoint.Metric.SIGNALQUALITY -> {
                displayMode = SignalPoint.Metric.SYSTEM
                binding.signalModeLabel.text = getString(StringResourceIds.systemLabel)
                binding.systemLegend.isVisible = true
                binding.signalStrengthLegend.isVisible = false
                binding.signalQualityLegend.isVisible = false
            }
            SignalPoint.Metric.SYSTEM -> {
                displayMode = SignalPoint.Metric.SIGNALSTRENGTH
                binding.signalModeLabel.text = getString(StringResourceIds.signalStrengthLabel)
                binding.systemLegend.isVisible = false
                binding.signalStrengthLegend.isVisible = true
                binding.signalQualityLegend.isVisible = false
            }
        }
        // Circles already on the map keep their old colours until this full rebuild.
        redrawOverlays()
    }

    private fun onIndoorToggleClicked() {
        context?.let {
            // indoorMode mirrors the latest localMap value. When it is true, the user is asked to
            // confirm; otherwise a dialog offers the subscription screen.
            if (indoorMode) {
                MaterialAlertDialogBuilder(it)
                    .setTitle("Switch to Indoor mode?")
                    .setMessage("This will clear the map.")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes") { _, _ -> onIndoorConfirmed() }
                    .show()
            } else {
                MaterialAlertDialogBuilder(it)
                    .setTitle("Indoor mode")
                    .setMessage("Indoor mode is available in Accent Network Pro only!")
                    .setPositiveButton("OK") { _, _ -> ignoreDialog() }
                    .setNegativeButton("Subscribe") { _, _ -> onSubscribeClicked(it) }
                    .show()
            }
        }
    }

    private fun onIndoorConfirmed() {
        // Recording is stopped and the file reference dropped before indoor mode is switched on in
        // the activity-scoped MapViewModel.
        val logfileViewModel = ViewModelProvider(requireActivity())[LogfileViewModel::class.java]
        logfileViewModel.stopRecording()
        logfileViewModel.fileUri = null

        val mapViewModel = ViewModelProvider(requireActivity())[MapViewModel::class.java]
        mapViewModel.setIndoorMode(true)
    }

    private fun ignoreDialog() {
        // "OK" means user ignores the dialog
    }

    private fun onSubscribeClicked(context: Context) {
        val intent = Intent(context, BillingActivity::class.java)
        startActivity(intent)
    }

    private fun onMapTypeClicked() {
        val map = googleMap ?: return
        val options = arrayOf("Standard", "Satellite", "Terrain", "Hybrid")
        // GoogleMap type constants run from normal = 1 to hybrid = 4, so subtracting 1 gives the
        // index in options. For example, satellite (2) maps to index 1. MAP_TYPE_NONE (0) gives
        // -1, which leaves no item checked.
        val selectedOption = map.mapType - 1
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle("Select map type")
                .setSingleChoiceItems(options, selectedOption) { dialog, which ->
                    onMapTypeSelected(map, dialog, which)
                }
                .show()
        }
    }

    private fun onMapTypeSelected(googleMap: GoogleMap, dialog: DialogInterface, option: Int) {
        // Indexes follow the options array; index 0 and any unexpected index fall back to the
        // normal map.
        when (option) {
            1 -> googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
            2 -> googleMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
            3 -> googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            else -> googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
        dialog.dismiss()
    }

    private fun onClearButtonClicked() {
        confirmClearMap()
    }

    private fun onPreferenceChanged() {
        redrawOverlays()
    }

    // ----------------------------------------------------------------------
    // Private helpers
    // ----------------------------------------------------------------------

    private fun redrawOverlays() {
        // GoogleMap.clear removes every circle, marker, line and the tile overlay. Only the tile
        // overlay, the circles and the red line are re-added below, so speed markers and blue
        // lines disappear on a redraw.
        googleMap?.clear()
        googleMap?.addTileOverlay(TileOverlayOptions().tileProvider(CellTileProvider(activity)))

        // signalMode 2 reads the sim2Points list, and any other value reads the sim1Points list. This
        // matches how addSignalPoint files points.
        val sourceList = if (signalMode == 2) sim2Points else sim1Points

        when (displayMode) {
            SignalPoint.Metric.SIGNALSTRENGTH -> context?.let { ctx ->
                for (i in sourceList.indices) {
                    val point = sourceList[i]
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(point.location)
                            .fillColor(SignalColors.colorForLevel(ctx, point.getValue(SignalPoint.Metric.SIGNALSTRENGTH)))
                            .strokeWidth(40f)
                            .strokeColor(SignalColors.colorForLevel(ctx, point.getValue(SignalPoint.Metric.SIGNALSTRENGTH)))
                            .radius(5.0)
                    )
                }
            }
            SignalPoint.Metric.SIGNALQUALITY -> {
                for (i in sourceList.indices) {
                    val point = sourceList[i]
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(point.location)
                            .fillColor(SignalColors.dbmColor(point.getValue(SignalPoint.Metric.SIGNALQUALITY)))
                            .strokeWidth(40f)
                            .strokeColor(SignalColors.dbmColor(point.getValue(SignalPoint.Metric.SIGNALQUALITY)))
                            .radius(5.0)
                    )
                }
            }
            SignalPoint.Metric.SYSTEM -> {
                for (i in sourceList.indices) {
                    val point = sourceList[i]
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(point.location)
                            .fillColor(SignalColors.networkTypeColor(point.system))
                            .strokeWidth(40f)
                            .strokeColor(SignalColors.networkTypeColor(point.system))
                            .radius(5.0)
                    )
                }
            }
        }

        // The red line is rebuilt from the old line's points, and the field then points to the new
        // line.
        polyline?.let {
            val pts = it.points
            polyline = googleMap?.addPolyline(
                PolylineOptions().addAll(pts).width(8f).color(Color.RED).zIndex(100f)
            )
        }
    }

    // ----------------------------------------------------------------------
    // Setters
    // ----------------------------------------------------------------------

    private fun setIndoorAvailable(value: Boolean) {
        indoorMode = value
    }

    private fun setAutoFollow(value: Boolean) {
        autoFollow = value
    }

    private fun setDrawHandoverLines(value: Boolean) {
        drawHandoverLines = value
    }

    private fun setMaxMarkers(value: Int) {
        maxMarkers = value
    }

    private fun setServingCellLine(value: Boolean) {
        // The new value is used by the next resetView call.
        servingCellLine = value
        // The line and its reference are dropped, and resetView draws no red line while this is
        // false.
        if (!value) clearCells()
    }

    private val mapTitle: String = ""

    // ----------------------------------------------------------------------
    // Signal toggle
    // ----------------------------------------------------------------------

    private fun setupSignalToggle() {
        // Read once when the view is created. If the toggle is disabled, it gets no click listener
        // and signalMode stays at 1.
        val sp = context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        val enabled = sp?.getBoolean(getString(StringResourceIds.signalModeToggleKey), false) ?: false

        if (enabled) {
            binding.signalModeToggle.setOnClickListener { onSignalModeClicked() }
        }
    }

    private fun onSignalModeClicked() {
        // Switches between SIM 1 and SIM 2. Any other value is left as it is, but the map is still
        // redrawn.
        when (signalMode) {
            1 -> {
                signalMode = 2
                binding.signalModeToggle.text = getString(StringResourceIds.signalModeTwoLabel)
            }
            2 -> {
                signalMode = 1
                binding.signalModeToggle.text = getString(StringResourceIds.signalModeOneLabel)
            }
        }
        redrawOverlays()
    }

    private fun confirmClearMap() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle("Clear Map")
                .setMessage("Really clear map?")
                .setPositiveButton("Yes") { _, _ -> clearAllPoints() }
                .setNegativeButton("No", null)
                .show()
        }
    }

    private fun clearAllPoints() {
        // Both point lists are emptied, so later redraws start from nothing.
        sim1Points.clear()
        sim2Points.clear()
        googleMap?.clear()
        // The tile overlay is put back because clear removed it along with the points.
        googleMap?.addTileOverlay(TileOverlayOptions().tileProvider(CellTileProvider(activity)))
    }

    // ----------------------------------------------------------------------
    // Built-in classes
    // ----------------------------------------------------------------------

    private class LocalMapObserver(private val fragment: MapFragment) : FlowCollector<Boolean> {
        /**
         * Called for each value the flow emits, on the lifecycle scope's coroutine.
         */
        override suspend fun emit(value: Boolean) {
            Log.d("BillingClient", "Local map value changed: $value")
            fragment.setIndoorAvailable(value)
        }
    }

    companion object {
        // Moves a location by the given distance in meters along a bearing in degrees.
        fun offsetByMeters(fromLocation: LatLng, distanceMeters: Int, bearing: Int): LatLng {
            // Treats the small offset as flat: the north and east parts are split from the bearing
            // and then turned into angles. With 20 m at bearing 0, latitude grows by about 0.00018
            // degrees. With 20 m at bearing 90 and latitude 60, the cosine is 0.5, so longitude
            // grows by about 0.00036 degrees. The longitude step grows as latitude nears ±90,
            // because the cosine in the divisor shrinks toward zero.
            val radiusEarth = 6378137.0
            val dn = distanceMeters * cos(bearing * Math.PI / 180.0)
            val de = distanceMeters * sin(bearing * Math.PI / 180.0)
            val dLat = dn / radiusEarth
            val dLon = de / (radiusEarth * cos(Math.PI * fromLocation.latitude / 180.0))
            return LatLng(
                fromLocation.latitude + dLat * 180.0 / Math.PI,
                fromLocation.longitude + dLon * 180.0 / Math.PI
            )
        }
    }
}
