/*
 * Holds eleven child views of a ConstraintLayout root, found by resource ID: buttons, text views,
 * a MapView and a ProgressBar. inflate builds the tree from ResourceIdsSecondary.mapScreen,
 * optionally adds it to a parent, and passes it to bind. bind checks each lookup in a fixed order
 * and either returns a complete instance or throws, naming the first ID whose lookup returned
 * null. The one-argument inflate is shorthand for inflating with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

/**
 * Every field is final and set once by the private constructor, so a binding always refers to one
 * view tree; binding a new tree means calling bind or inflate again.
 */
public final class MapScreenBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    /**
     * bind and inflate make no calls on mapView; any setup it needs must be done by the code
     * holding the binding.
     */
    public final MapView mapView;
    public final TextView labelText;
    public final TextView detailText;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView footerText;
    private final ConstraintLayout root;

    /**
     * The parameters follow the field order. Runs of adjacent TextView parameters (titleText,
     * subtitleText, valueText, then labelText, detailText, statusText) mean a misordered argument
     * still compiles, so changes must keep bind's call in the same order.
     */
    private MapScreenBinding(ConstraintLayout root, Button primaryButton, Button secondaryButton,
                             TextView titleText, TextView subtitleText, TextView valueText,
                             MapView mapView, TextView labelText, TextView detailText,
                             TextView statusText, ProgressBar progressBar, TextView footerText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.mapView = mapView;
        this.labelText = labelText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.footerText = footerText;
    }

    /**
     * Walks eleven lookups from mapPrimaryButton to mapFooterText, nesting each check inside the
     * previous success. Example: if every view up to statusText is found but the progress bar is
     * not, viewId holds mapProgressBar when control reaches the throw, and footerText is never
     * looked up.
     */
    public static MapScreenBinding bind(View view) {
        int viewId = ResourceIdsPrimary.mapPrimaryButton;
        Button primaryButton = ViewFinder.findChildViewById(view, viewId);
        if (primaryButton != null) {
            viewId = ResourceIdsPrimary.mapSecondaryButton;
            Button secondaryButton = ViewFinder.findChildViewById(view, viewId);
            if (secondaryButton != null) {
                viewId = ResourceIdsPrimary.mapTitleText;
                TextView titleText = ViewFinder.findChildViewById(view, viewId);
                if (titleText != null) {
                    viewId = ResourceIdsPrimary.mapSubtitleText;
                    TextView subtitleText = ViewFinder.findChildViewById(view, viewId);
                    if (subtitleText != null) {
                        viewId = ResourceIdsPrimary.mapValueText;
                        TextView valueText = ViewFinder.findChildViewById(view, viewId);
                        if (valueText != null) {
                            // The value returned for mapView is assigned to a MapView variable, so
                            // a view of another class under this ID fails that implicit cast with
                            // ClassCastException rather than the missing-view exception.
                            viewId = ResourceIdsPrimary.mapView;
                            MapView mapView = ViewFinder.findChildViewById(view, viewId);
                            if (mapView != null) {
                                viewId = ResourceIdsPrimary.mapLabelText;
                                TextView labelText = ViewFinder.findChildViewById(view, viewId);
                                if (labelText != null) {
                                    viewId = ResourceIdsPrimary.mapDetailText;
                                    TextView detailText = ViewFinder.findChildViewById(view, viewId);
                                    if (detailText != null) {
                                        viewId = ResourceIdsPrimary.mapStatusText;
                                        TextView statusText = ViewFinder.findChildViewById(view, viewId);
                                        if (statusText != null) {
                                            viewId = ResourceIdsPrimary.mapProgressBar;
                                            ProgressBar progressBar = ViewFinder.findChildViewById(view, viewId);
                                            if (progressBar != null) {
                                                viewId = ResourceIdsPrimary.mapFooterText;
                                                TextView footerText = ViewFinder.findChildViewById(view, viewId);
                                                if (footerText != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found; a root that is not a ConstraintLayout
                                                    // fails here with ClassCastException.
                                                    return new MapScreenBinding((ConstraintLayout) view, primaryButton, secondaryButton, titleText, subtitleText, valueText, mapView, labelText, detailText, statusText, progressBar, footerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; viewId holds that lookup's ID, which getResourceName
        // turns into a name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Passes a null parent and false, so the inflater has no parent to build layout params from
     * and nothing is added; the caller attaches getRoot() itself.
     */
    public static MapScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The inflater never attaches; parent, when non-null, only supplies layout params.
        View root = inflater.inflate(ResourceIdsSecondary.mapScreen, parent, false);
        // With attach true, parent must be non-null, since addView is called on it directly.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object that was passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
