/*
 * Looks up nine child views of an inflated layout by resource ID and keeps them as final fields,
 * with the root cast to ConstraintLayout. inflate builds the view tree from
 * ResourceIdsSecondary.historyScreen, adds it to a parent if asked, then hands it to bind. bind
 * runs the lookups in a fixed order and either returns a fully populated instance or throws,
 * naming the first ID that came back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenia.accentnetwork.uicomponents.HistoryGraph;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

/**
 * The constructor is private and only bind calls it, so every field of a returned instance is
 * non-null.
 */
public final class HistoryScreenBinding {
    public final View emptyView;
    public final HistoryGraph historyGraph;
    public final TextView titleText;
    public final Button actionButton;
    public final TextView summaryText;
    public final TextView valueText;
    public final RecyclerView historyList;
    /**
     * trendGraph has the same HistoryGraph type as historyGraph, so the compiler would not catch
     * the two being swapped in the constructor call.
     */
    public final HistoryGraph trendGraph;
    public final TextView footerText;
    private final ConstraintLayout root;

    private HistoryScreenBinding(ConstraintLayout root, View emptyView, HistoryGraph historyGraph,
                                 TextView titleText, Button actionButton, TextView summaryText,
                                 TextView valueText, RecyclerView historyList,
                                 HistoryGraph trendGraph, TextView footerText) {
        this.root = root;
        this.emptyView = emptyView;
        this.historyGraph = historyGraph;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.summaryText = summaryText;
        this.valueText = valueText;
        this.historyList = historyList;
        this.trendGraph = trendGraph;
        this.footerText = footerText;
    }

    /**
     * Each lookup first stores its ID in viewId, so a null result falls through all the nested ifs
     * to the throw with that ID still set. Example: emptyView, historyGraph and titleText are
     * found but actionButton is not; viewId still holds historyActionButton when the message is
     * built.
     */
    public static HistoryScreenBinding bind(View view) {
        int viewId = ResourceIdsPrimary.historyEmptyView;
        View emptyView = ViewFinder.findChildViewById(view, viewId);
        if (emptyView != null) {
            viewId = ResourceIdsPrimary.historyGraph;
            HistoryGraph historyGraph = ViewFinder.findChildViewById(view, viewId);
            if (historyGraph != null) {
                viewId = ResourceIdsPrimary.historyTitleText;
                TextView titleText = ViewFinder.findChildViewById(view, viewId);
                if (titleText != null) {
                    viewId = ResourceIdsPrimary.historyActionButton;
                    Button actionButton = ViewFinder.findChildViewById(view, viewId);
                    if (actionButton != null) {
                        viewId = ResourceIdsPrimary.historySummaryText;
                        TextView summaryText = ViewFinder.findChildViewById(view, viewId);
                        if (summaryText != null) {
                            viewId = ResourceIdsPrimary.historyValueText;
                            TextView valueText = ViewFinder.findChildViewById(view, viewId);
                            if (valueText != null) {
                                viewId = ResourceIdsPrimary.historyList;
                                RecyclerView historyList = ViewFinder.findChildViewById(view, viewId);
                                if (historyList != null) {
                                    viewId = ResourceIdsPrimary.historyTrendGraph;
                                    HistoryGraph trendGraph = ViewFinder.findChildViewById(view, viewId);
                                    if (trendGraph != null) {
                                        viewId = ResourceIdsPrimary.historyFooterText;
                                        TextView footerText = ViewFinder.findChildViewById(view, viewId);
                                        if (footerText != null) {
                                            // The root is cast only after all nine children are
                                            // found, so a root that is not a ConstraintLayout
                                            // raises ClassCastException here rather than the
                                            // missing-view exception.
                                            return new HistoryScreenBinding((ConstraintLayout) view, emptyView, historyGraph, titleText, actionButton, summaryText, valueText, historyList, trendGraph, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message, and itself
        // throws Resources.NotFoundException if the view's Resources do not know the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static HistoryScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching; attaching, if wanted, is done explicitly below.
        View root = inflater.inflate(ResourceIdsSecondary.historyScreen, parent, false);
        // When attach is true, parent must be non-null for addView. The view is added before bind
        // runs, so it is already in the parent if bind then throws.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
