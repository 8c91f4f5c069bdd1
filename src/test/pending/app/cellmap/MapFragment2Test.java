package app.cellmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.billing.BillingViewModel;
import app.ui.binding.MapDashboardBinding;

import com.android.billingclient.api.StandInPlayStore;
import com.google.android.gms.maps.MapsStandIn;
import com.ixdenia.accentnetwork.AppRegistry;
import com.ixdenia.accentnetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13: the Map tab shows the outdoor map, and the indoor map once indoor mode is on. */
@RunWith(RobolectricTestRunner.class)
public class MapFragment2Test {

    @Test
    public void mapTabShowsTheOutdoorMapThenTheIndoorMapAfterTheProConfirm() {
        StandInPlayStore.reset();
        StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID);
        MapsStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MapFragment2 tab = new MapFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(getMainLooper()).idle();
        assertSame(AppRegistry.getPrimaryProvider(), shownMap(tab));

        MapDashboardBinding.bind(AppRegistry.getPrimaryProvider().requireView()).actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertSame(AppRegistry.getStorage(), shownMap(tab));
    }

    private static Fragment shownMap(MapFragment2 tab) {
        return tab.getChildFragmentManager().findFragmentById(R.id.mapFragmentContainer);
    }
}
