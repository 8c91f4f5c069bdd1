/*
 * Tests CellInfoService by creating it under Robolectric and setting cells, operators,
 * subscriptions and signal strengths on the telephony shadows. Each test then binds the service
 * and captures its two local broadcasts in lists. The receiver sorts CellInfoUpdate and
 * ServingCellUpdate intents into cellUpdates and servingUpdates. The await helpers poll those
 * lists while idling the main looper, because the service's updates arrive over time. Each test
 * sets permissions and shadow state before bind, then reads parcels and extras from the latest
 * matching update, while the builders fix every radio value so the assertions can trace them.
 */
package com.ixdenia.accentnetwork.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.cell.CellInfoParcel;
import app.cell.GsmCellInfo;
import app.cell.LteCellInfo;
import app.cell.WcdmaCellInfo;
import app.signal2.SiteDatabaseHelper;

import com.ixdenia.accentnetwork.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** CellInfoService bound the way an activity binds it, fed through Robolectric's telephony shadows. */
@RunWith(RobolectricTestRunner.class)
public class CellInfoServiceTest {
    /**
     * Actions the service broadcasts through LocalBroadcastManager; the filter built in setUp
     * admits only these two.
     */
    private static final String CELL_INFO_UPDATE = "com.ixdenia.accentnetwork.services.CellInfoUpdate";
    private static final String SERVING_CELL_UPDATE = "com.ixdenia.accentnetwork.services.ServingCellUpdate";

    private Application app;
    private ServiceController<CellInfoService> controller;
    private TelephonyManager tm;
    private final List<Intent> cellUpdates = new ArrayList<>();
    private final List<Intent> servingUpdates = new ArrayList<>();
    /**
     * Sorts each delivered intent by action: anything that is not a cell info update goes to
     * servingUpdates, which holds only because the filter admits just the two actions.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            (CELL_INFO_UPDATE.equals(intent.getAction()) ? cellUpdates : servingUpdates).add(intent);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the helper's static singleton so seedSite and the service get a helper for this
        // test's application rather than one kept from an earlier test.
        ReflectionHelpers.setStaticField(SiteDatabaseHelper.class, "instance", null);
        IntentFilter filter = new IntentFilter(CELL_INFO_UPDATE);
        filter.addAction(SERVING_CELL_UPDATE);
        // Registered before the service exists, so updates from its very first tick are captured.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        // The service is only created here; each test binds it after setting permissions and cell
        // info, so the first tick already sees that state.
        controller = Robolectric.buildService(CellInfoService.class, new Intent(app, CellInfoService.class)).create();
        // All shadow settings go on the TelephonyManager obtained from the service's own context.
        tm = controller.get().getSystemService(TelephonyManager.class);
        // The data network type is what the parcels report as their network type name, e.g. "LTE"
        // here and "EDGE" in the GSM test.
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Operator 31026 is MCC 310 plus MNC 26, matching the lte and gsm builders below.
        shadowOf(tm).setNetworkOperator("31026");
        // A single SIM: the default subscription has the device's TelephonyManager.
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
    }

    @After
    public void tearDown() {
        // Ends the binding each test made; the receiver is removed after it so nothing is
        // delivered to a receiver from a finished test.
        controller.unbind();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    /**
     * Every radio value is fixed for the assertions; only ci and registered vary, so a new ci
     * models a handover to another cell on the same network.
     */
    private static CellInfo lte(int ci, boolean registered) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("26").setCi(ci)
                        .setPci(123).setTac(4711).setEarfcn(1300).setBands(new int[] {3}).setBandwidth(20000).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build();
    }

    private static CellInfo gsm(int cid, boolean registered) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("310").setMnc("26").setLac(100)
                        .setCid(cid).setArfcn(62).setBsic(5).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-77).build())
                .build();
    }

    /**
     * The cid packs 0x123 above 0xABCD; the dual-SIM test expects the parcel to split it into RNC
     * 0x123 and cell id 0xABCD.
     */
    private static CellInfo wcdma(boolean registered) {
        return CellInfoWcdmaBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setMcc("262").setMnc("01").setLac(300)
                        .setCid(0x0123ABCD).setPsc(77).setUarfcn(10700).build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-88).setEcno(-6).build())
                .build();
    }

    private void grantLocationAndPhone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Inserts one cells row keyed by the formatted cell id the service reports (e.g. "102-058"),
     * so a serving cell with that id resolves to this name, position and azimuth.
     */
    private void seedSite(String cellId, String cellName) {
        ContentValues row = new ContentValues();
        row.put("sitename", "Site " + cellName);
        row.put("latitude", 60.17);
        row.put("longitude", 24.94);
        row.put("cellid", cellId);
        row.put("cellname", cellName);
        row.put("azimuth", 120);
        SiteDatabaseHelper.getInstance(app).getWritableDatabase().insert("cells", null, row);
    }

    /** Idles the main looper (where LocalBroadcastManager delivers) until count updates came, or times out. */
    private void awaitCellUpdates(int count, long timeoutMs) throws InterruptedException {
        // Sleeping in real time lets the service's background work proceed; idling delivers what
        // it posted. The last idle flushes anything posted after the final check. On timeout it
        // returns without failing, so the coarse-location test can use it as a fixed wait.
        long end = System.currentTimeMillis() + timeoutMs;
        while (cellUpdates.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a CellInfoUpdate whose given parcel passes the check; ticks can arrive in bursts. */
    private Intent awaitCellUpdate(String parcelName, Predicate<CellInfoParcel> check) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!cellUpdates.isEmpty()) {
                // Only the newest update is checked, since earlier ticks of a burst may still
                // carry the old state.
                Intent last = cellUpdates.get(cellUpdates.size() - 1);
                CellInfoParcel p = parcel(last, parcelName);
                if (p != null && check.test(p)) return last;
            }
            Thread.sleep(20);
        }
        // Fails after five seconds, reporting how many updates did arrive.
        throw new AssertionError("no matching CellInfoUpdate in " + cellUpdates.size());
    }

    private static CellInfoParcel parcel(Intent intent, String name) {
        return intent.getParcelableExtra(name);
    }

    @Test
    public void boundService_broadcastsServingLteWithNeighboursEverySecond_andSiteOnCellChange() throws Exception {
        grantLocationAndPhone();
        seedSite("102-058", "Hilltop A");
        // One registered LTE serving cell plus an unregistered GSM and an unregistered WCDMA
        // neighbour.
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(26170, true), gsm(2001, false), wcdma(false)));
        controller.bind();

        awaitCellUpdates(1, 3000);
        // The radio reports a signal strength once the listener knows the serving cell is 4G.
        SignalStrength ss = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Arrays.<CellSignalStrength>asList(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-97).setRsrq(-11).setRssnr(9).build())).build();
        shadowOf(tm).setSignalStrength(ss);
        // Integer.MAX_VALUE marks a listener value not yet set; the wait ends once the
        // SignalStrength above has reached the parcel.
        Intent last = awaitCellUpdate("sim1parcel", p -> ((LteCellInfo) p).getListenerRsrp() != Integer.MAX_VALUE);
        assertTrue(cellUpdates.size() >= 2);
        LteCellInfo lte = (LteCellInfo) parcel(last, "sim1parcel");
        assertEquals("310", lte.getMcc());
        assertEquals("26", lte.getMnc());
        assertEquals("LTE", lte.getNetworkTypeName());
        assertEquals("4G", lte.getGeneration());
        // ci 26170 = 102 × 256 + 58, giving "102-058"; 102 is 0x66, so the hex form is "66-058"
        // with the low part unchanged.
        assertEquals("102-058", lte.getCellId());
        assertEquals("66-058", lte.getHexCellId());
        assertEquals(1300, lte.getEarfcn());
        assertEquals(123, lte.getPci());
        assertEquals(4711, lte.getTac());
        // These come from the CellInfo (-95/-10/12), while the listener fields carry the
        // SignalStrength values (-97/-11); the parcel keeps both.
        assertEquals(-95, lte.getRsrp());
        assertEquals(-10, lte.getRsrq());
        assertEquals(12, lte.getRssnr());
        assertEquals(-97, lte.getListenerRsrp());
        assertEquals(-11, lte.getListenerRsrq());
        assertEquals(3, lte.getBands()[0]);
        // The dual-SIM preference is not set in this test, so there is no second parcel.
        assertNull(last.getParcelableExtra("sim2parcel"));
        List<CellInfo> full = last.getParcelableArrayListExtra("cellListFull");
        // cellListFull keeps all three reported cells, the unregistered neighbours included.
        assertEquals(3, full.size());

        // One ServingCellUpdate for the first cell, not one per tick.
        assertEquals(1, servingUpdates.size());
        Intent serving = servingUpdates.get(0);
        assertEquals("4G", serving.getStringExtra("system"));
        assertEquals("102-058", serving.getStringExtra("newCI"));
        // The channel extra is the EARFCN as a string.
        assertEquals("1300", serving.getStringExtra("channel"));
        assertEquals("Hilltop A", serving.getStringExtra("newServingCellName"));
        // Position and azimuth come from the row seedSite inserted.
        assertEquals(60.17, serving.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120, serving.getIntExtra("azimuth", 0));

        // Handover to another LTE cell that is not in the site database.
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(26171, true), gsm(2001, false)));
        awaitCellUpdate("sim1parcel", p -> "102-059".equals(((LteCellInfo) p).getCellId()));
        assertEquals(2, servingUpdates.size());
        Intent handover = servingUpdates.get(1);
        assertEquals("102-058", handover.getStringExtra("oldCI"));
        assertEquals("102-059", handover.getStringExtra("newCI"));
        assertEquals("Hilltop A", handover.getStringExtra("oldServingCellName"));
        // An unknown new cell gives an empty name rather than null, and no position extras at all.
        assertEquals("", handover.getStringExtra("newServingCellName"));
        assertTrue(!handover.hasExtra("latitude"));
    }

    @Test
    public void dualSim_splitsCellsBySubscription_andListensPerSubscriptionId() throws Exception {
        grantLocationAndPhone();
        // commit writes synchronously, so the preference is stored before bind starts the
        // service's work.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_enable_dual_sim), true).commit();
        // SIM 2's subscription codes (262/07) differ from its network's (262/01), so its cells are
        // found through that subscription's network operator.
        SubscriptionInfo sim1 = SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0)
                .setMcc("310").setMnc("26").buildSubscriptionInfo();
        SubscriptionInfo sim2 = SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1)
                .setMcc("262").setMnc("07").buildSubscriptionInfo();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sim1, sim2);
        // A TelephonyManager for subscription 12 built through its (Context, int) constructor, so
        // SIM 2 has its own shadow with its own operator and signal strength.
        TelephonyManager tm2 = ReflectionHelpers.callConstructor(TelephonyManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(int.class, 12));
        shadowOf(tm2).setNetworkOperator("26201");
        // Only the subscription ids (not the slot numbers 0 and 1) have a TelephonyManager.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(11, tm);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(12, tm2);
        // All cells are reported through SIM 1's manager; the registered WCDMA cell (262/01) must
        // end up on SIM 2 because it matches tm2's operator 26201.
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(26170, true), gsm(2001, false), wcdma(true)));
        controller.bind();

        awaitCellUpdates(1, 3000);
        shadowOf(tm2).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Arrays.<CellSignalStrength>asList(CellSignalStrengthWcdmaBuilder.newBuilder()
                        .setRscp(-90).setEcno(-7).build())).build());
        // The signal strength is set only on tm2, so its arrival in sim2parcel shows a listener on
        // subscription 12.
        Intent last = awaitCellUpdate("sim2parcel", p -> ((WcdmaCellInfo) p).getListenerRscp() == -90);
        assertTrue(parcel(last, "sim1parcel") instanceof LteCellInfo);
        WcdmaCellInfo sim2parcel = (WcdmaCellInfo) parcel(last, "sim2parcel");
        assertEquals("262", sim2parcel.getMcc());
        assertEquals("01", sim2parcel.getMnc());
        assertEquals("3G", sim2parcel.getGeneration());
        // 0x0123ABCD splits into cell id 0xABCD (the low 16 bits) and RNC 0x123 (the bits above).
        assertEquals(0xABCD, sim2parcel.getCellId());
        assertEquals("abcd", sim2parcel.getHexCellId());
        assertEquals(300, sim2parcel.getLac());
        assertEquals(77, sim2parcel.getPsc());
        assertEquals(0x123, sim2parcel.getRnc());
        assertEquals(-88, sim2parcel.getRscp());
        assertEquals(10700, sim2parcel.getUarfcn());
        List<CellInfo> list1 = last.getParcelableArrayListExtra("cellList1");
        List<CellInfo> list2 = last.getParcelableArrayListExtra("cellList2");
        // SIM 1 keeps the LTE and GSM cells (310/26); SIM 2 gets only the WCDMA cell.
        assertEquals(2, list1.size());
        assertEquals(1, list2.size());
    }

    @Test
    public void coarseLocationOnly_broadcastsNothing() throws Exception {
        // Coarse location and phone state are granted, but fine location is not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(26170, true)));
        controller.bind();
        // With no updates, this simply runs for the full 1.5 seconds before the assertions.
        awaitCellUpdates(1, 1500);
        assertEquals(0, cellUpdates.size());
        assertEquals(0, servingUpdates.size());
    }

    @Test
    public void gsmServingCellWithUnknownId_isBroadcastButNotLookedUp() throws Exception {
        grantLocationAndPhone();
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        // CellInfo.UNAVAILABLE equals Integer.MAX_VALUE, which the parcel then reports as its cell
        // id.
        shadowOf(tm).setAllCellInfo(Arrays.asList(gsm(CellInfo.UNAVAILABLE, true)));
        controller.bind();
        // Waiting for two updates shows that ticks keep broadcasting even though the cell id is
        // unknown.
        awaitCellUpdates(2, 3000);
        GsmCellInfo gsm = (GsmCellInfo) parcel(cellUpdates.get(0), "sim1parcel");
        assertEquals("EDGE", gsm.getNetworkTypeName());
        assertEquals(Integer.MAX_VALUE, gsm.getCellId());
        assertEquals(100, gsm.getLac());
        // No ServingCellUpdate is sent for a serving cell whose id is unknown.
        assertEquals(0, servingUpdates.size());
    }
}
