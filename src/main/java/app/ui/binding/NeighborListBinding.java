/*
 * Binds the neighbor list layout into final fields: a RelativeLayout root, a content layout, an
 * empty-state view, a NeighborGraph, a ListView and three text views. inflate builds the tree from
 * ResourceIdsSecondary.neighborList, and bind looks up seven children by id. bind constructs the
 * binding only when none of them is missing, and otherwise throws with the resource name of the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenia.accentnetwork.neighbor.NeighborGraph;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class NeighborListBinding {
    /**
     * Same object as background, since bind passes the root view for both parameters.
     */
    private final RelativeLayout root;

    public final RelativeLayout background;

    public final LinearLayout contentLayout;

    public final View emptyStateView;

    public final NeighborGraph neighborGraph;

    public final TextView neighborCountText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final ListView neighborList;

    /**
     * Three views are stored under new names: neighborDetailText becomes subtitleText,
     * neighborTitleText becomes titleText and neighborsListView becomes neighborList.
     */
    private NeighborListBinding(RelativeLayout root, RelativeLayout background,
            LinearLayout contentLayout, View emptyStateView, NeighborGraph neighborGraph,
            TextView neighborCountText, TextView neighborDetailText, TextView neighborTitleText,
            ListView neighborsListView) {
        this.root = root;
        this.background = background;
        this.contentLayout = contentLayout;
        this.emptyStateView = emptyStateView;
        this.neighborGraph = neighborGraph;
        this.neighborCountText = neighborCountText;
        this.subtitleText = neighborDetailText;
        this.titleText = neighborTitleText;
        this.neighborList = neighborsListView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so parent only sets layout parameters. The view is attached afterwards
     * only on request, and a null parent then fails at addView.
     */
    public static NeighborListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsSecondary.neighborList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NeighborListBinding bind(View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        // A null lookup breaks to the throw with id naming the view just sought. For example, if
        // neighborGraph is absent, the empty-state view has already been found, id equals
        // ResourceIdsPrimary.neighborGraph, and no later lookup runs.
        missingId: {
            id = ResourceIdsPrimary.emptyStateView;
            // Looked up as a plain View, so a view of any type with this id passes the check.
            View emptyStateView = ViewFinder.find(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.neighborGraph;
            NeighborGraph neighborGraph = ViewFinder.find(rootView, id);
            if (neighborGraph == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.neighborContentLayout;
            LinearLayout contentLayout = ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The background is the root, cast without a lookup. A root that is not a
            // RelativeLayout throws ClassCastException here, but only after the first three
            // lookups have passed.
            RelativeLayout background = (RelativeLayout) rootView;

            id = ResourceIdsPrimary.neighborsListView;
            ListView neighborsListView = ViewFinder.find(rootView, id);
            if (neighborsListView == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.neighborCountText;
            TextView neighborCountText = ViewFinder.find(rootView, id);
            if (neighborCountText == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.neighborDetailText;
            TextView neighborDetailText = ViewFinder.find(rootView, id);
            if (neighborDetailText == null) {
                break missingId;
            }
            id = ResourceIdsPrimary.neighborTitleText;
            TextView neighborTitleText = ViewFinder.find(rootView, id);
            if (neighborTitleText == null) {
                break missingId;
            }
            // background is given twice, as the root and as the background field.
            return new NeighborListBinding(background, background, contentLayout, emptyStateView, neighborGraph, neighborCountText, neighborDetailText, neighborTitleText, neighborsListView);
        }
        // Converts the failed id into its resource name. An id unknown to these resources makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
