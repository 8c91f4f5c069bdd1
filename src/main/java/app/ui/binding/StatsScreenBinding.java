/*
 * Binds fifty-eight child views of a LinearLayout-rooted screen by resource ID, and also stores
 * the root itself in the section field, giving one immutable holder. inflate builds the tree from
 * ResourceIdsSecondary.statsScreen, optionally adds it to a parent, and passes it to bind. bind
 * runs the lookups in a fixed order, one nested if per view, and casts the root to LinearLayout
 * partway through. It returns a complete instance or throws, naming the first ID whose lookup
 * returned null. getRoot and section return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenia.accentnetwork.uicomponents.HorisontalBarView;

import app.signal2.ResourceIdsPrimary;
import app.signal2.ResourceIdsSecondary;
import util.ViewFinder;

/**
 * The constructor is private and only bind calls it, so a returned instance has all sixty
 * references set: fifty-nine public fields plus root. All are final; binding another tree needs a
 * new bind call.
 */
public final class StatsScreenBinding {
    /**
     * labelOne to labelTwelve are the first lookups in bind, in numeric order. Because lookups
     * stop at the first null, a missing label is reported ahead of any view that comes later in
     * the sequence.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView labelEleven;
    public final TextView labelTwelve;
    /**
     * divider is declared as plain View, so whatever view class sits under statsDivider is
     * accepted. Every other child field narrows to TextView, a layout class or HorisontalBarView,
     * and relies on the implicit cast where the lookup result is assigned.
     */
    public final View divider;
    /**
     * valueOne and valueTwo are the last lookups before the root is cast to LinearLayout for
     * section. They are checked even when the root has the wrong class.
     */
    public final TextView valueOne;
    public final TextView valueTwo;
    /**
     * section holds the root view itself, not a child found by ID. It is the same object getRoot
     * returns, so changes made through either reference affect one LinearLayout.
     */
    public final LinearLayout section;
    /**
     * valueThree to valueFifteen are looked up after the section cast, so none of them is reached
     * when the root is not a LinearLayout.
     */
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final TextView valueEight;
    public final TextView valueNine;
    public final TextView valueTen;
    public final TextView valueEleven;
    public final TextView valueTwelve;
    public final TextView valueThirteen;
    public final TextView valueFourteen;
    public final TextView valueFifteen;
    /**
     * chartPanel and footerPanel are ConstraintLayout children. The views listed after each panel,
     * such as chartTitle or footerOne, are still looked up from the root view passed to bind, not
     * from the panel.
     */
    public final ConstraintLayout chartPanel;
    public final TextView chartTitle;
    public final TextView chartLabel;
    public final TextView chartValue;
    public final TextView chartNote;
    /**
     * The six HorisontalBarView fields come in two shapes. barOne, barThree and barFive each have
     * only a label, while barTwo, barFour and barSix each have a label and a value TextView.
     */
    public final HorisontalBarView barOne;
    public final TextView barOneLabel;
    public final HorisontalBarView barTwo;
    public final TextView barTwoLabel;
    public final TextView barTwoValue;
    /**
     * summaryOne to summarySix fall between the first bar pair and footerPanel in the lookup
     * order, so a missing summary is reported before any footer or later bar view is checked.
     */
    public final TextView summaryOne;
    public final TextView summaryTwo;
    public final TextView summaryThree;
    public final TextView summaryFour;
    public final TextView summaryFive;
    public final TextView summarySix;
    public final ConstraintLayout footerPanel;
    public final TextView footerOne;
    public final TextView footerTwo;
    public final TextView footerThree;
    /**
     * barThree to barSixValue are the last ten lookups in bind. A missing view here is reported
     * only after every earlier view has been found.
     */
    public final HorisontalBarView barThree;
    public final TextView barThreeLabel;
    public final HorisontalBarView barFour;
    public final TextView barFourLabel;
    public final TextView barFourValue;
    public final HorisontalBarView barFive;
    public final TextView barFiveLabel;
    public final HorisontalBarView barSix;
    public final TextView barSixLabel;
    public final TextView barSixValue;
    /**
     * Typed LinearLayout to match the cast in bind; getRoot exposes it with that type, unlike the
     * ConstraintLayout roots of the other bindings.
     */
    private final LinearLayout root;

    /**
     * Takes sixty parameters in the same order as the fields. Long runs of TextView parameters
     * mean an argument shifted by one place in bind's return still compiles and gives each field
     * its neighbour's view; for example, passing valueTwo where valueOne goes would put the second
     * value view in valueOne. The return call must be checked against this list whenever a view is
     * added or removed.
     */
    private StatsScreenBinding(LinearLayout root, TextView labelOne, TextView labelTwo,
                               TextView labelThree, TextView labelFour, TextView labelFive,
                               TextView labelSix, TextView labelSeven, TextView labelEight,
                               TextView labelNine, TextView labelTen, TextView labelEleven,
                               TextView labelTwelve, View divider, TextView valueOne,
                               TextView valueTwo, LinearLayout section, TextView valueThree,
                               TextView valueFour, TextView valueFive, TextView valueSix,
                               TextView valueSeven, TextView valueEight, TextView valueNine,
                               TextView valueTen, TextView valueEleven, TextView valueTwelve,
                               TextView valueThirteen, TextView valueFourteen,
                               TextView valueFifteen, ConstraintLayout chartPanel,
                               TextView chartTitle, TextView chartLabel, TextView chartValue,
                               TextView chartNote, HorisontalBarView barOne, TextView barOneLabel,
                               HorisontalBarView barTwo, TextView barTwoLabel,
                               TextView barTwoValue, TextView summaryOne, TextView summaryTwo,
                               TextView summaryThree, TextView summaryFour, TextView summaryFive,
                               TextView summarySix, ConstraintLayout footerPanel,
                               TextView footerOne, TextView footerTwo, TextView footerThree,
                               HorisontalBarView barThree, TextView barThreeLabel,
                               HorisontalBarView barFour, TextView barFourLabel,
                               TextView barFourValue, HorisontalBarView barFive,
                               TextView barFiveLabel, HorisontalBarView barSix,
                               TextView barSixLabel, TextView barSixValue) {
        // bind passes the same object for root and section, so after construction the instance
        // holds two references to one view.
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.divider = divider;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.section = section;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.valueTen = valueTen;
        this.valueEleven = valueEleven;
        this.valueTwelve = valueTwelve;
        this.valueThirteen = valueThirteen;
        this.valueFourteen = valueFourteen;
        this.valueFifteen = valueFifteen;
        this.chartPanel = chartPanel;
        this.chartTitle = chartTitle;
        this.chartLabel = chartLabel;
        this.chartValue = chartValue;
        this.chartNote = chartNote;
        this.barOne = barOne;
        this.barOneLabel = barOneLabel;
        this.barTwo = barTwo;
        this.barTwoLabel = barTwoLabel;
        this.barTwoValue = barTwoValue;
        this.summaryOne = summaryOne;
        this.summaryTwo = summaryTwo;
        this.summaryThree = summaryThree;
        this.summaryFour = summaryFour;
        this.summaryFive = summaryFive;
        this.summarySix = summarySix;
        this.footerPanel = footerPanel;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.footerThree = footerThree;
        this.barThree = barThree;
        this.barThreeLabel = barThreeLabel;
        this.barFour = barFour;
        this.barFourLabel = barFourLabel;
        this.barFourValue = barFourValue;
        this.barFive = barFive;
        this.barFiveLabel = barFiveLabel;
        this.barSix = barSix;
        this.barSixLabel = barSixLabel;
        this.barSixValue = barSixValue;
    }

    /**
     * Walks fifty-eight ID lookups from statsLabelOne to statsBarSixValue, each nested inside the
     * previous success. viewId is overwritten before every lookup, so it always holds the ID being
     * searched. The first null result skips all deeper blocks and reaches the throw with that ID.
     * Example: if the labels, divider and values one to fourteen are present but valueFifteen is
     * absent, viewId is statsValueFifteen at the throw.
     */
    public static StatsScreenBinding bind(View view) {
        // If this very first lookup returns null, no other assignment to viewId runs and the
        // message names statsLabelOne.
        int viewId = ResourceIdsPrimary.statsLabelOne;
        TextView labelOne = ViewFinder.findChildViewById(view, viewId);
        // Nesting grows one level per view. Adding a view means one assignment to viewId, one
        // lookup, one if around the rest of the chain, and one closing brace below the return,
        // plus the matching field and constructor parameter.
        if (labelOne != null) {
            viewId = ResourceIdsPrimary.statsLabelTwo;
            TextView labelTwo = ViewFinder.findChildViewById(view, viewId);
            if (labelTwo != null) {
                viewId = ResourceIdsPrimary.statsLabelThree;
                TextView labelThree = ViewFinder.findChildViewById(view, viewId);
                if (labelThree != null) {
                    viewId = ResourceIdsPrimary.statsLabelFour;
                    TextView labelFour = ViewFinder.findChildViewById(view, viewId);
                    if (labelFour != null) {
                        viewId = ResourceIdsPrimary.statsLabelFive;
                        TextView labelFive = ViewFinder.findChildViewById(view, viewId);
                        if (labelFive != null) {
                            viewId = ResourceIdsPrimary.statsLabelSix;
                            TextView labelSix = ViewFinder.findChildViewById(view, viewId);
                            if (labelSix != null) {
                                viewId = ResourceIdsPrimary.statsLabelSeven;
                                TextView labelSeven = ViewFinder.findChildViewById(view, viewId);
                                if (labelSeven != null) {
                                    viewId = ResourceIdsPrimary.statsLabelEight;
                                    TextView labelEight = ViewFinder.findChildViewById(view, viewId);
                                    if (labelEight != null) {
                                        viewId = ResourceIdsPrimary.statsLabelNine;
                                        TextView labelNine = ViewFinder.findChildViewById(view, viewId);
                                        if (labelNine != null) {
                                            viewId = ResourceIdsPrimary.statsLabelTen;
                                            TextView labelTen = ViewFinder.findChildViewById(view, viewId);
                                            if (labelTen != null) {
                                                viewId = ResourceIdsPrimary.statsLabelEleven;
                                                TextView labelEleven = ViewFinder.findChildViewById(view, viewId);
                                                if (labelEleven != null) {
                                                    viewId = ResourceIdsPrimary.statsLabelTwelve;
                                                    TextView labelTwelve = ViewFinder.findChildViewById(view, viewId);
                                                    if (labelTwelve != null) {
                                                        viewId = ResourceIdsPrimary.statsDivider;
                                                        // The result is stored as a plain View, so this
                                                        // lookup fails only on null, never on the class of
                                                        // the view found.
                                                        View divider = ViewFinder.findChildViewById(view, viewId);
                                                        if (divider != null) {
                                                            viewId = ResourceIdsPrimary.statsValueOne;
                                                            TextView valueOne = ViewFinder.findChildViewById(view, viewId);
                                                            if (valueOne != null) {
                                                                viewId = ResourceIdsPrimary.statsValueTwo;
                                                                TextView valueTwo = ViewFinder.findChildViewById(view, viewId);
                                                                if (valueTwo != null) {
                                                                    // The root view also serves as the section container.
                                                                    LinearLayout section = (LinearLayout) view;
                                                                    viewId = ResourceIdsPrimary.statsValueThree;
                                                                    // Lookups keep searching from view, which is the
                                                                    // same object now held in section.
                                                                    TextView valueThree = ViewFinder.findChildViewById(view, viewId);
                                                                    if (valueThree != null) {
                                                                        viewId = ResourceIdsPrimary.statsValueFour;
                                                                        TextView valueFour = ViewFinder.findChildViewById(view, viewId);
                                                                        if (valueFour != null) {
                                                                            viewId = ResourceIdsPrimary.statsValueFive;
                                                                            TextView valueFive = ViewFinder.findChildViewById(view, viewId);
                                                                            if (valueFive != null) {
                                                                                viewId = ResourceIdsPrimary.statsValueSix;
                                                                                TextView valueSix = ViewFinder.findChildViewById(view, viewId);
                                                                                if (valueSix != null) {
                                                                                    viewId = ResourceIdsPrimary.statsValueSeven;
                                                                                    TextView valueSeven = ViewFinder.findChildViewById(view, viewId);
                                                                                    if (valueSeven != null) {
                                                                                        viewId = ResourceIdsPrimary.statsValueEight;
                                                                                        TextView valueEight = ViewFinder.findChildViewById(view, viewId);
                                                                                        if (valueEight != null) {
                                                                                            viewId = ResourceIdsPrimary.statsValueNine;
                                                                                            TextView valueNine = ViewFinder.findChildViewById(view, viewId);
                                                                                            if (valueNine != null) {
                                                                                                viewId = ResourceIdsPrimary.statsValueTen;
                                                                                                TextView valueTen = ViewFinder.findChildViewById(view, viewId);
                                                                                                if (valueTen != null) {
                                                                                                    viewId = ResourceIdsPrimary.statsValueEleven;
                                                                                                    TextView valueEleven = ViewFinder.findChildViewById(view, viewId);
                                                                                                    if (valueEleven != null) {
                                                                                                        viewId = ResourceIdsPrimary.statsValueTwelve;
                                                                                                        TextView valueTwelve = ViewFinder.findChildViewById(view, viewId);
                                                                                                        if (valueTwelve != null) {
                                                                                                            viewId = ResourceIdsPrimary.statsValueThirteen;
                                                                                                            TextView valueThirteen = ViewFinder.findChildViewById(view, viewId);
                                                                                                            if (valueThirteen != null) {
                                                                                                                viewId = ResourceIdsPrimary.statsValueFourteen;
                                                                                                                TextView valueFourteen = ViewFinder.findChildViewById(view, viewId);
                                                                                                                if (valueFourteen != null) {
                                                                                                                    viewId = ResourceIdsPrimary.statsValueFifteen;
                                                                                                                    TextView valueFifteen = ViewFinder.findChildViewById(view, viewId);
                                                                                                                    if (valueFifteen != null) {
                                                                                                                        viewId = ResourceIdsPrimary.statsChartPanel;
                                                                                                                        // chartPanel is checked like any other child.
                                                                                                                        // Nothing below uses it as the search root, so the
                                                                                                                        // four chart text views are found from view.
                                                                                                                        ConstraintLayout chartPanel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                        if (chartPanel != null) {
                                                                                                                            viewId = ResourceIdsPrimary.statsChartTitle;
                                                                                                                            TextView chartTitle = ViewFinder.findChildViewById(view, viewId);
                                                                                                                            if (chartTitle != null) {
                                                                                                                                viewId = ResourceIdsPrimary.statsChartLabel;
                                                                                                                                TextView chartLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                if (chartLabel != null) {
                                                                                                                                    viewId = ResourceIdsPrimary.statsChartValue;
                                                                                                                                    TextView chartValue = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                    if (chartValue != null) {
                                                                                                                                        viewId = ResourceIdsPrimary.statsChartNote;
                                                                                                                                        TextView chartNote = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                        if (chartNote != null) {
                                                                                                                                            viewId = ResourceIdsPrimary.statsBarOne;
                                                                                                                                            // The lookup result is assigned to a
                                                                                                                                            // HorisontalBarView variable, so a view of another
                                                                                                                                            // class under statsBarOne fails that implicit cast
                                                                                                                                            // with ClassCastException instead of reaching the
                                                                                                                                            // missing-view throw.
                                                                                                                                            HorisontalBarView barOne = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                            if (barOne != null) {
                                                                                                                                                viewId = ResourceIdsPrimary.statsBarOneLabel;
                                                                                                                                                TextView barOneLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                if (barOneLabel != null) {
                                                                                                                                                    viewId = ResourceIdsPrimary.statsBarTwo;
                                                                                                                                                    HorisontalBarView barTwo = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                    if (barTwo != null) {
                                                                                                                                                        viewId = ResourceIdsPrimary.statsBarTwoLabel;
                                                                                                                                                        TextView barTwoLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                        if (barTwoLabel != null) {
                                                                                                                                                            viewId = ResourceIdsPrimary.statsBarTwoValue;
                                                                                                                                                            // barTwoValue has no counterpart for barOne; the bar
                                                                                                                                                            // fields pair up as label-only and label-plus-value,
                                                                                                                                                            // and this is the first value of that kind.
                                                                                                                                                            TextView barTwoValue = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                            if (barTwoValue != null) {
                                                                                                                                                                viewId = ResourceIdsPrimary.statsSummaryOne;
                                                                                                                                                                // The six summary lookups run in numeric order.
                                                                                                                                                                // Example: with summaryOne to summaryThree present
                                                                                                                                                                // and summaryFour missing, the exception names
                                                                                                                                                                // statsSummaryFour.
                                                                                                                                                                TextView summaryOne = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                if (summaryOne != null) {
                                                                                                                                                                    viewId = ResourceIdsPrimary.statsSummaryTwo;
                                                                                                                                                                    TextView summaryTwo = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                    if (summaryTwo != null) {
                                                                                                                                                                        viewId = ResourceIdsPrimary.statsSummaryThree;
                                                                                                                                                                        TextView summaryThree = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                        if (summaryThree != null) {
                                                                                                                                                                            viewId = ResourceIdsPrimary.statsSummaryFour;
                                                                                                                                                                            TextView summaryFour = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                            if (summaryFour != null) {
                                                                                                                                                                                viewId = ResourceIdsPrimary.statsSummaryFive;
                                                                                                                                                                                TextView summaryFive = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                if (summaryFive != null) {
                                                                                                                                                                                    viewId = ResourceIdsPrimary.statsSummarySix;
                                                                                                                                                                                    TextView summarySix = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                    if (summarySix != null) {
                                                                                                                                                                                        viewId = ResourceIdsPrimary.statsFooterPanel;
                                                                                                                                                                                        // footerPanel comes straight after summarySix; like
                                                                                                                                                                                        // chartPanel it is never used as a search root, and
                                                                                                                                                                                        // footerOne to footerThree are found from view.
                                                                                                                                                                                        ConstraintLayout footerPanel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                        if (footerPanel != null) {
                                                                                                                                                                                            viewId = ResourceIdsPrimary.statsFooterOne;
                                                                                                                                                                                            TextView footerOne = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                            if (footerOne != null) {
                                                                                                                                                                                                viewId = ResourceIdsPrimary.statsFooterTwo;
                                                                                                                                                                                                TextView footerTwo = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                if (footerTwo != null) {
                                                                                                                                                                                                    viewId = ResourceIdsPrimary.statsFooterThree;
                                                                                                                                                                                                    TextView footerThree = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                    if (footerThree != null) {
                                                                                                                                                                                                        viewId = ResourceIdsPrimary.statsBarThree;
                                                                                                                                                                                                        // The second group of bars starts here and follows
                                                                                                                                                                                                        // the same label-only, label-plus-value pattern as
                                                                                                                                                                                                        // barOne and barTwo.
                                                                                                                                                                                                        HorisontalBarView barThree = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                        if (barThree != null) {
                                                                                                                                                                                                            viewId = ResourceIdsPrimary.statsBarThreeLabel;
                                                                                                                                                                                                            TextView barThreeLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                            if (barThreeLabel != null) {
                                                                                                                                                                                                                viewId = ResourceIdsPrimary.statsBarFour;
                                                                                                                                                                                                                HorisontalBarView barFour = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                if (barFour != null) {
                                                                                                                                                                                                                    viewId = ResourceIdsPrimary.statsBarFourLabel;
                                                                                                                                                                                                                    TextView barFourLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                    if (barFourLabel != null) {
                                                                                                                                                                                                                        viewId = ResourceIdsPrimary.statsBarFourValue;
                                                                                                                                                                                                                        TextView barFourValue = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                        if (barFourValue != null) {
                                                                                                                                                                                                                            viewId = ResourceIdsPrimary.statsBarFive;
                                                                                                                                                                                                                            HorisontalBarView barFive = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                            if (barFive != null) {
                                                                                                                                                                                                                                viewId = ResourceIdsPrimary.statsBarFiveLabel;
                                                                                                                                                                                                                                TextView barFiveLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                                if (barFiveLabel != null) {
                                                                                                                                                                                                                                    viewId = ResourceIdsPrimary.statsBarSix;
                                                                                                                                                                                                                                    HorisontalBarView barSix = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                                    if (barSix != null) {
                                                                                                                                                                                                                                        viewId = ResourceIdsPrimary.statsBarSixLabel;
                                                                                                                                                                                                                                        TextView barSixLabel = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                                        if (barSixLabel != null) {
                                                                                                                                                                                                                                            viewId = ResourceIdsPrimary.statsBarSixValue;
                                                                                                                                                                                                                                            // The last lookup; a non-null result here is the
                                                                                                                                                                                                                                            // only path to the return, so reaching the
                                                                                                                                                                                                                                            // constructor means all fifty-eight lookups
                                                                                                                                                                                                                                            // succeeded.
                                                                                                                                                                                                                                            TextView barSixValue = ViewFinder.findChildViewById(view, viewId);
                                                                                                                                                                                                                                            if (barSixValue != null) {
                                                                                                                                                                                                                                                // section is passed twice, once as root and once as
                                                                                                                                                                                                                                                // the section field. No cast happens here because
                                                                                                                                                                                                                                                // the root was already cast earlier, and every other
                                                                                                                                                                                                                                                // argument follows the constructor's parameter
                                                                                                                                                                                                                                                // order.
                                                                                                                                                                                                                                                return new StatsScreenBinding(section, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, divider, valueOne, valueTwo, section, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight, valueNine, valueTen, valueEleven, valueTwelve, valueThirteen, valueFourteen, valueFifteen, chartPanel, chartTitle, chartLabel, chartValue, chartNote, barOne, barOneLabel, barTwo, barTwoLabel, barTwoValue, summaryOne, summaryTwo, summaryThree, summaryFour, summaryFive, summarySix, footerPanel, footerOne, footerTwo, footerThree, barThree, barThreeLabel, barFour, barFourLabel, barFourValue, barFive, barFiveLabel, barSix, barSixLabel, barSixValue);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup with viewId holding that lookup's ID. getResourceName
        // gives the full name in package:type/entry form, and itself throws
        // Resources.NotFoundException if the ID is unknown to the view's Resources. A
        // ClassCastException from a cast never reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Builds the tree from ResourceIdsSecondary.statsScreen, adds it to parent when attach is
     * true, then runs bind on it. With attach true, parent must be non-null.
     */
    public static StatsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching; a null parent gives the root no parent-derived params.
        View root = inflater.inflate(ResourceIdsSecondary.statsScreen, parent, false);
        // The view is added before bind runs, so it is already in the parent if bind then throws.
        if (attach) {
            parent.addView(root);
        }
        // On success, the returned binding's getRoot() and section both refer to this same root
        // object.
        return bind(root);
    }

    /**
     * Returns the same LinearLayout object stored in section.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
