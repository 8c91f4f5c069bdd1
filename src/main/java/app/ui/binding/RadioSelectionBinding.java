/*
 * Inflates the radio_selection layout and binds nine of its views, two buttons, a progress bar, a
 * radio group, two radio buttons and three labels, together with the ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which looks the views up in a fixed order and
 * throws, naming the id, at the first one missing. A binding is constructed only when all nine
 * lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class RadioSelectionBinding {
    private final ConstraintLayout rootView;
    /**
     * Filled from the shared id sharedButton2, not a radioSelection_ id; ChartDetailBinding reads
     * the same id into its button2 field, and each binding resolves it only inside its own tree.
     */
    public final Button button1;
    public final Button button2;
    public final ProgressBar progressBar;
    public final RadioButton radioButton1;
    /**
     * Stored separately from the two radio buttons; bind finds each of the three by its own id and
     * does not check that the buttons sit inside this group.
     */
    public final RadioGroup radioGroup;
    public final RadioButton radioButton2;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;

    /**
     * Stores each reference without checks, since bind, its only caller, has already excluded null
     * for every view. Pairs of neighbouring parameters share the Button, RadioButton and TextView
     * types, so bind must keep this argument order, or the wrong widget lands in a field without a
     * compile error.
     */
    private RadioSelectionBinding(final ConstraintLayout rootView, final Button button1,
                                  final Button button2, final ProgressBar progressBar,
                                  final RadioButton radioButton1, final RadioGroup radioGroup,
                                  final RadioButton radioButton2, final TextView label1,
                                  final TextView label2, final TextView label3) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.progressBar = progressBar;
        this.radioButton1 = radioButton1;
        this.radioGroup = radioGroup;
        this.radioButton2 = radioButton2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RadioSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and the
        // root is added to parent before bind runs, so attachToParent true needs a non-null parent
        // and leaves the view added even if bind throws.
        View root = inflater.inflate(ResourceIdsSecondary.radio_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, which is not the order of nesting in the layout: the group
     * is lookup 5, between the two radio buttons.
     */
    public static RadioSelectionBinding bind(View rootView) {
        // Each assignment comes just before its lookup, so at the throw this holds the first id
        // that returned null.
        int id;
        id = ResourceIdsPrimary.sharedButton2;
        Button button1 = (Button) ViewFinder.findChildViewById(rootView, id);
        if (button1 != null) {
            id = ResourceIdsPrimary.radioSelection_button2;
            Button button2 = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button2 != null) {
                id = ResourceIdsPrimary.radioSelection_progressBar;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = ResourceIdsPrimary.radioSelection_radioButton1;
                    RadioButton radioButton1 = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                    if (radioButton1 != null) {
                        // Example: if radioSelection_radioGroup is missing, four views were found
                        // first and the message names the group; radioButton2 and the labels are
                        // never looked up.
                        id = ResourceIdsPrimary.radioSelection_radioGroup;
                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
                        if (radioGroup != null) {
                            id = ResourceIdsPrimary.radioSelection_radioButton2;
                            RadioButton radioButton2 = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                            if (radioButton2 != null) {
                                id = ResourceIdsPrimary.radioSelection_label1;
                                TextView label1 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (label1 != null) {
                                    id = ResourceIdsPrimary.radioSelection_label2;
                                    TextView label2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (label2 != null) {
                                        id = ResourceIdsPrimary.radioSelection_label3;
                                        TextView label3 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (label3 != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null; the root cast runs last, so a root that is
                                            // not a ConstraintLayout fails here with
                                            // ClassCastException.
                                            return new RadioSelectionBinding((ConstraintLayout) rootView, button1,
                                                    button2, progressBar, radioButton1, radioGroup,
                                                    radioButton2, label1, label2, label3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the package:type/entry form of the missing id, and throws
        // Resources.NotFoundException itself if the id is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, with the fixed prefix joined to the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
