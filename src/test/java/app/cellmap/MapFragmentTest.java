/*
 * Robolectric tests that add MapFragment to a bare AppCompatActivity and let the main looper run.
 * They then inspect the fragment's views through MapDashboardBinding and the map state that
 * MapsStandIn records: circles, polylines, markers, tile overlays, camera and map type.
 * StandInPlayStore is reset before each test so the user starts unpaid, and the subscription tests
 * buy the product first. Preferences and the site database are written before showMap so the
 * fragment sees them when it starts. Native graphics mode lets the tile tests decode real bitmaps
 * and read their pixels.
 */
package app.cellmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.billing.BillingViewModel;
import app.logfile2.LogfileViewModel;
import app.signal2.SiteDatabaseHelper;
import app.ui.binding.MapDashboardBinding;

import com.android.billingclient.api.StandInPlayStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsStandIn;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.ixdenia.accentnetwork.R;
import com.ixdenia.accentnetwork.billing.BillingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The outdoor map, hosted the way the Map tab hosts it, drawing on the Google Maps stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private MapFragment map;
    private MapDashboardBinding view;
    /**
     * The map state captured by showMap. The tests read it and even overwrite its camera to
     * simulate a user zoom.
     */
    private MapsStandIn.MapState shown;

    @Before
    public void unpaid() {
        // Clears any purchase so each test starts without the subscription.
        StandInPlayStore.reset();
    }

    private void showMap() {
        // Installed before the fragment is created so that the fragment's map comes from
        // MapsStandIn.
        MapsStandIn.install();
        // Granted up front so the fragment can turn on my-location, which the first test checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        map = new MapFragment();
        // commitNow attaches the view at once. Idling then runs the posted map callbacks before
        // the binding and the map state are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        shadowOf(getMainLooper()).idle();
        view = MapDashboardBinding.bind(map.requireView());
        shown = MapsStandIn.lastMap();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the click posted, such as redraws, before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private int fill(int circle) {
        // Circles are indexed in the order their points were added.
        return shown.circles.get(circle).getFillColor();
    }

    @Test
    public void locationMovesTheCameraAndPointsTakeTheColoursOfTheModeButton() {
        showMap();
        assertTrue(shown.myLocationEnabled);
        // the legend sits in a corner, not over the map's whole height
        assertTrue(view.signalStrengthLegend.getHeight() < view.getRoot().getHeight());
        // The map starts at zoom 15.
        assertEquals(15f, shown.camera.zoom, 0f);

        map.moveCamera(60.17, 24.94);
        assertEquals(new LatLng(60.17, 24.94), shown.camera.target);

        // limits -70, -85, -100, -110; quality limits -8, -12, -20
        map.addSignalPoint(1, "4G", new LatLng(60.17, 24.94), -80, -10);
        map.addSignalPoint(1, "3G", new LatLng(60.18, 24.95), -120, -22);
        // -80 lies between -70 and -85 and is drawn green, while -120 is below -110 and drawn red.
        // In quality mode, -10 lies between -8 and -12 and is yellow, while -22 is below -20 and
        // red.
        assertEquals(Color.argb(200, 0, 255, 0), fill(0));
        assertEquals(Color.argb(200, 255, 0, 0), fill(1));

        // Each click on the mode label moves from strength to quality to system and back to
        // strength, recolouring the existing circles in place.
        view.signalModeLabel.performClick();
        assertEquals(app.getString(R.string.signalQualityLabel), view.signalModeLabel.getText().toString());
        assertEquals(View.VISIBLE, view.signalQualityLegend.getVisibility());
        assertEquals(View.GONE, view.signalStrengthLegend.getVisibility());
        assertEquals(Color.argb(200, 255, 255, 0), fill(0));
        assertEquals(Color.argb(200, 255, 0, 0), fill(1));

        view.signalModeLabel.performClick();
        assertEquals(View.VISIBLE, view.systemLegend.getVisibility());
        // System mode colours by technology, with one fixed colour each for 4G and 3G.
        assertEquals(Color.argb(200, 116, 214, 144), fill(0));
        assertEquals(Color.argb(200, 142, 36, 170), fill(1));

        view.signalModeLabel.performClick();
        assertEquals(app.getString(R.string.signalStrengthLabel), view.signalModeLabel.getText().toString());
        assertEquals(Color.argb(200, 0, 255, 0), fill(0));
        // every redraw puts the site tiles back
        assertEquals(1, shown.tileOverlays.size());

        // without the dual-SIM switch the SIM toggle does nothing
        view.signalModeToggle.performClick();
        assertEquals(app.getString(R.string.signalModeOneLabel), view.signalModeToggle.getText().toString());
        assertEquals(2, shown.circles.size());
    }

    @Test
    public void servingLineStartsAtTheLocationAndSpeedsBecomeMarkers() {
        showMap();
        map.moveCamera(60.17, 24.94);
        map.setServingSite(60.20, 24.90, 90);
        map.resetView();
        MapsStandIn.DrawnPolyline line = null;
        for (MapsStandIn.DrawnPolyline drawn : shown.polylines) {
            if (drawn.options.getColor() == Color.RED) line = drawn;
        }
        // The line's first point is the location set by moveCamera, not the site.
        assertEquals(new LatLng(60.17, 24.94), line.points.get(0));
        // 20 m east of the site, along its azimuth
        assertEquals(60.20, line.points.get(1).latitude, 1e-6);
        assertTrue(line.points.get(1).longitude > 24.90);

        map.moveCamera(60.171, 24.941);
        // Moving again changes the points of the same polyline object, so the line is updated
        // rather than added again.
        assertEquals(new LatLng(60.171, 24.941), line.points.get(0));

        map.addMarker(4, new LatLng(60.17, 24.94), 12.5f);
        map.addMarker(7, new LatLng(60.17, 24.94), 1f);
        // Of two markers at the same point only one remains, the 12.5 Mbps one, and its title
        // shows two decimals.
        assertEquals(1, shown.markers.size());
        assertEquals("12.50 Mbps", shown.markers.get(0).getTitle());
    }

    private int redLines() {
        int red = 0;
        for (MapsStandIn.DrawnPolyline drawn : shown.polylines) {
            if (drawn.options.getColor() == Color.RED) red++;
        }
        return red;
    }

    private void zoom(float level) {
        // Overwriting the recorded camera simulates a user zoom without telling the fragment;
        // resetView then reads it.
        shown.camera = new CameraPosition(shown.camera.target, level, 0f, 0f);
    }

    @Test
    public void aServingLineTakenAwayStaysAwayWhenTheModeChanges() {
        showMap();
        map.moveCamera(60.17, 24.94);
        map.setServingSite(60.20, 24.90, 90);
        map.resetView();
        assertEquals(1, redLines());

        zoom(10f);
        // At zoom 10 resetView removes the line, and the redraw after the mode change does not
        // bring it back.
        map.resetView();
        view.signalModeLabel.performClick();
        assertEquals(0, redLines());

        zoom(15f);
        map.resetView();
        // Back at zoom 15 the line returns, so zoom alone had hidden it.
        assertEquals(1, redLines());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_servingcell_line", false).commit();
        // The pause and resume come before the redraw so that the preference switched off is in
        // effect; the line then stays away.
        controller.pause().resume();
        view.signalModeLabel.performClick();
        assertEquals(0, redLines());
    }

    @Test
    public void aMapOnTheBackStackSurvivesTheActivitySavingItsState() {
        showMap();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        assertNull(map.getView());

        // State is saved while the map has no view, and popping the back stack must rebuild the
        // view and show it.
        controller.pause().stop().saveInstanceState(new Bundle()).start().resume();
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(getMainLooper()).idle();
        assertTrue(map.getView().isShown());
    }

    @Test
    public void anEmptiedMarkerCountInTheSettingsDoesNotStopTheMap() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_key_max_markers", "").commit();
        showMap();
        assertTrue(map.requireView().isShown());
    }

    @Test
    public void simToggleMapTypeAndClear() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_dual_sim), true).commit();
        showMap();
        map.addSignalPoint(1, "4G", new LatLng(60.17, 24.94), -80, -10);
        map.addSignalPoint(2, "4G", new LatLng(60.19, 24.96), -90, -12);
        // With dual SIM on, only the SIM 1 point of the two is drawn.
        assertEquals(1, shown.circles.size());

        view.signalModeToggle.performClick();
        assertEquals(app.getString(R.string.signalModeTwoLabel), view.signalModeToggle.getText().toString());
        assertEquals(1, shown.circles.size());
        // Toggling switches to SIM 2, whose one point replaces the SIM 1 point.
        assertEquals(new LatLng(60.19, 24.96), shown.circles.get(0).getCenter());

        view.mapTypeButton.performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 1 is satellite, and picking it closes the dialog.
        types.getListView().performItemClick(null, 1, 1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, shown.mapType);
        assertFalse(types.isShowing());

        view.resetButton.performClick();
        // The negative button cancels the reset and keeps the circle; the positive button clears
        // it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, shown.circles.size());
        view.resetButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, shown.circles.size());
        // The site tile overlay survives the reset.
        assertEquals(1, shown.tileOverlays.size());
        view.signalModeToggle.performClick();
        // The SIM 2 points were cleared as well, so toggling again still shows none.
        assertEquals(0, shown.circles.size());
    }

    @Test
    public void siteTilesAreDrawnFromTheSiteDatabaseFromZoomElevenOn() throws Exception {
        Field helper = SiteDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Clears the helper singleton so getInstance opens a database for this test's application
        // rather than one left from an earlier test.
        helper.set(null, null);
        SQLiteDatabase sites = SiteDatabaseHelper.getInstance(app).getWritableDatabase();
        ContentValues cell = new ContentValues();
        cell.put("sitename", "S");
        cell.put("latitude", 60.17);
        cell.put("longitude", 24.94);
        cell.put("cellsystem", "4G");
        cell.put("azimuth", 90);
        sites.insert("cells", null, cell);
        // Reusing the values adds a second cell at the same site, a 2G cell pointing north.
        cell.put("cellsystem", "2G");
        cell.put("azimuth", 0);
        sites.insert("cells", null, cell);

        showMap();
        TileProvider tiles = shown.tileOverlays.get(0).getTileProvider();
        // At zoom 12 a tile spans 360/4096 ≈ 0.0879 degrees, so longitude 24.94 lands in column
        // 2331, at about pixel 390 of 512.
        int zoom = 12;
        double tileDegrees = 360d / (1 << zoom);
        // Latitude projected to Web Mercator and given in degrees, so rows count down from 180
        // just as columns count up from -180.
        double mercator = Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(60.17) / 2)));
        int x = (int) ((24.94 + 180) / tileDegrees);
        int y = (int) ((180 - mercator) / tileDegrees);
        int sitePx = (int) ((24.94 + 180 - x * tileDegrees) / tileDegrees * 512);
        // The tile edges are turned back into latitudes, and the site is placed linearly between
        // them.
        double north = latitude(180 - y * tileDegrees);
        double south = latitude(180 - (y + 1) * tileDegrees);
        int sitePy = (int) ((north - 60.17) / (north - south) * 512);

        Tile tile = tiles.getTile(x, y, zoom);
        Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        assertEquals(512, image.getWidth());
        // The pixel just west of the site is drawn black.
        assertEquals(Color.BLACK, image.getPixel(sitePx - 3, sitePy));
        // The 4G sector points east (azimuth 90), so a pixel 18 right and 4 down lies in it. The
        // 2G sector points north, so a pixel 30 up lies in it.
        assertNear(ContextCompat.getColor(app, R.color.sector4gFill), image.getPixel(sitePx + 18, sitePy + 4));
        assertNear(ContextCompat.getColor(app, R.color.sector2gFill), image.getPixel(sitePx - 3, sitePy - 30));

        // Ten columns to the west there is no site, so that tile is fully transparent.
        Tile empty = tiles.getTile(x - 10, y, zoom);
        Bitmap nothing = BitmapFactory.decodeByteArray(empty.data, 0, empty.data.length);
        assertEquals(0, Color.alpha(nothing.getPixel(256, 256)));

        // At zoom 10 the provider returns NO_TILE, even for the tile covering the site.
        assertSame(TileProvider.NO_TILE, tiles.getTile(x / 4, y / 4, 10));
    }

    @Test
    public void aSiteJustWestOfAZoomElevenTileReachesIntoItWithItsSector() throws Exception {
        Field helper = SiteDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        int zoom = 11;
        double tileDegrees = 360d / (1 << zoom);
        int x = (int) ((24.94 + 180) / tileDegrees);
        double mercator = Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(60.17) / 2)));
        int y = (int) ((180 - mercator) / tileDegrees);
        // 35 pixels west of the tile; the 2G sector (radius 44 at zoom 11) points east into it
        ContentValues cell = new ContentValues();
        cell.put("sitename", "W");
        cell.put("latitude", 60.17);
        // This is the west edge of column x minus 35 pixels' worth of longitude, 35 * (360/2048) /
        // 512 degrees.
        cell.put("longitude", -180 + x * tileDegrees - 35 * tileDegrees / 512);
        cell.put("cellsystem", "2G");
        cell.put("azimuth", 90);
        SiteDatabaseHelper.getInstance(app).getWritableDatabase().insert("cells", null, cell);
        double north = latitude(180 - y * tileDegrees);
        double south = latitude(180 - (y + 1) * tileDegrees);
        int sitePy = (int) ((north - 60.17) / (north - south) * 512);

        showMap();
        Tile tile = shown.tileOverlays.get(0).getTileProvider().getTile(x, y, zoom);
        Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        // Pixel 2 of the tile is 37 pixels from the site, within the 44-pixel sector, so a tile
        // also draws sites lying outside it.
        assertNear(ContextCompat.getColor(app, R.color.sector2gFill), image.getPixel(2, sitePy));
    }

    private static double latitude(double mercator) {
        // Inverts the Mercator step, from projected degrees back to latitude; 0 gives 0.
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercator)))) - 90;
    }

    private static void assertNear(int expected, int actual) {
        // Compares the alpha, red, green and blue bytes in turn, allowing a difference of up to 3
        // in each.
        int[] shifts = {24, 16, 8, 0};
        for (int shift : shifts) {
            int e = (expected >>> shift) & 0xff;
            int a = (actual >>> shift) & 0xff;
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), Math.abs(e - a) <= 3);
        }
    }

    @Test
    public void indoorWhileUnpaidOffersTheSubscription() {
        showMap();
        view.actionButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // While unpaid, the positive choice starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        view.actionButton.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative choice opens BillingActivity, and indoor mode stays unset.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
        assertNull(new ViewModelProvider(activity).get(MapViewModel.class).getIndoorMode().getValue());
    }

    @Test
    public void indoorWithTheSubscriptionStopsRecordingAndTurnsIndoorModeOn() {
        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        showMap();
        LogfileViewModel logfiles = new ViewModelProvider(activity).get(LogfileViewModel.class);
        logfiles.setFileUri(android.net.Uri.parse("content://plans/floor1.jpg"));
        // Sets up a plan file and a running recording, which turning indoor mode on must clear.
        logfiles.startRecording(true, false, false);
        MapViewModel mode = new ViewModelProvider(activity).get(MapViewModel.class);

        view.actionButton.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // With the subscription, the negative choice changes nothing.
        assertNull(mode.getIndoorMode().getValue());

        view.actionButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive choice sets indoor mode, drops the plan file, stops recording and opens no
        // activity.
        assertEquals(Boolean.TRUE, mode.getIndoorMode().getValue());
        assertNull(logfiles.getFileUri());
        assertFalse(logfiles.getRecording());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
