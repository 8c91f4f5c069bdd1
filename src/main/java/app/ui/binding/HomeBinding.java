/*
 * Inflates the home layout and gathers fifty of its views, plus the LinearLayout root, into one
 * immutable holder: a bottom navigation bar, forty-three text labels, four containers, a divider
 * and a ViewPager2. Both inflate overloads build the tree and delegate to bind, which can also
 * wrap a tree inflated elsewhere. bind walks the ids in one fixed order, keeping the current id in
 * a single variable, and stops at the first view it cannot find; that id is then turned into a
 * resource name for the thrown exception. A HomeBinding exists only when all fifty lookups
 * succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

/**
 * Final, with a private constructor, so every instance comes out of bind, and each of the fifty
 * public fields is non-null.
 */
public final class HomeBinding {
    /**
     * Typed LinearLayout, so bind must be handed a root of that class; the cast there runs only
     * after all fifty children have been found.
     */
    private final LinearLayout rootView;
    /**
     * Checked first in bind; if it is absent, none of the other forty-nine ids are looked up and
     * the error names home_bottomNavigation.
     */
    public final BottomNavigationView bottomNavigation;
    /**
     * label1 to label18 form the first run of labels and are lookups 2 to 19, each taken from the
     * id whose suffix matches the field number, so labelN is lookup N plus 1.
     */
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;
    public final TextView label10;
    public final TextView label11;
    public final TextView label12;
    public final TextView label13;
    public final TextView label14;
    public final TextView label15;
    public final TextView label16;
    public final TextView label17;
    public final TextView label18;
    /**
     * Lookup 20; the cast requires the view under home_container1 to be a ConstraintLayout, and a
     * view of another class there throws ClassCastException rather than the missing-view message.
     */
    public final ConstraintLayout container1;
    /**
     * Lookup 21; the view under home_container2 must be a LinearLayout.
     */
    public final LinearLayout container2;
    /**
     * label19 to label36 form the second run of labels and are lookups 22 to 39; labelN is lookup
     * N plus 3, so label30 is lookup 33.
     */
    public final TextView label19;
    public final TextView label20;
    public final TextView label21;
    public final TextView label22;
    public final TextView label23;
    public final TextView label24;
    public final TextView label25;
    public final TextView label26;
    public final TextView label27;
    public final TextView label28;
    public final TextView label29;
    public final TextView label30;
    public final TextView label31;
    public final TextView label32;
    public final TextView label33;
    public final TextView label34;
    public final TextView label35;
    public final TextView label36;
    /**
     * The only field typed as plain View; bind applies no cast to it, so any widget carrying
     * home_divider satisfies lookup 40.
     */
    public final View divider;
    /**
     * label37 to label40 are lookups 41 to 44, following the divider.
     */
    public final TextView label37;
    public final TextView label38;
    public final TextView label39;
    public final TextView label40;
    /**
     * Lookups 45 and 46; container3 must be a ConstraintLayout and container4 a LinearLayout, the
     * same pairing of classes as container1 and container2.
     */
    public final ConstraintLayout container3;
    public final LinearLayout container4;
    /**
     * label41 and label42 are lookups 47 and 48.
     */
    public final TextView label41;
    public final TextView label42;
    /**
     * Lookup 49; the binding stores the reference as found and sets no adapter or page on it.
     */
    public final ViewPager2 pager;
    /**
     * Lookup 50, the last; only after it succeeds is the root cast and the binding built.
     */
    public final TextView label43;

    /**
     * Takes the root and all fifty views in field order and stores them without checks, since
     * bind, its only caller, has already excluded null for each. Long runs of neighbouring
     * parameters share the TextView type, so the argument list in bind must keep exactly this
     * order; a swapped pair would still compile and bind the wrong label.
     */
    private HomeBinding(
            final LinearLayout rootView, final BottomNavigationView bottomNavigation,
            final TextView label1, final TextView label2, final TextView label3,
            final TextView label4, final TextView label5, final TextView label6,
            final TextView label7, final TextView label8, final TextView label9,
            final TextView label10, final TextView label11, final TextView label12,
            final TextView label13, final TextView label14, final TextView label15,
            final TextView label16, final TextView label17, final TextView label18,
            final ConstraintLayout container1, final LinearLayout container2,
            final TextView label19, final TextView label20, final TextView label21,
            final TextView label22, final TextView label23, final TextView label24,
            final TextView label25, final TextView label26, final TextView label27,
            final TextView label28, final TextView label29, final TextView label30,
            final TextView label31, final TextView label32, final TextView label33,
            final TextView label34, final TextView label35, final TextView label36,
            final View divider, final TextView label37, final TextView label38,
            final TextView label39, final TextView label40, final ConstraintLayout container3,
            final LinearLayout container4, final TextView label41, final TextView label42,
            final ViewPager2 pager, final TextView label43) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
        this.label17 = label17;
        this.label18 = label18;
        this.container1 = container1;
        this.container2 = container2;
        this.label19 = label19;
        this.label20 = label20;
        this.label21 = label21;
        this.label22 = label22;
        this.label23 = label23;
        this.label24 = label24;
        this.label25 = label25;
        this.label26 = label26;
        this.label27 = label27;
        this.label28 = label28;
        this.label29 = label29;
        this.label30 = label30;
        this.label31 = label31;
        this.label32 = label32;
        this.label33 = label33;
        this.label34 = label34;
        this.label35 = label35;
        this.label36 = label36;
        this.divider = divider;
        this.label37 = label37;
        this.label38 = label38;
        this.label39 = label39;
        this.label40 = label40;
        this.container3 = container3;
        this.container4 = container4;
        this.label41 = label41;
        this.label42 = label42;
        this.pager = pager;
        this.label43 = label43;
    }

    /**
     * Returns the same root instance that bind received, for the whole life of the binding.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater ignores the root's layout_ attributes such as width and
     * height, so the caller has to supply layout params when it adds the view.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly; with false, parent may be null.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is always told not to attach; passing parent still lets it build layout
        // params of the parent's type for the root, and attaching is done separately below.
        View root = inflater.inflate(ResourceIdsSecondary.home, parent, false);
        // The root is added before bind runs, so if bind then throws, the inflated view is already
        // in parent without a binding.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any exception from bind propagates to the caller unchanged.
        return bind(root);
    }

    /**
     * Accepts any view tree; it succeeds only if rootView is a LinearLayout and all fifty ids
     * resolve to views of the cast classes.
     */
    public static HomeBinding bind(View rootView) {
        // Each assignment comes just before its lookup, so when the chain exits early this
        // variable holds exactly the id that returned null; none of the later ids are ever looked
        // up.
        int id;
        id = ResourceIdsPrimary.home_bottomNavigation;
        // Lookup 1 of 50; every later lookup sits one nesting level deeper, so depth in this chain
        // equals the lookup number.
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = ResourceIdsPrimary.home_label1;
            // Lookup 2; the TextView cast also accepts subclasses, so a Button or EditText
            // carrying this id would pass it.
            TextView label1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (label1 != null) {
                id = ResourceIdsPrimary.home_label2;
                TextView label2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (label2 != null) {
                    id = ResourceIdsPrimary.home_label3;
                    TextView label3 = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (label3 != null) {
                        id = ResourceIdsPrimary.home_label4;
                        TextView label4 = (TextView) ViewFinder.findChildViewById(rootView, id);
                        if (label4 != null) {
                            id = ResourceIdsPrimary.home_label5;
                            // Lookup 6; reaching it means the navigation bar and label1 to label4
                            // were found.
                            TextView label5 = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (label5 != null) {
                                id = ResourceIdsPrimary.home_label6;
                                TextView label6 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (label6 != null) {
                                    id = ResourceIdsPrimary.home_label7;
                                    TextView label7 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (label7 != null) {
                                        id = ResourceIdsPrimary.home_label8;
                                        // Lookup 9, in the middle of the first label run.
                                        TextView label8 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (label8 != null) {
                                            id = ResourceIdsPrimary.home_label9;
                                            TextView label9 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                            if (label9 != null) {
                                                id = ResourceIdsPrimary.home_label10;
                                                TextView label10 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                if (label10 != null) {
                                                    id = ResourceIdsPrimary.home_label11;
                                                    TextView label11 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                    if (label11 != null) {
                                                        id = ResourceIdsPrimary.home_label12;
                                                        // Lookup 13; reaching it means label1 to label11 are
                                                        // all present.
                                                        TextView label12 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                        if (label12 != null) {
                                                            id = ResourceIdsPrimary.home_label13;
                                                            TextView label13 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                            if (label13 != null) {
                                                                id = ResourceIdsPrimary.home_label14;
                                                                TextView label14 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                if (label14 != null) {
                                                                    id = ResourceIdsPrimary.home_label15;
                                                                    TextView label15 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                    if (label15 != null) {
                                                                        id = ResourceIdsPrimary.home_label16;
                                                                        TextView label16 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                        if (label16 != null) {
                                                                            id = ResourceIdsPrimary.home_label17;
                                                                            TextView label17 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                            if (label17 != null) {
                                                                                id = ResourceIdsPrimary.home_label18;
                                                                                // Lookup 19, the end of the first label run; if
                                                                                // home_label18 is the first missing id, the eighteen
                                                                                // views before it were found and the message names
                                                                                // label18.
                                                                                TextView label18 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                if (label18 != null) {
                                                                                    // After nineteen successful lookups the chain
                                                                                    // reaches the first container; a layout without
                                                                                    // home_container1 yields the fixed prefix followed
                                                                                    // by that id's full resource name.
                                                                                    id = ResourceIdsPrimary.home_container1;
                                                                                    ConstraintLayout container1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                    if (container1 != null) {
                                                                                        id = ResourceIdsPrimary.home_container2;
                                                                                        // Lookup 21; a ConstraintLayout carrying this id
                                                                                        // would fail the LinearLayout cast, because neither
                                                                                        // class extends the other.
                                                                                        LinearLayout container2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                        if (container2 != null) {
                                                                                            // Start of the second label run; from here labelN is
                                                                                            // lookup N plus 3, so this is lookup 22.
                                                                                            id = ResourceIdsPrimary.home_label19;
                                                                                            TextView label19 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                            if (label19 != null) {
                                                                                                id = ResourceIdsPrimary.home_label20;
                                                                                                TextView label20 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                if (label20 != null) {
                                                                                                    id = ResourceIdsPrimary.home_label21;
                                                                                                    TextView label21 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                    if (label21 != null) {
                                                                                                        id = ResourceIdsPrimary.home_label22;
                                                                                                        // Lookup 25; reaching it means the first twenty-four
                                                                                                        // views, including both early containers, are
                                                                                                        // present.
                                                                                                        TextView label22 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                        if (label22 != null) {
                                                                                                            id = ResourceIdsPrimary.home_label23;
                                                                                                            TextView label23 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                            if (label23 != null) {
                                                                                                                id = ResourceIdsPrimary.home_label24;
                                                                                                                TextView label24 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                if (label24 != null) {
                                                                                                                    id = ResourceIdsPrimary.home_label25;
                                                                                                                    TextView label25 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                    if (label25 != null) {
                                                                                                                        id = ResourceIdsPrimary.home_label26;
                                                                                                                        // Lookup 29; halfway through the second label run.
                                                                                                                        TextView label26 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                        if (label26 != null) {
                                                                                                                            id = ResourceIdsPrimary.home_label27;
                                                                                                                            TextView label27 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                            if (label27 != null) {
                                                                                                                                id = ResourceIdsPrimary.home_label28;
                                                                                                                                TextView label28 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                if (label28 != null) {
                                                                                                                                    id = ResourceIdsPrimary.home_label29;
                                                                                                                                    TextView label29 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                    if (label29 != null) {
                                                                                                                                        id = ResourceIdsPrimary.home_label30;
                                                                                                                                        // Lookup 33. Example: in a layout that lacks both
                                                                                                                                        // home_label30 and home_pager, the chain stops here
                                                                                                                                        // with id equal to home_label30, so only label30 is
                                                                                                                                        // reported and the pager is never searched for.
                                                                                                                                        TextView label30 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                        if (label30 != null) {
                                                                                                                                            id = ResourceIdsPrimary.home_label31;
                                                                                                                                            TextView label31 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                            if (label31 != null) {
                                                                                                                                                id = ResourceIdsPrimary.home_label32;
                                                                                                                                                TextView label32 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                if (label32 != null) {
                                                                                                                                                    id = ResourceIdsPrimary.home_label33;
                                                                                                                                                    TextView label33 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                    if (label33 != null) {
                                                                                                                                                        id = ResourceIdsPrimary.home_label34;
                                                                                                                                                        // Lookup 37; reaching it means thirty-six views are
                                                                                                                                                        // present.
                                                                                                                                                        TextView label34 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                        if (label34 != null) {
                                                                                                                                                            id = ResourceIdsPrimary.home_label35;
                                                                                                                                                            TextView label35 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                            if (label35 != null) {
                                                                                                                                                                id = ResourceIdsPrimary.home_label36;
                                                                                                                                                                // Lookup 39, the last label of the second run.
                                                                                                                                                                TextView label36 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                if (label36 != null) {
                                                                                                                                                                    id = ResourceIdsPrimary.home_divider;
                                                                                                                                                                    // Lookup 40 returns the found view with no cast, so
                                                                                                                                                                    // this step fails only when the id is absent, never
                                                                                                                                                                    // on the view's class.
                                                                                                                                                                    View divider = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                    if (divider != null) {
                                                                                                                                                                        id = ResourceIdsPrimary.home_label37;
                                                                                                                                                                        // label37 is lookup 41; the numbering of labels
                                                                                                                                                                        // continues across the divider without a gap.
                                                                                                                                                                        TextView label37 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                        if (label37 != null) {
                                                                                                                                                                            id = ResourceIdsPrimary.home_label38;
                                                                                                                                                                            TextView label38 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                            if (label38 != null) {
                                                                                                                                                                                id = ResourceIdsPrimary.home_label39;
                                                                                                                                                                                TextView label39 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                if (label39 != null) {
                                                                                                                                                                                    id = ResourceIdsPrimary.home_label40;
                                                                                                                                                                                    // Lookup 44, the last label before the second pair
                                                                                                                                                                                    // of containers.
                                                                                                                                                                                    TextView label40 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                    if (label40 != null) {
                                                                                                                                                                                        id = ResourceIdsPrimary.home_container3;
                                                                                                                                                                                        // Lookup 45; as with container1, a view of another
                                                                                                                                                                                        // class under this id throws ClassCastException.
                                                                                                                                                                                        ConstraintLayout container3 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                        if (container3 != null) {
                                                                                                                                                                                            id = ResourceIdsPrimary.home_container4;
                                                                                                                                                                                            // Lookup 46; must be a LinearLayout.
                                                                                                                                                                                            LinearLayout container4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                            if (container4 != null) {
                                                                                                                                                                                                id = ResourceIdsPrimary.home_label41;
                                                                                                                                                                                                TextView label41 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                if (label41 != null) {
                                                                                                                                                                                                    id = ResourceIdsPrimary.home_label42;
                                                                                                                                                                                                    // Lookup 48; reaching it means forty-seven views,
                                                                                                                                                                                                    // including all four containers and the divider, are
                                                                                                                                                                                                    // present.
                                                                                                                                                                                                    TextView label42 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (label42 != null) {
                                                                                                                                                                                                        id = ResourceIdsPrimary.home_pager;
                                                                                                                                                                                                        // Lookup 49; the ViewPager2 cast requires the
                                                                                                                                                                                                        // androidx widget class, so a view of any other
                                                                                                                                                                                                        // class under this id throws ClassCastException.
                                                                                                                                                                                                        ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (pager != null) {
                                                                                                                                                                                                            id = ResourceIdsPrimary.home_label43;
                                                                                                                                                                                                            // Lookup 50; when it succeeds no id is left to
                                                                                                                                                                                                            // check.
                                                                                                                                                                                                            TextView label43 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (label43 != null) {
                                                                                                                                                                                                                // Reached only when all fifty lookups returned
                                                                                                                                                                                                                // non-null; the root cast happens here, after the
                                                                                                                                                                                                                // children, so a root of the wrong class fails last
                                                                                                                                                                                                                // and with ClassCastException rather than the
                                                                                                                                                                                                                // missing-view message.
                                                                                                                                                                                                                return new HomeBinding((LinearLayout) rootView,
                                                                                                                                                                                                                        bottomNavigation, label1, label2, label3, label4,
                                                                                                                                                                                                                        label5, label6, label7, label8, label9, label10,
                                                                                                                                                                                                                        label11, label12, label13, label14, label15, label16,
                                                                                                                                                                                                                        label17, label18, container1, container2, label19,
                                                                                                                                                                                                                        label20, label21, label22, label23, label24, label25,
                                                                                                                                                                                                                        label26, label27, label28, label29, label30, label31,
                                                                                                                                                                                                                        label32, label33, label34, label35, label36,
                                                                                                                                                                                                                        divider, label37, label38, label39, label40,
                                                                                                                                                                                                                        container3, container4, label41, label42, pager, label43);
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
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName returns the
        // package:type/entry form of that id, and throws Resources.NotFoundException itself if the
        // id is not known to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, with the fixed prefix joined to the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
