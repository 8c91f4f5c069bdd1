/*
 * Hosts NeighborsFragment in a plain activity. Each test seeds the "cells" site table, sets
 * MainActivity's position, and sends the CellInfoUpdate local broadcast with a serving parcel and
 * an optional full cell list. It then reads the adapter rows, the title and the graph's series.
 * The list is built off the main thread, so the tests poll the adapter while idling the main
 * looper. The expected rows leave out the registered cell, are sorted strongest first, and name a
 * site only when a nearby one matches.
 */
package app.neighbors

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.telephony.CellInfo
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cell.CellInfoParcel
import app.cell.GsmCellInfo
import app.cell.LteCellInfo
import app.signal2.SiteDatabaseHelper
import com.ixdenia.accentnetwork.MainActivity
import com.ixdenia.accentnetwork.R
import com.ixdenia.accentnetwork.neighbor.NeighborGraph
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityWcdmaBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoWcdmaBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder
import org.robolectric.util.ReflectionHelpers
import java.util.SortedMap

/** The Neighbors page hosted in a plain activity, fed with the cell service's CellInfoUpdate broadcast. */
@RunWith(RobolectricTestRunner::class)
class NeighborsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var fragment: NeighborsFragment

    @Before
    fun setUp() {
        // The static helper is cleared so that getInstance builds one for this test's application
        // instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(SiteDatabaseHelper::class.java, "instance", null)
        // Site distances are measured from this position.
        MainActivity.latitude = 52.0
        MainActivity.longitude = 5.0
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = NeighborsFragment()
        // commitNow runs the transaction at once, so the fragment's view exists before the first
        // broadcast.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun site(name: String, lat: Double, lon: Double, cellId: String, cellCode: Int, system: String) {
        // Column names must match the "cells" table: cellid is text and cellcode is an integer.
        val row = ContentValues()
        row.put("sitename", name)
        row.put("latitude", lat)
        row.put("longitude", lon)
        row.put("cellid", cellId)
        row.put("cellcode", cellCode)
        row.put("cellsystem", system)
        SiteDatabaseHelper.getInstance(app).writableDatabase.insert("cells", null, row)
    }

    /**
     * Only registration, PCI and RSRP vary; EARFCN 1300 and RSRQ -9 are fixed.
     */
    private fun lte(registered: Boolean, pci: Int, rsrp: Int): CellInfo = CellInfoLteBuilder.newBuilder()
        .setRegistered(registered)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setPci(pci).setEarfcn(1300).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-9).build())
        .build()

    /**
     * Leaving out cellListFull tests the path with only the serving cell; the idle delivers the
     * broadcast on the main looper.
     */
    private fun send(serving: CellInfoParcel, cells: ArrayList<CellInfo>?) {
        val intent = Intent("com.ixdenia.accentnetwork.services.CellInfoUpdate")
        intent.putExtra("sim1parcel", serving)
        if (cells != null) {
            intent.putExtra("cellListFull", cells)
        }
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val list: ListView get() = fragment.requireView().requireViewById<ListView>(R.id.neighborsListView)
    private val adapter get() = list.adapter as NeighborsAdapter
    private fun title() = fragment.requireView().findViewById<TextView>(R.id.neighborTitleText).text.toString()

    @Test
    fun listsNeighboursStrongestFirstWithSitesWithin5kmAndGraphsThem() {
        // North matches LTE PCI 101 by cellcode and East matches the WCDMA cell by cellcode 55.
        // Far matches the GSM cell by cellid 1234 but lies too far away to be named.
        site("North", 52.01, 5.0, "", 101, "4G")      // about 1.1 km away
        site("East", 52.0, 5.02, "", 55, "3G")        // about 1.4 km away
        site("Far", 52.2, 5.0, "1234", 0, "2G")       // about 22 km away
        val cells = arrayListOf(
            lte(true, 7, -80),
            lte(false, 101, -90),
            CellInfoWcdmaBuilder.newBuilder()
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setCid(0x10022).setPsc(55).setUarfcn(10700).build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-85).build())
                .build(),
            CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(1234).setBsic(5).setArfcn(20).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-100).build())
                .build())
        // The serving parcel's generation sets the title, "4G neighbors".
        val serving = LteCellInfo()
        serving.generation = "4G"
        send(serving, cells)
        // the neighbours are gathered off the main thread
        val end = System.currentTimeMillis() + 10_000
        // Polling stops after 10 s without failing, leaving the assertions below to report a short
        // list.
        while (adapter.count < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("4G neighbors", title())
        val rows = (0 until adapter.count).map { adapter.getItem(it) }
        // The registered PCI 7 cell is not listed. The rest are sorted by signal across
        // generations: -85, -90, -100.
        assertEquals(listOf("34/55", "101", "1234"), rows.map { it.cellId })
        assertEquals(listOf(-85, -90, -100), rows.map { it.signal })
        assertEquals(listOf("East", "North", "-"), rows.map { it.site })
        // A row joins generation, cell id, channel, signal and site with two spaces.
        assertEquals("3G  34/55  10700  -85  East",
            (adapter.getView(0, null, list) as TextView).text.toString())
        val graph = fragment.requireView().findViewById<NeighborGraph>(R.id.neighborGraph)
        // series is private, so it is read by reflection. Its keys include the serving cell "7"
        // along with the three neighbours.
        val series: SortedMap<String, *> = ReflectionHelpers.getField(graph, "series")
        assertEquals(setOf("1234", "101", "34/55", "7"), series.keys)
    }

    @Test
    fun neighboursWithTheSameReadingAreBothListed() {
        val serving = LteCellInfo()
        serving.generation = "4G"
        // Equal signals must not merge into one row; with a tie, 101 stays ahead of 102, as sent.
        send(serving, arrayListOf(lte(true, 7, -80), lte(false, 101, -90), lte(false, 102, -90)))
        val end = System.currentTimeMillis() + 10_000
        while (adapter.count < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val rows = (0 until adapter.count).map { adapter.getItem(it) }
        assertEquals(listOf("101", "102"), rows.map { it.cellId })
        assertEquals(listOf(-90, -90), rows.map { it.signal })
    }

    @Test
    fun withoutACellListOnlyTheServingRowShows() {
        val serving = GsmCellInfo()
        serving.generation = "2G"
        serving.cellId = 1234
        serving.rssi = -70
        // With no list there is no background work, so the serving row is ready after send's
        // single idle.
        send(serving, null)

        assertEquals("2G neighbors", title())
        assertEquals(1, adapter.count)
        val row = adapter.getItem(0)
        // The only row is marked as serving and carries the parcel's cellId 1234 and RSSI -70.
        assertEquals(true, row.serving)
        assertEquals("1234", row.cellId)
        assertEquals(-70, row.signal)
    }
}
