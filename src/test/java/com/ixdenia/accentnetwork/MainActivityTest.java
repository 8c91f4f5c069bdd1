package com.ixdenia.accentnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.billing.BillingViewModel;
import app.cellmap.MapFragment2;
import app.logfile.DbTestSupport;
import app.logfile2.LogfileAndMeasurements;
import app.signal2.SiteDatabaseHelper;
import app.ui.binding.MapDashboardBinding;

import com.android.billingclient.api.StandInPlayStore;
import com.google.android.gms.maps.MapsStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixdenia.accentnetwork.database.LogfileDatabase;
import com.ixdenia.accentnetwork.services.CellInfoService;

import java.util.Arrays;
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
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * J1, the start: MainActivity with CellInfoService bound and cells fed through Robolectric's
 * telephony shadows. README's start command runs {@link #start()}, which prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private Intent serviceIntent;
    private ServiceController<CellInfoService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DbTestSupport.resetDatabase();
        ReflectionHelpers.setStaticField(SiteDatabaseHelper.class, "instance", null);
        StandInPlayStore.reset();
        MapsStandIn.install();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setNetworkOperator("24491");
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
        shadowOf(tm).setAllCellInfo(Arrays.asList(lte(), gsm()));
        // Robolectric's bindService hands over the binder registered here; the service itself is
        // created the way Android would create it.
        serviceIntent = new Intent(app, CellInfoService.class);
        service = Robolectric.buildService(CellInfoService.class, serviceIntent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CellInfoService.class), service.get().onBind(serviceIntent));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        service.get().onUnbind(serviceIntent);
        DbTestSupport.resetDatabase();
    }

    private static CellInfo lte() {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("244").setMnc("91").setCi(26170)
                        .setPci(123).setTac(4711).setEarfcn(1300).setBands(new int[] {3}).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder()
                        .setRsrp(-95).setRsrq(-10).setRssnr(12).build())
                .build();
    }

    private static CellInfo gsm() {
        return CellInfoGsmBuilder.newBuilder().setRegistered(false)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("244").setMnc("91").setLac(100)
                        .setCid(2001).setArfcn(62).setBsic(5).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-77).build())
                .build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the service's one-second timer tick while the main looper delivers its broadcasts. */
    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private void showPage(int index) {
        BottomNavigationView navigation = activity.binding.bottomNavigation;
        navigation.setSelectedItemId(navigation.getMenu().getItem(index).getItemId());
        idle();
    }

    private static void collectTexts(View view, StringBuilder out) {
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
        runFor(1500);
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        System.out.println("== main screen ==\n" + screen);

        assertNotNull(activity.getCellInfoService());
        // the Neighbors page lists the GSM neighbour the service sent
        assertTrue(screen.toString(), screen.toString().contains("2001"));
        List<?> pages = AppRegistry.getProviders();
        BottomNavigationView navigation = activity.binding.bottomNavigation;
        assertEquals(pages.size(), navigation.getMenu().size());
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
    public void locationUpdatesReachTheMapOfTheMapTab() {
        showPage(2);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(60.17);
        location.setLongitude(24.94);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();

        assertEquals(60.17, MainActivity.getLatitude(), 1e-9);
        assertEquals(24.94, MainActivity.getLongitude(), 1e-9);
        assertSame(AppRegistry.getPrimaryProvider(), activity.getMapFragment());
        assertEquals(60.17, MapsStandIn.lastMap().camera.target.latitude, 1e-6);
    }

    @Test
    public void mapTabShowsTheIndoorMapOnlyAfterThePaidConfirm() {
        showPage(2);
        MapFragment2 tab = (MapFragment2) AppRegistry.getProviders().get(2);
        assertSame(AppRegistry.getPrimaryProvider(),
                tab.getChildFragmentManager().findFragmentById(R.id.mapFragmentContainer));

        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        idle();
        MapDashboardBinding.bind(AppRegistry.getPrimaryProvider().requireView()).actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(AppRegistry.getStorage(),
                tab.getChildFragmentManager().findFragmentById(R.id.mapFragmentContainer));
        assertSame(AppRegistry.getStorage(), activity.getMapFragment());
    }

    @Test
    public void settingsOpenFromTheMenu() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordingLogsEachCellUpdateWithItsNeighbours() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_record);
        runFor(2500);
        shadowOf(activity).clickMenuItem(R.id.action_record);
        idle();

        List<LogfileAndMeasurements> logfiles = DbTestSupport.awaitValue(
                LogfileDatabase.getDatabase(app).getLogfileDao().getAllLogfiles(), list -> list != null && !list.isEmpty());
        assertEquals(1, logfiles.size());
        int samples = logfiles.get(0).getMeasurements().size();
        assertTrue("samples " + samples, samples >= 2);
        assertEquals("4G", logfiles.get(0).getMeasurements().get(0).getMeasurement().getSystemValueShort());
        // the SIM's cell list: the serving LTE cell and the GSM neighbour
        assertEquals(2, logfiles.get(0).getMeasurements().get(0).getNeighbors().size());
    }
}
