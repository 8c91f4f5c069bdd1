/*
 * Drives the whole MainActivity in Robolectric. A CellInfoService is created through a
 * ServiceController and handed to bindService, cell lists and locations are fed through telephony
 * and location shadows, and pages are switched through the bottom navigation. setUp resets the
 * static state the app keeps between tests (database, site database singleton, billing, maps, last
 * position, the Logfiles page) before building the activity. tearDown takes down the activity
 * first and then unbinds the service. Tests combine helpers: runFor lets the service's timer tick,
 * record brackets cell lists with a recording, enterIndoorMode goes through the paywall, and
 * importSites uses the file picker.
 */
package com.ixdenia.accentnetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.billing.BillingViewModel;
import app.logfile.DbTestSupport;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.MeasurementAndNeighbors;
import app.signal2.SiteDatabaseHelper;
import app.ui.binding.MapDashboardBinding;
import app.ui.binding.SignalDashboardBinding;

import com.android.billingclient.api.StandInPlayStore;
import com.google.android.gms.maps.MapsStandIn;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixdenia.accentnetwork.billing.BillingActivity;
import com.ixdenia.accentnetwork.database.LogfileDatabase;
import com.ixdenia.accentnetwork.services.CellInfoService;

import galdanex.LogfilesFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: MainActivity with CellInfoService bound and cells fed through Robolectric's
 * telephony shadows. README's start command runs {@link #start()}, which prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private Intent serviceIntent;
    private ServiceController<CellInfoService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TelephonyManager tm;
    /**
     * The runtime permissions the activity asks for. setUp grants them, and the operator-name test
     * denies them to bring up the prompt.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DbTestSupport.resetDatabase();
        // Clearing the singleton makes the next getInstance build a new helper instead of reusing
        // one that an earlier test filled.
        ReflectionHelpers.setStaticField(SiteDatabaseHelper.class, "instance", null);
        StandInPlayStore.reset();
        MapsStandIn.install();
        // a new process has no fix yet
        MainActivity.setLatitude(0);
        MainActivity.setLongitude(0);
        // Granted before the activity is built. The operator-name test shows that, when they are
        // denied, the activity asks for exactly this array.
        shadowOf(app).grantPermissions(permissions);
        tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setNetworkOperator("24491");
        // Subscription 1 is the default and maps back to the same manager, so per-subscription
        // lookups read the same cells set here.
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
        // One registered LTE serving cell and one unregistered GSM neighbour. The start test looks
        // for the neighbour's cid 2001 on screen.
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(26170), gsm(false, 2001, 62, 5)));
        // Robolectric's bindService hands over the binder registered here; the service itself is
        // created the way Android would create it.
        serviceIntent = new Intent(app, CellInfoService.class);
        // create() runs the service's onCreate, so the service is set up before the activity binds
        // to it.
        service = Robolectric.buildService(CellInfoService.class, serviceIntent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CellInfoService.class), service.get().onBind(serviceIntent));
        // a new process: the Logfiles screen registers its picker once, and an earlier test's
        // activity ended that registration with the static AppRegistry instance
        AppRegistry.getPages().set(3, new LogfilesFragment());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs what setup posted to the main looper before any test looks at the screen.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // The activity goes through pause, stop and destroy before the service's onUnbind is
        // called.
        controller.pause().stop().destroy();
        service.get().onUnbind(serviceIntent);
        DbTestSupport.resetDatabase();
    }

    /**
     * Builds a registered LTE cell in which only the cell identity ci varies. All other values are
     * fixed, so tests tell cells apart by ci alone.
     */
    private static CellInfo lte(int ci) {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("244").setMnc("91").setCi(ci)
                        .setPci(123).setTac(4711).setEarfcn(1300).setBands(new int[] {3}).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build();
    }

    /**
     * Builds a GSM cell. registered makes it the serving cell or a neighbour, and cid, arfcn and
     * bsic are the values the tests later find on screen or in the logfile channel.
     */
    private static CellInfo gsm(boolean registered, int cid, int arfcn, int bsic) {
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("244").setMnc("91").setLac(100)
                        .setCid(cid).setArfcn(arfcn).setBsic(bsic).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-77).build())
                .build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the service's one-second timer tick while the main looper delivers its broadcasts. */
    private static void runFor(long millis) throws InterruptedException {
        // Uses wall time, not looper time: the main looper is idled every 20 ms so the service's
        // broadcasts are delivered while its real timer runs. For example, runFor(1500) spans more
        // than one one-second tick.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // A last idle delivers anything posted during the final sleep.
        idle();
    }

    /** The device turns to landscape while the app is open. */
    private void turn() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity unless it handles the change itself, so the
        // field is read again from the controller.
        controller.configurationChange(landscape);
        activity = controller.get();
        idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The simulated fix goes to listeners registered with the shadowed LocationManager, and
        // the idle runs the updates they post.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    /** Buys Pro on the paywall, back in the app confirms indoor mode on the outdoor map of the Map tab. */
    private void enterIndoorMode() {
        showPage(2);
        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        // The pause and resume must come after purchaseSubscription, so that the app comes back to
        // the foreground after the purchase.
        controller.pause().resume();
        idle();
        MapDashboardBinding.bind(AppRegistry.getOutdoorMapFragment().requireView()).actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Starts recording, lets the service tick for each given cell list in turn, stops; the logfile stored. */
    private LogfileAndMeasurements record(List<List<CellInfo>> spells) throws Exception {
        // The same menu item toggles recording: the first click starts it and the second click
        // below stops it.
        shadowOf(activity).clickMenuItem(R.id.action_record);
        for (List<CellInfo> cells : spells) {
            shadowOf(tm).setAllCellInfo(cells);
            // Each cell list stays in place for 1.5 s of wall time, which is longer than the
            // service's one-second timer period.
            runFor(1500);
        }
        shadowOf(activity).clickMenuItem(R.id.action_record);
        idle();
        // The stored logfile reaches the DAO's LiveData asynchronously, so the wait is for a
        // non-empty list. Exactly one must exist, because setUp reset the database.
        List<LogfileAndMeasurements> logfiles = DbTestSupport.awaitValue(
                LogfileDatabase.getDatabase(app).getLogfileDao().getAllLogfiles(), list -> list != null && !list.isEmpty());
        assertEquals(1, logfiles.size());
        return logfiles.get(0);
    }

    private void showPage(int index) {
        BottomNavigationView navigation = activity.binding.bottomNavigation;
        // Pages are addressed by menu position. The start test checks that the menu and
        // AppRegistry.getPages() have the same size.
        navigation.setSelectedItemId(navigation.getMenu().getItem(index).getItemId());
        idle();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Hidden or gone subtrees are skipped entirely, so only visible texts are collected, depth
        // first, one line per non-empty TextView.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    @Test
    public void start() throws Exception {
        // Lets at least one service update arrive so the pages show cell data before their text is
        // collected.
        runFor(1500);
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("== main screen ==\n" + screen);

        assertNotNull(activity.getCellInfoService());
        // the Neighbors page lists the GSM neighbour the service sent
        assertTrue(screen.toString(), screen.toString().contains("2001"));
        List<?> pages = AppRegistry.getPages();
        BottomNavigationView navigation = activity.binding.bottomNavigation;
        assertEquals(pages.size(), navigation.getMenu().size());
        // Walking from the last page down makes the first switch a jump from the first page to the
        // far end of the pager.
        for (int i = pages.size() - 1; i >= 0; i--) {
            showPage(i);
            assertEquals(i, activity.binding.pager.getCurrentItem());
            assertTrue(((Fragment) pages.get(i)).isResumed());
            if (i == 4) {
                // the Drive page shows the serving LTE cell once the next update arrives
                runFor(1500);
                StringBuilder drive = new StringBuilder();
                collectTexts(((Fragment) pages.get(4)).requireView(), drive);
                assertTrue(drive.toString(), drive.toString().contains("102-058"));
            }
        }
    }

    @Test
    public void locationUpdatesReachTheMapOfTheMapTab() throws Exception {
        showPage(2);
        // Turned before the first fix, so the map checked below is the one built after the
        // configuration change.
        turn();
        runFor(1200);
        assertTrue("no point before the first fix", MapsStandIn.lastMap().circles.isEmpty());
        fix(60.17, 24.94);

        // The fix lands in MainActivity's static position, which setUp resets to 0, 0 for each
        // test.
        assertEquals(60.17, MainActivity.getLatitude(), 1e-9);
        assertEquals(24.94, MainActivity.getLongitude(), 1e-9);
        assertSame(AppRegistry.getOutdoorMapFragment(), activity.getMapFragment());
        assertEquals(60.17, MapsStandIn.lastMap().camera.target.latitude, 1e-6);
        // cell updates put the serving cell on the map at the position
        runFor(1200);
        assertEquals(new LatLng(60.17, 24.94), MapsStandIn.lastMap().circles.get(0).getCenter());
    }

    @Test
    public void handoversAreMarkedAndTheServingLineFollowsTheNewSite() throws Exception {
        // A site at latitude 60.20 in the cells table. After the switch below, the red line's
        // second point is expected at that latitude.
        ContentValues site = new ContentValues();
        site.put("sitename", "Hill");
        site.put("latitude", 60.20);
        site.put("longitude", 24.90);
        site.put("cellid", "102-059");
        site.put("cellname", "Hill 2");
        site.put("azimuth", 90);
        SiteDatabaseHelper.getInstance(app).getWritableDatabase().insert("cells", null, site);
        showPage(2);
        fix(60.17, 24.94);
        MapsStandIn.MapState map = MapsStandIn.lastMap();
        // The count taken before the switch, so each later assertion checks for exactly one new
        // marker per change of serving cell.
        int markers = map.markers.size();

        shadowOf(tm).setAllCellInfo(Collections.singletonList(lte(26171)));
        runFor(1500);
        assertEquals(markers + 1, map.markers.size());
        // The new marker sits at the current fix, 60.17/24.94, not at the site.
        assertEquals(new LatLng(60.17, 24.94), map.markers.get(markers).getPosition());
        // The red line's second point lies at the site's latitude of 60.20, while the fix is at
        // 60.17.
        assertEquals(60.20, redLine(map).points.get(1).latitude, 1e-6);

        // the next cell has no known site: no line to the old one stays
        shadowOf(tm).setAllCellInfo(Collections.singletonList(lte(26172)));
        runFor(1500);
        assertEquals(markers + 2, map.markers.size());
        assertNull(redLine(map));
    }

    /**
     * Returns the first red polyline on the map, or null if none is drawn.
     */
    private static MapsStandIn.DrawnPolyline redLine(MapsStandIn.MapState map) {
        for (MapsStandIn.DrawnPolyline line : map.polylines) {
            if (line.options.getColor() == Color.RED) return line;
        }
        return null;
    }

    @Test
    public void mapTabShowsTheIndoorMapOnlyAfterThePaidConfirm() throws Exception {
        showPage(2);
        turn();
        // Before buying, the Map tab shows the outdoor map.
        assertTrue(AppRegistry.getOutdoorMapFragment().isVisible());

        enterIndoorMode();
        assertTrue(AppRegistry.getIndoorMapFragment().isVisible());
        assertTrue(AppRegistry.getOutdoorMapFragment().isHidden());
        assertSame(AppRegistry.getIndoorMapFragment(), activity.getMapFragment());

        // a floor plan picked, then recorded over: the logfile is indoor and names the image
        Uri plan = Uri.parse("content://test.floorplans/plan.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A valid 200x100 PNG is served for the picked Uri, so reading the floor plan finds a real
        // image.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(plan, () -> new ByteArrayInputStream(png.toByteArray()));
        // The cursor answers the display-name query for the Uri with "plan.png". The logfile name
        // is expected to start with "plan_".
        RoboCursor name = new RoboCursor();
        name.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        name.setResults(new Object[][] {{"plan.png"}});
        shadowOf(app.getContentResolver()).setCursor(plan, name);
        SignalDashboardBinding.bind(AppRegistry.getIndoorMapFragment().requireView()).refreshButton.performClick();
        // The refresh button on the indoor map starts the picker. The result is then fed back as
        // if the user had chosen the plan.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(plan));
        idle();
        Logfile logfile = record(Collections.singletonList(Collections.singletonList(lte(26170)))).getLogfile();
        assertTrue(logfile.getIndoor());
        assertEquals(plan, logfile.getFloorplan());
        assertTrue(logfile.getName(), logfile.getName().startsWith("plan_"));
    }

    @Test
    public void subscribeInTheIndoorMapsProDialogOpensThePaywall() {
        enterIndoorMode();
        // the subscription lapsed while the app was in the background
        StandInPlayStore.reset();
        controller.pause().resume();
        idle();
        SignalDashboardBinding.bind(AppRegistry.getIndoorMapFragment().requireView()).refreshButton.performClick();
        idle();
        // With the subscription gone, the tap falls back to the outdoor map and opens a dialog.
        assertTrue(AppRegistry.getOutdoorMapFragment().isVisible());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(BillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void operatorNameShowsOnceThePermissionsAreGrantedAtThePrompt() {
        // The activity from setUp is taken down so that a new one starts without the permissions
        // and has to ask for them.
        controller.pause().stop().destroy();
        shadowOf(app).denyPermissions(permissions);
        shadowOf(tm).setNetworkOperatorName("Accent Mobile");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        showPage(4);
        TextView operator = ((Fragment) AppRegistry.getPages().get(4)).requireView().findViewById(R.id.statsLabelOne);
        // Without the permissions, the operator label stays empty.
        assertEquals("", operator.getText().toString());

        shadowOf(app).grantPermissions(permissions);
        // Each result of 0 is PERMISSION_GRANTED. The label must update within this call, with no
        // idle of the looper.
        activity.onRequestPermissionsResult(1, permissions, new int[] {0, 0, 0});
        assertEquals("Accent Mobile", operator.getText().toString());
    }

    /** Imports a site CSV through the Logfiles page's picker; returns the toast. */
    private String importSites() throws Exception {
        Uri csv = Uri.parse("content://test.files/sites.csv");
        // Two semicolon-separated rows for the same site with different cells, so a good import
        // reports 2 cells.
        shadowOf(app.getContentResolver()).registerInputStream(csv, new ByteArrayInputStream(
                ("SITEID;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH\n"
                        + "Hill;60.2;24.9;102-058;1;Hill 1;LTE;90\nHill;60.2;24.9;102-059;2;Hill 2;LTE;210\n").getBytes()));
        // Cleared so that the loop below waits for this import's toast, not one left over from
        // earlier.
        ShadowToast.reset();
        ((Fragment) AppRegistry.getPages().get(3)).requireView().findViewById(R.id.listActionButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(csv));
        // Polls up to 250 times, about 5 s of 20 ms steps, for the toast the import shows when it
        // finishes.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) runFor(20);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logfilesImportWorksAfterThePagerWentFarAway() throws Exception {
        // Moves the pager away from the Logfiles page, far from it, and back again before the
        // import is tried.
        for (int page : new int[] {3, 0, 4, 0, 3}) showPage(page);
        assertEquals("Imported 2 cells to DB!", importSites());
    }

    @Test
    public void backMovesTheTaskToBackAndTheScreensStayUsable() throws Exception {
        // Back on the main screen moves the task to the back instead of finishing the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // The whole path back to the foreground, after which the import through the picker must
        // still work.
        controller.pause().stop().restart().start().resume();
        showPage(3);
        assertEquals("Imported 2 cells to DB!", importSites());
    }

    @Test
    public void settingsOpenFromTheMenu() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingLogsEachCellUpdateWithItsNeighbours() throws Exception {
        // The same two cells in two spells, so at least two samples are logged.
        List<CellInfo> cells = Arrays.asList(lte(26170), gsm(false, 2001, 62, 5));
        List<MeasurementAndNeighbors> rows = record(Arrays.asList(cells, cells)).getMeasurements();
        assertTrue("samples " + rows.size(), rows.size() >= 2);
        // The LTE serving cell is stored with "4G" as its short system value.
        assertEquals("4G", rows.get(0).getMeasurement().getSystemValueShort());
        // the SIM's cell list: the serving LTE cell and the GSM neighbour
        assertEquals(2, rows.get(0).getNeighbors().size());
    }

    @Test
    public void recordingKeepsGsmChannelsAndSpellsWithoutService() throws Exception {
        LogfileAndMeasurements logfile = record(Arrays.asList(
                Collections.singletonList(gsm(true, 3001, 70, 9)), Collections.<CellInfo>emptyList()));
        List<MeasurementAndNeighbors> rows = logfile.getMeasurements();
        assertTrue(rows.stream().anyMatch(row -> "2G".equals(row.getMeasurement().getSystemValueShort())
                && "9/70".equals(row.getMeasurement().getLogfileChannelValue())));
        // no service: recorded, counted as unknown (the KMZ writes "-" rows as No Service)
        assertTrue(rows.stream().anyMatch(row -> "-".equals(row.getMeasurement().getSystemValueShort())));
        // The spell without service must also raise the logfile's unknown count.
        assertTrue(logfile.getLogfile().getNoUnknown() > 0);
    }
}
