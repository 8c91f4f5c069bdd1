/*
 * Inflates the loading layout and binds its two child views, a ProgressBar and a TextView,
 * together with the ConstraintLayout root. inflate builds the tree and passes it to bind, which
 * checks the progress bar first and the label second and throws on the first one that is missing,
 * so a LoadingBinding always carries both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

public final class LoadingBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final TextView label;

    private LoadingBinding(final ConstraintLayout rootView, final ProgressBar progressBar,
                           final TextView label) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.label = label;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; parent only supplies layout params, and
        // attaching is done separately, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(ResourceIdsSecondary.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If loading_progressBar is missing, id still holds it at the throw and the label is never
     * looked up; if only loading_label is missing, id was moved to it first, so the message names
     * the label.
     */
    public static LoadingBinding bind(View rootView) {
        int id;
        id = ResourceIdsPrimary.loading_progressBar;
        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = ResourceIdsPrimary.loading_label;
            TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (label != null) {
                // The root cast runs after both children are found, so a root that is not a
                // ConstraintLayout fails here with ClassCastException.
                return new LoadingBinding((ConstraintLayout) rootView, progressBar, label);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
