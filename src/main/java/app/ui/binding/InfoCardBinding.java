/*
 * Wraps the views of the info card layout in typed final fields, and exposes six of them a second
 * time through alias fields, so two sets of names reach the same view objects. inflate builds the
 * layout from ResourceIdsSecondary.infoCard and passes it to bind. bind resolves each child by id
 * and either constructs the binding or throws, naming the first id whose lookup returned null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class InfoCardBinding {
    private final ConstraintLayout root;

    public final MaterialButton closeButton;

    public final TextView detailContent;

    public final ConstraintLayout dimmerContainer;

    public final TextView primaryHeader;

    public final TextView secondaryHeader;

    public final TextView secondaryLabel;

    public final TextView secondarySubHeading;

    // The names the Logfiles list reads these views under: the card itself, the delete button, the
    // logfile name, its date, its sample count and its indoor tag.
    public final ConstraintLayout container;

    public final MaterialButton actionButton;

    public final TextView statusText;

    public final TextView valueText;

    public final TextView captionText;

    public final TextView titleText;

    /**
     * The aliases are assigned from parameters rather than from new lookups. So container,
     * actionButton, statusText, valueText, captionText and titleText are the very objects held in
     * dimmerContainer, closeButton, primaryHeader, secondaryHeader, detailContent and
     * secondarySubHeading. secondaryLabel has no alias.
     */
    private InfoCardBinding(ConstraintLayout root, MaterialButton closeButton,
            TextView detailContent, ConstraintLayout dimmerContainer, TextView primaryHeader,
            TextView secondaryHeader, TextView secondaryLabel, TextView secondarySubHeading) {
        this.root = root;
        this.closeButton = closeButton;
        this.detailContent = detailContent;
        this.dimmerContainer = dimmerContainer;
        this.primaryHeader = primaryHeader;
        this.secondaryHeader = secondaryHeader;
        this.secondaryLabel = secondaryLabel;
        this.secondarySubHeading = secondarySubHeading;
        this.container = dimmerContainer;
        this.actionButton = closeButton;
        this.statusText = primaryHeader;
        this.valueText = secondaryHeader;
        this.captionText = detailContent;
        this.titleText = secondarySubHeading;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so parent only shapes the layout parameters, then adds the view
     * itself when attachToParent is true. In that case parent must not be null, or addView throws.
     */
    public static InfoCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.infoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoCardBinding bind(View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        // Breaking out of this block skips the return and leaves id set to the lookup that failed,
        // which the code after the block turns into a name.
        missingId: {
            // The closeButton field is filled from the view found under the id constant
            // actionButton. The same view is exposed again through the actionButton field.
            id = ResourceIdsPrimary.actionButton;
            MaterialButton closeButton = ViewFinder.find(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.detailContent;
            TextView detailContent = ViewFinder.find(rootView, id);
            if (detailContent == null) {
                break missingId;
            }
            // The dimmer container is the root view itself, cast rather than looked up. A root
            // that is not a ConstraintLayout raises ClassCastException here, once the first two
            // lookups have succeeded.
            ConstraintLayout dimmerContainer = (ConstraintLayout) rootView;

            id = ResourceIdsPrimary.primaryHeader;
            TextView primaryHeader = ViewFinder.find(rootView, id);
            if (primaryHeader == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.secondaryHeader;
            TextView secondaryHeader = ViewFinder.find(rootView, id);
            if (secondaryHeader == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.secondaryLabel;
            TextView secondaryLabel = ViewFinder.find(rootView, id);
            if (secondaryLabel == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.secondarySubHeading;
            TextView secondarySubHeading = ViewFinder.find(rootView, id);
            if (secondarySubHeading == null) {
                break missingId;
            }
            // dimmerContainer fills both the root and the dimmerContainer parameters, so
            // getRoot(), dimmerContainer and container all return one view.
            return new InfoCardBinding(dimmerContainer, closeButton, detailContent, dimmerContainer, primaryHeader, secondaryHeader, secondaryLabel, secondarySubHeading);
        }
        // The numeric id becomes a readable resource name for the message. An id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
