/*
 * Binds seven child views of a ConstraintLayout root by resource ID into one immutable holder.
 * inflate builds the tree from ResourceIdsSecondary.listScreen, optionally adds it to a parent,
 * and passes it to bind, which checks each lookup in turn and throws naming the first ID that
 * returned null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class ListScreenBinding {
    public final ConstraintLayout headerPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final Button actionButton;
    public final RecyclerView itemList;
    public final TextView footerText;
    private final ConstraintLayout root;

    /**
     * The parameter order puts subtitleText before titleText, unlike the field order. bind's call
     * matches the parameters, and since both are TextView a reordering would still compile and
     * swap the two views without warning.
     */
    private ListScreenBinding(ConstraintLayout root, ConstraintLayout headerPanel,
                              TextView subtitleText, TextView titleText, TextView detailText,
                              Button actionButton, RecyclerView itemList, TextView footerText) {
        this.root = root;
        this.headerPanel = headerPanel;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    /**
     * Runs seven lookups in a fixed order, with viewId tracking the current ID. Example: if
     * headerPanel, titleText and subtitleText are found but detailText is not, the exception names
     * listDetailText and the later lookups never run.
     */
    public static ListScreenBinding bind(View view) {
        int viewId = ResourceIdsPrimary.listHeaderPanel;
        ConstraintLayout headerPanel = ViewFinder.findChildViewById(view, viewId);
        if (headerPanel != null) {
            viewId = ResourceIdsPrimary.listTitleText;
            TextView titleText = ViewFinder.findChildViewById(view, viewId);
            if (titleText != null) {
                viewId = ResourceIdsPrimary.listSubtitleText;
                TextView subtitleText = ViewFinder.findChildViewById(view, viewId);
                if (subtitleText != null) {
                    viewId = ResourceIdsPrimary.listDetailText;
                    TextView detailText = ViewFinder.findChildViewById(view, viewId);
                    if (detailText != null) {
                        viewId = ResourceIdsPrimary.listActionButton;
                        Button actionButton = ViewFinder.findChildViewById(view, viewId);
                        if (actionButton != null) {
                            viewId = ResourceIdsPrimary.listItemList;
                            RecyclerView itemList = ViewFinder.findChildViewById(view, viewId);
                            if (itemList != null) {
                                viewId = ResourceIdsPrimary.listFooterText;
                                TextView footerText = ViewFinder.findChildViewById(view, viewId);
                                if (footerText != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // lookups succeed; a root of another class fails here with
                                    // ClassCastException.
                                    return new ListScreenBinding((ConstraintLayout) view, headerPanel, subtitleText, titleText, detailText, actionButton, itemList, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Follows the same steps as the other bindings: inflate without attaching, add to parent only
     * when attach is true (parent must then be non-null), then bind.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(ResourceIdsSecondary.listScreen, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
