/*
 * Inflates the chart_detail layout and gathers fifteen of its views, plus the ConstraintLayout
 * root, into one immutable holder, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind, which can also
 * wrap a tree that was inflated elsewhere. bind looks the views up one at a time in a fixed order
 * and stops at the first one that is absent, then turns that id into a resource name for the
 * thrown exception. A binding is constructed only when every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenia.accentnetwork.uicomponents.BarChart;
import com.ixdenia.accentnetwork.uicomponents.LineChart;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

/**
 * Final, with a private constructor, so every instance comes out of bind, and each public field is
 * non-null for the life of the binding.
 */
public final class ChartDetailBinding {
    /**
     * Private and reached through getRoot; its ConstraintLayout type means bind's final cast fails
     * with ClassCastException if the layout's root is of another class, even when all fifteen
     * children were found.
     */
    private final ConstraintLayout rootView;
    /**
     * First view checked in bind; if it is absent, none of the other fourteen ids are looked up
     * and the error names chartDetail_barChart.
     */
    public final BarChart barChart;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final LinearLayout container;
    public final ImageView imageView;
    public final LineChart lineChart;
    /**
     * Holds the view with id chartDetail_label1, although bind carries it in a local called
     * label3; the constructor's argument order restores the match.
     */
    public final TextView label1;
    public final ProgressBar progressBar;
    public final TextView label2;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputText;
    public final MapView mapView;
    /**
     * Holds the view with id chartDetail_label3, which bind carries in a local called label1
     * before placing it in this parameter position.
     */
    public final TextView label3;
    public final TextView label4;

    /**
     * Stores each reference without checks, since bind, its only caller, has already excluded null
     * for every view. Neighbouring parameters share the TextView and Button types, so an argument
     * swapped in bind still compiles and binds the wrong widget.
     */
    private ChartDetailBinding(
            final ConstraintLayout rootView, final BarChart barChart, final Button button1,
            final Button button2, final Button button3, final LinearLayout container,
            final ImageView imageView, final LineChart lineChart, final TextView label1,
            final ProgressBar progressBar, final TextView label2,
            final TextInputLayout inputLayout, final TextInputEditText inputText,
            final MapView mapView, final TextView label3, final TextView label4) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.container = container;
        this.imageView = imageView;
        this.lineChart = lineChart;
        this.label1 = label1;
        this.progressBar = progressBar;
        this.label2 = label2;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
        this.mapView = mapView;
        this.label3 = label3;
        this.label4 = label4;
    }

    /**
     * Returns the same root instance that bind received, for use as the content or child view that
     * owns all the fields.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater ignores the root's layout_ attributes such as width and
     * height, so the caller has to supply layout params when it adds the view.
     */
    public static ChartDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly; with false, parent may be null.
     */
    public static ChartDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; passing parent still lets it build layout
        // params of the parent's type for the root, and attaching is done separately below.
        View root = inflater.inflate(ResourceIdsSecondary.chart_detail, parent, false);
        // The root is added before bind runs, so if bind then throws, the inflated view is already
        // in parent without a binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree; it succeeds only if rootView is a ConstraintLayout and all fifteen
     * ids resolve to views of the cast classes.
     */
    public static ChartDetailBinding bind(View rootView) {
        // Each assignment comes just before its lookup, so when the chain exits early this
        // variable holds exactly the id that returned null and none of the later ones.
        int id;
        id = ResourceIdsPrimary.chartDetail_barChart;
        // A view found under this id but of another class makes the cast throw ClassCastException
        // instead of reaching the missing-view message.
        BarChart barChart = (BarChart) ViewFinder.findChildViewById(rootView, id);
        if (barChart != null) {
            id = ResourceIdsPrimary.chartDetail_button1;
            Button button1 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button1 != null) {
                // This id is not prefixed with chartDetail_, and RadioSelectionBinding looks it up
                // too, there storing it as button1; each binding resolves it only inside its own
                // tree, so the two layouts do not clash.
                id = ResourceIdsPrimary.sharedButton2;
                Button button2 = (Button) ViewFinder.findChildViewById(rootView, id);
                if (button2 != null) {
                    id = ResourceIdsPrimary.chartDetail_button3;
                    Button button3 = (Button) ViewFinder.findChildViewById(rootView, id);
                    if (button3 != null) {
                        id = ResourceIdsPrimary.chartDetail_container;
                        LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                        if (container != null) {
                            id = ResourceIdsPrimary.chartDetail_imageView;
                            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = ResourceIdsPrimary.chartDetail_lineChart;
                                LineChart lineChart = (LineChart) ViewFinder.findChildViewById(rootView, id);
                                if (lineChart != null) {
                                    id = ResourceIdsPrimary.chartDetail_label1;
                                    // Found under chartDetail_label1 but named label3 here; it is
                                    // passed in the label1 parameter position below.
                                    TextView label3 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (label3 != null) {
                                        id = ResourceIdsPrimary.chartDetail_progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = ResourceIdsPrimary.chartDetail_label2;
                                            TextView label2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                            if (label2 != null) {
                                                id = ResourceIdsPrimary.chartDetail_inputLayout;
                                                TextInputLayout inputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                if (inputLayout != null) {
                                                    id = ResourceIdsPrimary.chartDetail_inputText;
                                                    // Looked up by its own id from rootView, like
                                                    // inputLayout above, rather than through
                                                    // inputLayout.
                                                    TextInputEditText inputText = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                    if (inputText != null) {
                                                        id = ResourceIdsPrimary.chartDetail_mapView;
                                                        MapView mapView = (MapView) ViewFinder.findChildViewById(rootView, id);
                                                        if (mapView != null) {
                                                            id = ResourceIdsPrimary.chartDetail_label3;
                                                            // Found under chartDetail_label3 but named label1
                                                            // here; it is passed in the label3 parameter
                                                            // position below.
                                                            TextView label1 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                            if (label1 != null) {
                                                                id = ResourceIdsPrimary.chartDetail_label4;
                                                                TextView label4 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                if (label4 != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null; the root cast happens here, after the
                                                                    // children, so a root of the wrong class fails last.
                                                                    return new ChartDetailBinding(
                                                                            (ConstraintLayout) rootView, barChart,
                                                                            button1, button2, button3, container,
                                                                            imageView, lineChart, label3,
                                                                            progressBar, label2, inputLayout,
                                                                            inputText, mapView, label1, label4
                                                                    );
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
                    }
                }
            }
        }

        // getResourceName returns the package:type/entry form of the id, for example when
        // chartDetail_mapView is the first view missing, the twelve views before it were found and
        // this names mapView; it throws Resources.NotFoundException itself if id is not known to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, with the fixed prefix joined to the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
