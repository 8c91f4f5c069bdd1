/*
 * Holds typed references to the views of the details layout so callers can reach them without id
 * lookups of their own. inflate builds the layout from ResourceIdsSecondary.details and hands it
 * to bind. bind resolves each child by id and either builds an instance holding all of them or
 * throws. All view fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class DetailsBinding {
    /**
     * The layout's top-level view. bind passes this same ConstraintLayout to detailSheet too, so
     * both fields refer to one object.
     */
    private final ConstraintLayout root;

    public final Button actionButton;

    public final TextView closeButton;

    public final TextView detailData;

    public final TextView detailFooter;

    public final TextView detailHeader;

    public final ConstraintLayout detailSheet;

    public final TextView detailSubheader;

    public final TextView statusLabel;

    public final TextView statusValue;

    /**
     * Private, so instances come only from bind, and only after every lookup there has returned
     * non-null. Parameter order differs from field order, and bind passes arguments by position to
     * match.
     */
    private DetailsBinding(ConstraintLayout root, TextView closeButton, Button actionButton,
            TextView detailData, TextView detailFooter, ConstraintLayout detailSheet,
            TextView detailHeader, TextView detailSubheader, TextView statusLabel,
            TextView statusValue) {
        this.root = root;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.detailData = detailData;
        this.detailFooter = detailFooter;
        this.detailHeader = detailHeader;
        this.detailSheet = detailSheet;
        this.detailSubheader = detailSubheader;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflating against parent with attachToRoot false lets parent supply layout parameters
     * without adding the view. The view is added afterwards only when attachToParent is true, and
     * then a null parent makes addView throw a NullPointerException.
     */
    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailsBinding bind(View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return with id still
        // holding the id just tried. For example, if detailFooter is absent, id equals
        // ResourceIdsPrimary.detailFooter and the thrown message names that resource.
        missingId: {
            id = ResourceIdsPrimary.closeButton;
            TextView closeButton = ViewFinder.find(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.actionButton;
            Button actionButton = ViewFinder.find(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.detailData;
            TextView detailData = ViewFinder.find(rootView, id);
            if (detailData == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.detailFooter;
            TextView detailFooter = ViewFinder.find(rootView, id);
            if (detailFooter == null) {
                break missingId;
            }
            // No lookup here, because the sheet is the root itself. The cast throws
            // ClassCastException if the root is not a ConstraintLayout. Because it comes after
            // four lookups, a missing view among those is reported first.
            ConstraintLayout detailSheet = (ConstraintLayout) rootView;

            id = ResourceIdsPrimary.detailHeader;
            TextView detailHeader = ViewFinder.find(rootView, id);
            if (detailHeader == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.detailSubheader;
            TextView detailSubheader = ViewFinder.find(rootView, id);
            if (detailSubheader == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.statusLabel;
            TextView statusLabel = ViewFinder.find(rootView, id);
            if (statusLabel == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.statusValue;
            TextView statusValue = ViewFinder.find(rootView, id);
            if (statusValue == null) {
                break missingId;
            }
            return new DetailsBinding(detailSheet, closeButton, actionButton, detailData, detailFooter, detailSheet, detailHeader, detailSubheader, statusLabel, statusValue);
        }
        // Turns the numeric id into its resource name for the message. An id these resources do
        // not know makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
