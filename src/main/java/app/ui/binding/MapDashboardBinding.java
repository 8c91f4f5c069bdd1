/*
 * Binds the map dashboard layout into one object of final fields: a RelativeLayout root holding a
 * MapView, three legend views, a content layout and five buttons. inflate builds the tree from
 * ResourceIdsSecondary.mapDashboard, and bind resolves ten children by id in a fixed order,
 * throwing on the first that is missing. The constructor receives views under their lookup names
 * and stores them under other field names. The link between a field and its resource id therefore
 * runs through the constructor's parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdenia.accentnetwork.uicomponents.SignalQualityLegend;
import com.ixdenia.accentnetwork.uicomponents.SignalStrengthLegend;
import com.ixdenia.accentnetwork.uicomponents.SystemLegend;
import com.google.android.gms.maps.MapView;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class MapDashboardBinding {
    private final RelativeLayout root;

    public final Button actionButton;

    public final Button signalModeLabel;

    public final LinearLayout contentLayout;

    public final Button mapTypeButton;

    public final Button resetButton;

    public final MapView mapView;

    public final SignalQualityLegend signalQualityLegend;

    public final SignalStrengthLegend signalStrengthLegend;

    public final Button signalModeToggle;

    public final SystemLegend systemLegend;

    /**
     * Five views are renamed on the way in: adButton becomes actionButton, alertsButton becomes
     * signalModeLabel, docButton becomes mapTypeButton, drButton becomes resetButton and
     * topDocButton becomes signalModeToggle. The map view, content layout and legends keep their
     * names.
     */
    private MapDashboardBinding(RelativeLayout root, LinearLayout contentLayout, Button alertsButton,
            Button docButton, Button drButton, MapView mapView,
            SignalQualityLegend qualityLegend, SignalStrengthLegend strengthLegend, Button adButton,
            Button topDocButton, SystemLegend systemLegend) {
        this.root = root;
        this.actionButton = adButton;
        this.signalModeLabel = alertsButton;
        this.contentLayout = contentLayout;
        this.mapTypeButton = docButton;
        this.resetButton = drButton;
        this.mapView = mapView;
        this.signalQualityLegend = qualityLegend;
        this.signalStrengthLegend = strengthLegend;
        this.signalModeToggle = topDocButton;
        this.systemLegend = systemLegend;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * parent only provides layout parameters during inflation. The view is added to it only when
     * attachToParent is true, which then needs a non-null parent.
     */
    public static MapDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.mapDashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapDashboardBinding bind(View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        // On a null lookup the break jumps past the return, and id still holds the constant that
        // failed. Views later in the sequence are never searched.
        missingId: {
            id = ResourceIdsPrimary.contentLayout;
            LinearLayout contentLayout = ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.alertsButton;
            Button alertsButton = ViewFinder.find(rootView, id);
            if (alertsButton == null) {
                break missingId;
            }
            // docButton is looked up under the id constant primaryButton and ends up in the
            // mapTypeButton field.
            id = ResourceIdsPrimary.primaryButton;
            Button docButton = ViewFinder.find(rootView, id);
            if (docButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.drButton;
            Button drButton = ViewFinder.find(rootView, id);
            if (drButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.mapView;
            MapView mapView = ViewFinder.find(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.qualityLegend;
            SignalQualityLegend qualityLegend = ViewFinder.find(rootView, id);
            if (qualityLegend == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.strengthLegend;
            SignalStrengthLegend strengthLegend = ViewFinder.find(rootView, id);
            if (strengthLegend == null) {
                break missingId;
            }
            // adButton is looked up under the id constant primaryActionButton and ends up in the
            // actionButton field.
            id = ResourceIdsPrimary.primaryActionButton;
            Button adButton = ViewFinder.find(rootView, id);
            if (adButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.topDocButton;
            Button topDocButton = ViewFinder.find(rootView, id);
            if (topDocButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.systemLegend;
            SystemLegend systemLegend = ViewFinder.find(rootView, id);
            if (systemLegend == null) {
                break missingId;
            }
            // The root is cast only here, after all ten lookups. A root that is not a
            // RelativeLayout therefore throws ClassCastException rather than the missing-view
            // error. Arguments follow the constructor's parameter order, not the field order.
            return new MapDashboardBinding((RelativeLayout) rootView, contentLayout, alertsButton, docButton, drButton, mapView, qualityLegend, strengthLegend, adButton, topDocButton, systemLegend);
        }
        // getResourceName supplies the readable name. For an id unknown to these resources it
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
