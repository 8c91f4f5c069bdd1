/*
 * Hosts DriveFragment in a bare FragmentActivity under Robolectric and feeds it the cell-info and
 * serving-cell local broadcasts. It then reads back the page's TextView texts and the fill colour
 * of its level bars. setUp grants fine location and sets the telephony operator name before any
 * page exists. open() builds the activity, attaches the fragment synchronously and keeps its view
 * in page, which text() and barFill() search. Each broadcast is followed by draining the main
 * looper, because the fragment's receivers only run from there. The dual-SIM test writes its
 * preference and subscription list before open(), since the labels are checked right after the
 * page is created.
 */
package app.signal2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.cell.CellInfoParcel;
import app.cell.GsmCellInfo;
import app.cell.LteCellInfo;
import app.cell.NrCellInfo;
import app.cell.WcdmaCellInfo;
import app.signal.BandResolver;

import com.ixdenia.accentnetwork.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The Drive page hosted in a plain activity, fed with the cell service's two broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest {
    /**
     * Application shared by all helpers: broadcasts are sent through its LocalBroadcastManager and
     * level colours are resolved against its resources.
     */
    private Application app;
    /**
     * Root of the page under test; text() and barFill() look their ids up from it, so open() or
     * the back-stack test must set it before either helper runs.
     */
    private View page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The single-SIM page shows this name as statsLabelOne, which the first and the back-stack
        // tests both expect.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the commitNow below can
        // attach and lay out the fragment's view at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriveFragment fragment = new DriveFragment();
        // commitNow runs the transaction before returning, which is why requireView() on the next
        // line has a view to return rather than throwing.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.requireView();
    }

    /**
     * Sends one update carrying a parcel per SIM slot, either of which may be null, as the
     * single-SIM tests pass for slot two.
     */
    private void sendCells(CellInfoParcel sim1, CellInfoParcel sim2) {
        Intent intent = new Intent("com.ixdenia.accentnetwork.services.CellInfoUpdate");
        // The cast selects the putExtra(String, Parcelable) overload, so the parcel goes in as a
        // Parcelable extra.
        intent.putExtra("sim1parcel", (Parcelable) sim1);
        intent.putExtra("sim2parcel", (Parcelable) sim2);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // LocalBroadcastManager delivers through a main-thread handler, so without this idle the
        // assertions would still read the previous update's text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // Throws ClassCastException if the id names a view that is not a TextView; returns the
        // displayed text as a plain String.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int barFill(int id) {
        // Reads the bar view's private fillPaint field by reflection, so renaming that field
        // breaks every colour assertion here.
        Paint fill = ReflectionHelpers.getField(page.findViewById(id), "fillPaint");
        return fill.getColor();
    }

    /**
     * Fixed GSM cell with only the MNC varying, so "262 <mnc>" shows which update is on screen;
     * ARFCN 20 and BSIC 5 appear as "5/20 (band)".
     */
    private static GsmCellInfo gsm(String mnc) {
        GsmCellInfo gsm = new GsmCellInfo();
        gsm.setMcc("262");
        gsm.setMnc(mnc);
        gsm.setNetworkTypeName("EDGE");
        gsm.setGeneration("2G");
        gsm.setArfcn(20);
        gsm.setBsic(5);
        gsm.setCellId(1234);
        gsm.setLac(700);
        gsm.setRssi(-100);
        return gsm;
    }

    @Test
    public void showsTheServingCellOfEachGenerationWithLevelBarsAndSiteName() {
        open();
        assertEquals("Carrier One", text(R.id.statsLabelOne));
        // before the first update: the NSA rows are hidden, the fixed labels stand beside their values
        assertEquals(View.GONE, page.findViewById(R.id.statsBarFour).getVisibility());
        // Joining three fields with spaces checks the placeholder texts of three views in one
        // assertion.
        assertEquals("TAC/LAC PCI/PSC SNR", text(R.id.statsLabelTen) + " " + text(R.id.statsValueTen) + " " + text(R.id.statsValueTwelve));

        LteCellInfo lte = new LteCellInfo();
        lte.setMcc("262");
        lte.setMnc("01");
        lte.setNetworkTypeName("LTE");
        lte.setGeneration("4G");
        lte.setBands(new int[] {3});
        lte.setBandwidth(20000);
        lte.setCellId("12345-1");
        lte.setEarfcn(1300);
        lte.setPci(101);
        lte.setRsrp(-95);
        lte.setRsrq(-10);
        lte.setRssnr(12);
        lte.setTac(4321);
        // One LTE cell on SIM 1 and none on SIM 2; band [3] and EARFCN 1300 give "1300 (<band
        // name>) [3]".
        sendCells(lte, null);
        assertEquals("262 01", text(R.id.statsFooterOne));
        assertEquals("LTE", text(R.id.statsFooterTwo));
        assertEquals("LTE RSSI", text(R.id.statsValueOne));
        assertEquals("12345-1", text(R.id.statsLabelTwo));
        // The expected band name comes from the same BandResolver, so this checks only the layout
        // of the text and not the band table.
        assertEquals("1300 (" + BandResolver.instance.lteBandName(1300) + ") [3]", text(R.id.statsValueTwo));
        assertEquals("4321", text(R.id.statsLabelFour));
        assertEquals("101", text(R.id.statsLabelSeven));
        assertEquals("20000", text(R.id.statsLabelNine));
        assertEquals("-95", text(R.id.statsBarSixValue));
        assertEquals("-10", text(R.id.statsBarFiveLabel));
        assertEquals("12", text(R.id.statsLabelEleven));
        // no 5G NSA values: their rows are gone
        assertEquals(View.GONE, page.findViewById(R.id.statsBarFour).getVisibility());
        // -95 is not above the first LTE level (-95) but above the second (-105)
        assertEquals(ContextCompat.getColor(app, R.color.level2Fill), barFill(R.id.statsBarSix));
        // RSRQ -10 is shown on bar five and gets the same level-two fill as RSRP -95 on bar six.
        assertEquals(ContextCompat.getColor(app, R.color.level2Fill), barFill(R.id.statsBarFive));

        WcdmaCellInfo wcdma = new WcdmaCellInfo();
        wcdma.setGeneration("3G");
        wcdma.setCellId(5000);
        wcdma.setLac(600);
        wcdma.setPsc(55);
        wcdma.setRnc(12);
        wcdma.setRscp(-80);
        wcdma.setUarfcn(10700);
        // WCDMA without MCC or MNC: RNC 12 lands in statsLabelNine and the quality label falls
        // back to "-".
        sendCells(wcdma, null);
        assertEquals("5000", text(R.id.statsLabelTwo));
        assertEquals("10700 (" + BandResolver.instance.umtsBandName(10700) + ")", text(R.id.statsValueTwo));
        assertEquals("600", text(R.id.statsLabelFour));
        assertEquals("55", text(R.id.statsLabelSeven));
        assertEquals("12", text(R.id.statsLabelNine));
        assertEquals("-80", text(R.id.statsBarSixValue));
        assertEquals("-", text(R.id.statsBarFiveLabel));
        // RSCP -80 fills bar six with level one, against level two for LTE -95 and level three for
        // GSM -100 below.
        assertEquals(ContextCompat.getColor(app, R.color.level1Fill), barFill(R.id.statsBarSix));

        // The footer changes from "262 01" to "262 02", so each update replaces the previous
        // cell's values.
        sendCells(gsm("02"), null);
        assertEquals("262 02", text(R.id.statsFooterOne));
        assertEquals("1234", text(R.id.statsLabelTwo));
        assertEquals("5/20 (" + BandResolver.instance.gsmBandName(20) + ")", text(R.id.statsValueTwo));
        assertEquals("GSM RSSI", text(R.id.statsValueOne));
        assertEquals("700", text(R.id.statsLabelFour));
        assertEquals("-100", text(R.id.statsBarSixValue));
        assertEquals(ContextCompat.getColor(app, R.color.level3Fill), barFill(R.id.statsBarSix));

        NrCellInfo nr = new NrCellInfo();
        nr.setGeneration("5G");
        nr.setBands(new int[] {78});
        nr.setNrarfcn(620000);
        nr.setPci(300);
        nr.setSsRsrp(-90);
        nr.setSsRsrq(-11);
        nr.setSsSinr(15);
        nr.setCsiRsrp(-92);
        nr.setCsiRsrq(-12);
        nr.setCsiSinr(14);
        nr.setTac(77);
        // NR cell with no cell id set: SS and CSI values come in pairs.
        sendCells(nr, null);
        // the cell id is unknown
        assertEquals("-", text(R.id.statsLabelTwo));
        assertEquals("620000 (" + BandResolver.instance.nrBandName(620000) + ") [78]", text(R.id.statsValueTwo));
        assertEquals("77", text(R.id.statsLabelFour));
        assertEquals("300", text(R.id.statsLabelSeven));
        // The CSI value is written first and the SS value second, so csiRsrp -92 and ssRsrp -90
        // read "-92/-90"; quality and SINR follow the same order.
        assertEquals("-92/-90", text(R.id.statsBarSixValue));
        assertEquals("-12/-11", text(R.id.statsBarFiveLabel));
        assertEquals("14/15", text(R.id.statsLabelEleven));

        Intent serving = new Intent("com.ixdenia.accentnetwork.services.ServingCellUpdate");
        serving.putExtra("newServingCellName", "Tower Hill 2");
        LocalBroadcastManager.getInstance(app).sendBroadcast(serving);
        // The serving-cell name comes in its own broadcast and needs its own idle before
        // statsLabelFive can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tower Hill 2", text(R.id.statsLabelFive));

        // no serving cell at all
        sendCells(new CellInfoParcel(), null);
        // An empty parcel, with no generation set, clears the frequency field back to "-".
        assertEquals("-", text(R.id.statsValueTwo));
    }

    /** The page's state is saved while it has no view: it is on the back stack. */
    @Test
    public void savesItsStateFromTheBackStack() {
        // The controller is kept because recreate() below needs it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriveFragment()).commitNow();
        // Replacing the page and adding to the back stack destroys DriveFragment's view but keeps
        // the fragment. commit() is asynchronous, hence the idle that follows.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() saves instance state while DriveFragment sits on the back stack without a
        // view. Popping then rebuilds it in the new activity.
        controller.recreate();
        controller.get().getSupportFragmentManager().popBackStackImmediate();
        // The recreated fragment instance is not held here, so page is found through a view id
        // from the Drive layout and widened to the window root.
        page = controller.get().findViewById(R.id.statsLabelFive).getRootView();
        assertEquals("Carrier One", text(R.id.statsLabelOne));
    }

    @Test
    public void dualSimShowsBothOperatorsAndTheSecondSimsCell() {
        // commit() writes synchronously, so the dual-SIM flag is in place before open() builds the
        // page.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_dual_sim), true).commit();
        // Two subscriptions in slots 0 and 1. Their carrier names Alpha and Beta show as
        // statsLabelOne and statsValueThree.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(java.util.Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Alpha").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Beta").buildSubscriptionInfo()));
        open();
        assertEquals("Alpha", text(R.id.statsLabelOne));
        assertEquals("Beta", text(R.id.statsValueThree));
        assertEquals(View.VISIBLE, page.findViewById(R.id.statsChartPanel).getVisibility());

        WcdmaCellInfo wcdma = new WcdmaCellInfo();
        wcdma.setGeneration("3G");
        wcdma.setCellId(5000);
        // SIM 1's WCDMA cell fills the main rows while SIM 2's GSM cell fills the second block:
        // generation, "262 03" title, cell id, ARFCN, LAC and RSSI.
        sendCells(wcdma, gsm("03"));
        assertEquals("5000", text(R.id.statsLabelTwo));
        assertEquals("2G", text(R.id.statsValueFourteen));
        assertEquals("262 03", text(R.id.statsChartTitle));
        assertEquals("1234", text(R.id.statsLabelTwelve));
        assertEquals("5/20 (" + BandResolver.instance.gsmBandName(20) + ")", text(R.id.statsValueFifteen));
        assertEquals("700", text(R.id.statsValueFive));
        assertEquals("-100", text(R.id.statsBarTwoLabel));
    }
}
