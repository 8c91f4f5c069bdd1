/*
 * Binds the signal dashboard layout into final fields: a RelativeLayout root holding a content
 * layout, a header text and icon, three legend views and six buttons. inflate builds the tree from
 * ResourceIdsSecondary.signalDashboard, and bind resolves all twelve children by id in a fixed
 * order. bind returns a binding only when every lookup is non-null, and otherwise throws with the
 * resource name of the first absent id. The constructor renames views as it stores them, so to
 * find a field's resource id, follow its parameter back to the matching lookup in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenia.accentnetwork.uicomponents.SignalQualityLegend;
import com.ixdenia.accentnetwork.uicomponents.SignalStrengthLegend;
import com.ixdenia.accentnetwork.uicomponents.SystemLegend;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class SignalDashboardBinding {
    /**
     * The view handed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout root;

    public final LinearLayout contentLayout;

    public final TextView titleText;

    public final ImageView imageView;

    public final Button settingsButton;

    public final Button retryButton;

    public final SignalQualityLegend signalQualityLegend;

    public final Button refreshButton;

    public final SignalStrengthLegend signalStrengthLegend;

    public final Button resetButton;

    public final Button stopButton;

    public final SystemLegend systemLegend;

    public final Button scanButton;

    /**
     * Lookup names map to fields as follows: headerText to titleText, headerIcon to imageView,
     * primaryButton to settingsButton, secondaryButton to retryButton, tertiaryButton to
     * refreshButton, primaryActionButton to resetButton, secondaryActionButton to stopButton and
     * tertiaryActionButton to scanButton. contentLayout and the three legends keep their names.
     */
    private SignalDashboardBinding(RelativeLayout root,
            LinearLayout contentLayout, TextView headerText, ImageView headerIcon, Button primaryButton,
            Button secondaryButton, SignalQualityLegend qualityLegend, Button tertiaryButton,
            SignalStrengthLegend strengthLegend, Button primaryActionButton, Button secondaryActionButton,
            SystemLegend systemLegend, Button tertiaryActionButton) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = headerText;
        this.imageView = headerIcon;
        this.settingsButton = primaryButton;
        this.retryButton = secondaryButton;
        this.signalQualityLegend = qualityLegend;
        this.refreshButton = tertiaryButton;
        this.signalStrengthLegend = strengthLegend;
        this.resetButton = primaryActionButton;
        this.stopButton = secondaryActionButton;
        this.systemLegend = systemLegend;
        this.scanButton = tertiaryActionButton;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * parent shapes layout parameters during inflation but receives the view only when
     * attachToParent is true. In that case parent must be non-null, or addView throws.
     */
    public static SignalDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.signalDashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignalDashboardBinding bind(View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        // Lookups run in a fixed order and stop at the first null. For example, if only
        // secondaryButton is absent, the first four lookups succeed, id is left at
        // ResourceIdsPrimary.secondaryButton, the remaining seven views are never searched, and
        // control drops to the throw.
        missingId: {
            id = ResourceIdsPrimary.contentLayout;
            LinearLayout contentLayout = ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.headerText;
            TextView headerText = ViewFinder.find(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.headerIcon;
            ImageView headerIcon = ViewFinder.find(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.primaryButton;
            Button primaryButton = ViewFinder.find(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.secondaryButton;
            Button secondaryButton = ViewFinder.find(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.qualityLegend;
            SignalQualityLegend qualityLegend = ViewFinder.find(rootView, id);
            if (qualityLegend == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.tertiaryButton;
            Button tertiaryButton = ViewFinder.find(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.strengthLegend;
            SignalStrengthLegend strengthLegend = ViewFinder.find(rootView, id);
            if (strengthLegend == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.primaryActionButton;
            Button primaryActionButton = ViewFinder.find(rootView, id);
            if (primaryActionButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.secondaryActionButton;
            Button secondaryActionButton = ViewFinder.find(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.systemLegend;
            SystemLegend systemLegend = ViewFinder.find(rootView, id);
            if (systemLegend == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.tertiaryActionButton;
            Button tertiaryActionButton = ViewFinder.find(rootView, id);
            if (tertiaryActionButton == null) {
                break missingId;
            }
            // The root cast happens only after all twelve lookups succeed. A root that is not a
            // RelativeLayout then throws ClassCastException instead of the missing-view error.
            // Arguments must follow the constructor's parameter order, which differs from the
            // field order.
            return new SignalDashboardBinding((RelativeLayout) rootView, contentLayout, headerText, headerIcon, primaryButton, secondaryButton, qualityLegend, tertiaryButton, strengthLegend, primaryActionButton, secondaryActionButton, systemLegend, tertiaryActionButton);
        }
        // Translates the failed numeric id into a resource name for the message. getResourceName
        // throws Resources.NotFoundException if these resources have no entry for the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
