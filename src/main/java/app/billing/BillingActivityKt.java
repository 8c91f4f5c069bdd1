/*
 * Builds the billing screens with Jetpack Compose: a loading screen, a paywall that lists
 * subscription offers read from a BillingViewModel, and a confirmation screen for an active
 * subscription. Each screen method opens a restart group on the given Composer, lays out nested
 * Box and Column nodes by opening and closing groups and nodes in strict pairs, then registers an
 * update lambda that calls the same method again with bit 0 of changed set. The nested Lambda
 * classes carry captured values into callbacks. The close buttons finish the Activity found by
 * findActivity. Each offer button reads the shared product-details State at click time and starts
 * a purchase with that offer's first tag.
 */
package app.billing;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.ui.text.style.TextAlign;

import com.android.billingclient.api.ProductDetails;

import androidx.compose.material3.MaterialTheme;
import util.MangledComposeCalls;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.layout.MeasurePolicy;

import java.util.List;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.Alignment;

/**
 * Holds only static methods and the nested lambda classes they create. No instance state is kept,
 * so every value a callback needs is captured in the fields of its lambda object.
 */
public abstract class BillingActivityKt {
    /**
     * Passes content, wrapped as CenteredSurfaceColumnContent, as the content lambda of Surface.
     * content must be non-null.
     */
    public static final void centeredSurfaceColumn(final Function3 content, Composer composer, final int changed) {
        // dirty starts as the caller's flags and can only gain bits here. It drives the skip test
        // and the trace, while the update lambda registered below keeps the original changed.
        int dirty = changed;
        // A null content throws here, before startRestartGroup is called, so no group is left open
        // on failure.
        Intrinsics.checkNotNullParameter(content, "content");
        // The restart group is opened before the skip test, so the endRestartGroup call after the
        // branches always has a matching start.
        Composer startRestartGroup = composer.startRestartGroup(1230575005);
        // content is checked only when bits 1 to 3 of changed are clear. dirty becomes 4 if
        // startRestartGroup.changed(content) is true and 2 otherwise. For example, changed 0 with
        // changed(content) false gives dirty 2.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(content) ? 4 : 2) | changed;
        }
        // The body is skipped only when dirty & 11 equals 2 and getSkipping() is true. dirty 4
        // gives 4 & 11 = 0, so the body always runs. loadingScreen passes 6: 6 & 14 is nonzero, so
        // changed(content) is never called, and 6 & 11 = 2 allows the skip.
        if ((dirty & 11) == 2 && startRestartGroup.getSkipping()) {
            // On this path Surface and its content are left as they were last composed, and no
            // trace event is emitted.
            startRestartGroup.skipToGroupEnd();
        } else {
            // traceEventStart and traceEventEnd are each guarded by isTraceInProgress(), so the
            // start at the beginning of the body is matched by the end at its end. Keep the two
            // together.
            if (ComposerKt.isTraceInProgress()) {
                // dirty, not changed, goes to the trace, so the logged flags include the result of
                // the content check.
                ComposerKt.traceEventStart(1230575005, dirty, -1, "com.example.app.billing.CenteredSurfaceColumn (BillingActivity.kt:92)");
            }
            // content is not called here. It is wrapped in CenteredSurfaceColumnContent and handed
            // to Surface as a composable lambda, so the column is laid out only when Surface
            // invokes that lambda.
            MangledComposeCalls.Surface(null, null, 0L, 0L, 0.0f, 0.0f, null, ComposableLambdaKt.composableLambda(startRestartGroup, -676771656, true, new CenteredSurfaceColumnContent(content)), startRestartGroup, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup() is called after both branches. A null result means no update lambda is
        // registered. The lambda calls this method again with the same content.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new CenteredSurfaceColumnUpdate(content, changed));
        }
    }

    /**
     * Shows the centered Surface column with BillingComposables.INSTANCE.loadingContent() as its
     * content. It takes no parameters besides the composer and the flags, so the flags alone
     * decide whether the body runs.
     */
    public static final void loadingScreen(Composer composer, final int changed) {
        Composer startRestartGroup = composer.startRestartGroup(1503073081);
        // skipToGroupEnd() runs only when changed is 0. Any nonzero value runs the body.
        if (changed == 0 && startRestartGroup.getSkipping()) {
            // Skipping leaves the previous loading content in place and starts no trace.
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1503073081, changed, -1, "com.example.app.billing.LoadingScreen (BillingActivity.kt:79)");
            }
            // With 6, centeredSurfaceColumn's bit checks pass without calling changed(content).
            centeredSurfaceColumn(BillingComposables.INSTANCE.loadingContent(), startRestartGroup, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // changed is stored as this call received it. LoadingScreenUpdate adds bit 0 itself
            // when it reruns.
            endRestartGroup.updateScope(new LoadingScreenUpdate(changed));
        }
    }

    /**
     * Draws the paywall: a close button at the top end of a box, and a centered column with a
     * title, a feature list and one button per subscription offer of the current ProductDetails.
     * There is no skip branch, so the body runs on every call. viewModel must be non-null.
     */
    public static final void paywall(Modifier modifier, final BillingViewModel viewModel, Composer composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Composer startRestartGroup = composer.startRestartGroup(-362617595);
        // Bit 0 of defaults picks Modifier.Companion and ignores modifier. For example, defaults 1
        // gives 1 & 1 = 1 and selects Companion, while defaults 0 or 2 gives 0 and uses modifier
        // as passed.
        Modifier resolvedModifier = (defaults & 1) != 0 ? Modifier.Companion : modifier;
        if (ComposerKt.isTraceInProgress()) {
            // Because nothing is skipped, this start is always matched by the traceEventEnd after
            // the closing calls when tracing is on.
            ComposerKt.traceEventStart(-362617595, changed, -1, "com.example.app.billing.Paywall (BillingActivity.kt:139)");
        }
        // LocalContext is read from the composition and walked up to its Activity. findActivity
        // throws IllegalStateException when no Activity is found, so the paywall must be composed
        // inside an Activity context.
        final Activity activity = findActivity(startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
        // collectAsState subscribes to viewModel.productDetailsFlow() with null as the initial
        // value. The first pass therefore sees no ProductDetails and shows no offer buttons until
        // the flow emits, and each later emission recomposes this scope.
        State productDetailsState = SnapshotStateKt.collectAsState(viewModel.productDetailsFlow(), null, null, startRestartGroup, 56, 2);

        // Outer box holding the close button and the centered column
        startRestartGroup.startReplaceableGroup(733328855);
        Modifier.Companion companion = Modifier.Companion;
        Alignment.Companion alignment = Alignment.Companion;
        // With TopStart and false, children without their own align sit at the top start, and the
        // box does not force minimum constraints onto them.
        MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, startRestartGroup, 0);
        startRestartGroup.startReplaceableGroup(-1323940314);
        // The composite key hash identifies this node's place in the composition. It is compared
        // with the remembered value below, so the key-hash setter is applied only on insert or
        // when the hash changes.
        int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
        CompositionLocalMap boxLocals = startRestartGroup.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 boxConstructor = node.getConstructor();
        Function3 boxMaterializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(companion);
        if (!(startRestartGroup.getApplier() instanceof androidx.compose.runtime.Applier)) {
            ComposablesKt.invalidApplier();
        }
        startRestartGroup.startReusableNode();
        // Exactly one of createNode, when new content is being inserted, or useNode, when the
        // existing node is reused, must follow startReusableNode on every pass. The matching
        // endNode comes near the end of the method.
        if (startRestartGroup.getInserting()) {
            startRestartGroup.createNode(boxConstructor);
        } else {
            startRestartGroup.useNode();
        }
        Composer boxUpdater = MangledComposeCalls.Updater(startRestartGroup);
        MangledComposeCalls.Updater$set(boxUpdater, boxMeasurePolicy, node.getSetMeasurePolicy());
        MangledComposeCalls.Updater$set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setBoxKeyHash = node.getSetCompositeKeyHash();
        // The hash lives in the composer's slot. When inserting, or when the stored value differs,
        // the new hash is stored and the setter is applied; otherwise nothing is written.
        if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
            boxUpdater.updateRememberedValue(boxKeyHash);
            boxUpdater.apply(boxKeyHash, setBoxKeyHash);
        }
        // The box's modifier, here plain Modifier.Companion, is materialized onto the node before
        // any children are composed.
        boxMaterializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(startRestartGroup)), startRestartGroup, 0);
        startRestartGroup.startReplaceableGroup(2058660585);
        androidx.compose.foundation.layout.BoxScope boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
        // align is a BoxScope modifier, so the close button sits at the top end even though the
        // box's own alignment is TopStart.
        Modifier closeModifier = boxScope.align(companion, alignment.getTopEnd());
        // PaywallClose captures the Activity found above. The icon content comes from
        // BillingComposables.INSTANCE.paywallCloseIcon().
        androidx.compose.material3.IconButtonKt.IconButton(new PaywallClose(activity), closeModifier, false, null, null, BillingComposables.INSTANCE.paywallCloseIcon(), startRestartGroup, 196608, 28);

        // Column with the texts and one button per subscription offer
        Modifier columnModifier = boxScope.align(companion, alignment.getCenter());
        androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical verticalArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
        Alignment.Horizontal horizontalAlignment = alignment.getCenterHorizontally();
        startRestartGroup.startReplaceableGroup(-483455358);
        // The column centers its children both vertically, through Arrangement center, and
        // horizontally.
        MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, startRestartGroup, 54);
        startRestartGroup.startReplaceableGroup(-1323940314);
        int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
        CompositionLocalMap columnLocals = startRestartGroup.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 columnConstructor = node.getConstructor();
        Function3 columnMaterializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier);
        if (!(startRestartGroup.getApplier() instanceof androidx.compose.runtime.Applier)) {
            ComposablesKt.invalidApplier();
        }
        startRestartGroup.startReusableNode();
        // This uses the same insert-or-reuse rule as the box. The column node becomes a child of
        // the box because the box node has not been closed with endNode yet.
        if (startRestartGroup.getInserting()) {
            startRestartGroup.createNode(columnConstructor);
        } else {
            startRestartGroup.useNode();
        }
        Composer columnUpdater = MangledComposeCalls.Updater(startRestartGroup);
        MangledComposeCalls.Updater$set(columnUpdater, columnMeasurePolicy, node.getSetMeasurePolicy());
        MangledComposeCalls.Updater$set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
        kotlin.jvm.functions.Function2 setColumnKeyHash = node.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
            columnUpdater.updateRememberedValue(columnKeyHash);
            columnUpdater.apply(columnKeyHash, setColumnKeyHash);
        }
        // columnMaterializer applies columnModifier, which carries the box's center alignment, to
        // the column node.
        columnMaterializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(startRestartGroup)), startRestartGroup, 0);
        startRestartGroup.startReplaceableGroup(2058660585);
        // The title uses headlineMedium from the current MaterialTheme typography. The feature
        // list below passes no style.
        TextStyle titleStyle = MaterialTheme.INSTANCE.getTypography(startRestartGroup, MaterialTheme.$stable).getHeadlineMedium();
        float bottomPadding = 16;
        // resolvedModifier applies only to the two text blocks. The offer buttons start from
        // Modifier.Companion and get 8 of bottom padding instead of 16.
        Modifier titleModifier = MangledComposeCalls.padding$default(resolvedModifier, 0.0f, 0.0f, 0.0f, MangledComposeCalls.Dp(bottomPadding), 7, null);
        MangledComposeCalls.Text("Subscribe to Pro features!", titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, startRestartGroup, 6, 0, 65532);
        MangledComposeCalls.Text("• Support app development!\n• Indoor mode\n• Additional export formats\n• Early access to new features", MangledComposeCalls.padding$default(resolvedModifier, 0.0f, 0.0f, 0.0f, MangledComposeCalls.Dp(bottomPadding), 7, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131068);
        // productDetailsOf calls State.getValue() during composition, so this read is what makes
        // the paywall recompose when the collected flow changes.
        ProductDetails productDetails = productDetailsOf(productDetailsState);
        // offers is null both before any ProductDetails arrives and when
        // getSubscriptionOfferDetails() returns null. In either case the column ends after the
        // feature text.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails != null ? productDetails.getSubscriptionOfferDetails() : null;
        // The first endReplaceableGroup() below closes this group whether or not offers is null,
        // so the group is entered on every pass.
        startRestartGroup.startReplaceableGroup(961118352);
        if (offers != null) {
            Intrinsics.checkNotNull(offers);
            // One button is drawn per offer, in list order, and an empty list draws none. Each
            // iteration builds its own PaywallPurchase and PaywallOfferContent around that offer,
            // so a click buys the offer shown on that button.
            for (final ProductDetails.SubscriptionOfferDetails offerDetails : offers) {
                Modifier buttonModifier = MangledComposeCalls.padding$default(Modifier.Companion, 0.0f, 0.0f, 0.0f, MangledComposeCalls.Dp(8), 7, null);
                // The click handler captures the State rather than its current value, so the
                // ProductDetails is read again when the button is pressed.
                androidx.compose.material3.ButtonKt.Button(new PaywallPurchase(productDetailsState, viewModel, activity, offerDetails), buttonModifier, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.composableLambda(startRestartGroup, -368282604, true, new PaywallOfferContent(offerDetails)), startRestartGroup, 805306416, 508);
            }
        }
        // Closers run innermost first: each startReplaceableGroup above is matched by an
        // endReplaceableGroup, and each startReusableNode by an endNode. The first
        // endReplaceableGroup closes 961118352, the next closes the column's 2058660585, and the
        // endNode after it pairs with the column's startReusableNode. Adding or dropping a step on
        // one side unbalances everything after it.
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endNode();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endNode();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // PaywallUpdate stores resolvedModifier together with defaults. On a rerun, bit 0 of
        // defaults again picks Modifier.Companion, and without it the stored modifier is the one
        // passed in, so both paths resolve to the same modifier.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PaywallUpdate(resolvedModifier, viewModel, changed, defaults));
        }
    }

    /**
     * Casts the State's current value. Null is returned as null, and a value that is not a
     * ProductDetails throws ClassCastException.
     */
    private static final ProductDetails productDetailsOf(State state) {
        return (ProductDetails) state.getValue();
    }

    /**
     * Uses the same outer box and column layout as paywall, without product data. The body is
     * skipped only when changed is 0 and getSkipping() is true.
     */
    public static final void subscribedToPro(Composer composer, final int changed) {
        Composer startRestartGroup = composer.startRestartGroup(1935612041);
        if (changed == 0 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1935612041, changed, -1, "com.example.app.billing.SubscribedToPro (BillingActivity.kt:105)");
            }
            // This is the same Activity lookup as in paywall. A context without an Activity throws
            // before the box group is opened.
            final Activity activity = findActivity(startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext()));

            // Outer box holding the close button and the column
            startRestartGroup.startReplaceableGroup(733328855);
            Modifier.Companion companion = Modifier.Companion;
            Alignment.Companion alignment = Alignment.Companion;
            // The box, its key hash handling and the insert-or-reuse step match the paywall layout
            // exactly, so changes to one should be mirrored in the other.
            MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap boxLocals = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 boxConstructor = node.getConstructor();
            Function3 boxMaterializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(companion);
            if (!(startRestartGroup.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(boxConstructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer boxUpdater = MangledComposeCalls.Updater(startRestartGroup);
            MangledComposeCalls.Updater$set(boxUpdater, boxMeasurePolicy, node.getSetMeasurePolicy());
            MangledComposeCalls.Updater$set(boxUpdater, boxLocals, node.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setBoxKeyHash = node.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            boxMaterializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            // BoxScopeInstance is used directly here, as paywall does through its boxScope
            // variable, to pin the close button to the top end.
            Modifier closeModifier = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(companion, alignment.getTopEnd());
            // SubscribedClose finishes the same captured Activity. The icon comes from
            // subscribedCloseIcon(), not from the paywall's icon.
            androidx.compose.material3.IconButtonKt.IconButton(new SubscribedClose(activity), closeModifier, false, null, null, BillingComposables.INSTANCE.subscribedCloseIcon(), startRestartGroup, 196608, 28);

            // Column with the confirmation texts and icon
            Modifier columnModifier = MangledComposeCalls.fillMaxSize$default(companion, 0.0f, 1, null);
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical verticalArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            Alignment.Horizontal horizontalAlignment = alignment.getCenterHorizontally();
            startRestartGroup.startReplaceableGroup(-483455358);
            // Unlike paywall's column, this one fills the whole box through fillMaxSize and is
            // centered by its own arrangement rather than by align.
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, startRestartGroup, 54);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap columnLocals = startRestartGroup.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 columnConstructor = node.getConstructor();
            Function3 columnMaterializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier);
            if (!(startRestartGroup.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(columnConstructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer columnUpdater = MangledComposeCalls.Updater(startRestartGroup);
            MangledComposeCalls.Updater$set(columnUpdater, columnMeasurePolicy, node.getSetMeasurePolicy());
            MangledComposeCalls.Updater$set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setColumnKeyHash = node.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            columnMaterializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeFlags = MaterialTheme.$stable;
            // themeFlags is shared by getTypography and getColorScheme, so both reads use the same
            // theme flags.
            TextStyle titleStyle = materialTheme.getTypography(startRestartGroup, themeFlags).getHeadlineMedium();
            int centerAlign = MangledComposeCalls.getCenter(TextAlign.Companion);
            float bottomPadding = 16;
            Modifier titleModifier = MangledComposeCalls.padding$default(companion, 0.0f, 0.0f, 0.0f, MangledComposeCalls.Dp(bottomPadding), 7, null);
            // centerAlign is an int from getCenter, and TextAlign$box turns it into the TextAlign
            // passed to Text. Only the title gets this alignment.
            TextAlign textAlign = MangledComposeCalls.TextAlign$box(centerAlign);
            MangledComposeCalls.Text("Pro subscription active!", titleModifier, 0L, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, titleStyle, startRestartGroup, 54, 0, 65020);
            androidx.compose.ui.graphics.vector.ImageVector icon = androidx.compose.material.icons.filled.CheckCircleKt.getCheckCircle(androidx.compose.material.icons.Icons.Filled.INSTANCE);
            long iconTint = MangledComposeCalls.getPrimary(materialTheme.getColorScheme(startRestartGroup, themeFlags));
            // The icon is the filled CheckCircle, tinted with the theme's primary color. Its
            // modifier is size 128 followed by 16 of bottom padding.
            MangledComposeCalls.Icon(icon, "Active Subscription", MangledComposeCalls.padding$default(MangledComposeCalls.size(companion, MangledComposeCalls.Dp(128)), 0.0f, 0.0f, 0.0f, MangledComposeCalls.Dp(bottomPadding), 7, null), iconTint, startRestartGroup, 432, 0);
            // The last two texts pass no modifier and no style, so they use the defaults and are
            // centered only by the column's horizontal alignment.
            MangledComposeCalls.Text("You have an active Pro subscription", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131070);
            MangledComposeCalls.Text("Thank you for the support!", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, startRestartGroup, 6, 0, 131070);
            // Closes the six startReplaceableGroup calls and two startReusableNode calls above in
            // reverse order. endReplaceableGroup closes the column's 2058660585 and endNode pairs
            // with its startReusableNode. The remaining calls close the column and box groups down
            // to 733328855.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The stored flags are the ones this call received. SubscribedUpdate sets bit 0 before
            // passing them to updateChangedFlags.
            endRestartGroup.updateScope(new SubscribedUpdate(changed));
        }
    }

    /**
     * A public route to productDetailsOf, used by PaywallPurchase, which reads the State when the
     * button is clicked rather than during composition.
     */
    public static final ProductDetails currentProductDetails(State state) {
        return productDetailsOf(state);
    }

    // Walks the ContextWrapper chain up to the hosting Activity
    public static final Activity findActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Each pass unwraps one ContextWrapper through getBaseContext. Activity is itself a
        // ContextWrapper, so it is tested inside the loop. For example, a wrapper around an
        // Activity is unwrapped on the first pass, and the Activity is returned on the second.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            // A null from getBaseContext throws NullPointerException here instead of ending the
            // loop.
            Intrinsics.checkNotNullExpressionValue(context, "getBaseContext(...)");
        }
        // Reached when the chain ends on a context that is not a ContextWrapper. Both paywall and
        // subscribedToPro call this during composition, so the exception surfaces from their
        // composition.
        throw new IllegalStateException("Permissions should be called in the context of an Activity");
    }

    /**
     * Surface content for centeredSurfaceColumn. It holds the caller's content, and when invoked
     * with a composer it lays out a full-size centered Column and runs that content inside it.
     */
    private static final class CenteredSurfaceColumnContent extends Lambda implements kotlin.jvm.functions.Function2 {
        final Function3 $content;

        CenteredSurfaceColumnContent(Function3 content) {
            super(2);
            this.$content = content;
        }

        /**
         * The generic Function2 entry unboxes the int flags, delegates to the typed overload and
         * returns Unit, which is how the composable lambda wrapper calls it.
         */
        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // Skips through skipToGroupEnd() only when changed & 11 equals 2 and getSkipping() is
            // true. Otherwise it lays out the column and calls content with 6.
            if ((changed & 11) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-676771656, changed, -1, "com.example.app.billing.CenteredSurfaceColumn.<anonymous> (BillingActivity.kt:94)");
                }
                // The fraction is left at its default, so the column fills all the space available
                // to it.
                Modifier columnModifier = MangledComposeCalls.fillMaxSize$default(Modifier.Companion, 0.0f, 1, null);
                androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical verticalArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
                Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
                Function3 columnContent = this.$content;
                composer.startReplaceableGroup(-483455358);
                MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54);
                composer.startReplaceableGroup(-1323940314);
                int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion node = ComposeUiNode.Companion;
                kotlin.jvm.functions.Function0 constructor = node.getConstructor();
                Function3 materializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier);
                if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Composer updater = MangledComposeCalls.Updater(composer);
                MangledComposeCalls.Updater$set(updater, measurePolicy, node.getSetMeasurePolicy());
                MangledComposeCalls.Updater$set(updater, locals, node.getSetResolvedCompositionLocals());
                kotlin.jvm.functions.Function2 setKeyHash = node.getSetCompositeKeyHash();
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                    updater.updateRememberedValue(keyHash);
                    updater.apply(keyHash, setKeyHash);
                }
                materializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                // content runs inside the column's content group, so anything it emits becomes a
                // child of this column node.
                columnContent.invoke(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, composer, 6);
                // Closes in reverse order: endReplaceableGroup for 2058660585, endNode for
                // startReusableNode, then endReplaceableGroup for -1323940314 and for -483455358.
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }
    }

    /**
     * Restart callback for centeredSurfaceColumn. The stored flags are the caller's changed, not
     * dirty, so the rerun works out dirty again from scratch.
     */
    private static final class CenteredSurfaceColumnUpdate extends Lambda implements kotlin.jvm.functions.Function2 {
        final Function3 $content;
        final int $$changed;

        CenteredSurfaceColumnUpdate(Function3 content, int changed) {
            super(2);
            this.$content = content;
            this.$$changed = changed;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // The value given to updateChangedFlags always has bit 0 set. With changed 0 that is 1,
            // and 1 & 14 = 0, so content is checked again on the rerun.
            BillingActivityKt.centeredSurfaceColumn(this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        }
    }

    /**
     * Only the flags are captured, since loadingScreen has no other parameters to carry into the
     * rerun.
     */
    private static final class LoadingScreenUpdate extends Lambda implements kotlin.jvm.functions.Function2 {
        final int $$changed;

        LoadingScreenUpdate(int changed) {
            super(2);
            this.$$changed = changed;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // Because bit 0 is set, the value given to updateChangedFlags is never 0.
            BillingActivityKt.loadingScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        }
    }

    /**
     * Restart callback for subscribedToPro. Like LoadingScreenUpdate, it carries only the flags
     * received by the call that registered it.
     */
    private static final class SubscribedUpdate extends Lambda implements kotlin.jvm.functions.Function2 {
        final int $$changed;

        SubscribedUpdate(int changed) {
            super(2);
            this.$$changed = changed;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            BillingActivityKt.subscribedToPro(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        }
    }

    /**
     * Holds every paywall argument except the composer, so the rerun passes the same modifier,
     * viewModel and defaults as the call that registered it.
     */
    private static final class PaywallUpdate extends Lambda implements kotlin.jvm.functions.Function2 {
        final int $$changed;
        final int $$default;
        final BillingViewModel $viewModel;
        final Modifier $modifier;

        PaywallUpdate(Modifier modifier, BillingViewModel billingViewModel, int changed, int defaults) {
            super(2);
            this.$modifier = modifier;
            this.$viewModel = billingViewModel;
            this.$$changed = changed;
            this.$$default = defaults;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            // defaults is passed through unchanged, and only changed gets bit 0.
            BillingActivityKt.paywall(this.$modifier, this.$viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        }
    }

    /**
     * Close action for the paywall's IconButton. invoke finishes the Activity captured when the
     * paywall was composed and returns Unit to fit Function0.
     */
    private static final class PaywallClose extends Lambda implements kotlin.jvm.functions.Function0 {
        final Activity $activity;

        PaywallClose(Activity activity) {
            super(0);
            this.$activity = activity;
        }

        public final void close() {
            this.$activity.finish();
        }

        @Override
        public Object invoke() {
            close();
            return Unit.INSTANCE;
        }
    }

    /**
     * Behaves the same as PaywallClose and is used by the close button of subscribedToPro.
     */
    private static final class SubscribedClose extends Lambda implements kotlin.jvm.functions.Function0 {
        final Activity $activity;

        SubscribedClose(Activity activity) {
            super(0);
            this.$activity = activity;
        }

        public final void close() {
            this.$activity.finish();
        }

        @Override
        public Object invoke() {
            close();
            return Unit.INSTANCE;
        }
    }

    /**
     * Click action for one offer button. The offer is fixed when the button is built, while the
     * ProductDetails comes from the shared State at click time.
     */
    private static final class PaywallPurchase extends Lambda implements kotlin.jvm.functions.Function0 {
        final Activity $activity;
        final ProductDetails.SubscriptionOfferDetails $offer;
        final State $productDetails$delegate;
        final BillingViewModel $viewModel;

        PaywallPurchase(State productDetailsState, BillingViewModel billingViewModel, Activity activity, ProductDetails.SubscriptionOfferDetails offerDetails) {
            super(0);
            this.$productDetails$delegate = productDetailsState;
            this.$viewModel = billingViewModel;
            this.$activity = activity;
            this.$offer = offerDetails;
        }

        public final void purchase() {
            ProductDetails productDetails = BillingActivityKt.currentProductDetails(this.$productDetails$delegate);
            // Throws NullPointerException if the State holds null when the button is pressed. The
            // button is drawn only while ProductDetails was non-null during composition.
            Intrinsics.checkNotNull(productDetails);
            List<String> offerTags = this.$offer.getOfferTags();
            Intrinsics.checkNotNullExpressionValue(offerTags, "getOfferTags(...)");
            // The tag is the first offer tag, the same one that PaywallOfferContent uses for the
            // button label, so the label shown and the tag sent match.
            String offerTag = (String) kotlin.collections.CollectionsKt.first(offerTags);
            BillingViewModel billingViewModel = this.$viewModel;
            Activity activity = this.$activity;
            Intrinsics.checkNotNull(offerTag);
            // The Activity passed here is the one captured at composition, the same one the close
            // buttons finish.
            billingViewModel.launchPurchase(productDetails, null, activity, offerTag);
        }

        @Override
        public Object invoke() {
            purchase();
            return Unit.INSTANCE;
        }
    }

    /**
     * Button content for one offer: a half-width column showing a label chosen from the offer's
     * first tag, then the formatted price of its first pricing phase.
     */
    private static final class PaywallOfferContent extends Lambda implements Function3 {
        final ProductDetails.SubscriptionOfferDetails $offer;

        PaywallOfferContent(ProductDetails.SubscriptionOfferDetails offerDetails) {
            super(3);
            this.$offer = offerDetails;
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            invoke((androidx.compose.foundation.layout.RowScope) p1, (Composer) p2, ((Number) p3).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(androidx.compose.foundation.layout.RowScope rowScope, Composer composer, int changed) {
            // rowScope must be non-null but is not used after this check. The column below is
            // placed through the composer alone.
            Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
            // Skips only when changed & 81 equals 16 and getSkipping() is true.
            if ((changed & 81) == 16 && composer.getSkipping()) {
                // For example, changed 16 gives 16 & 81 = 16, so skipping is allowed, while
                // changed 17 gives 17 and the body runs. The return that follows means no group or
                // trace is opened on this path.
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-368282604, changed, -1, "com.example.app.billing.Paywall.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingActivity.kt:176)");
            }
            // A fraction of 0.5 makes the column half as wide as the space the button gives it.
            Modifier columnModifier = SizeKt.fillMaxWidth(Modifier.Companion, 0.5f);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            ProductDetails.SubscriptionOfferDetails offerDetails = this.$offer;
            composer.startReplaceableGroup(-483455358);
            // The column uses top arrangement, unlike the centered columns elsewhere in this file,
            // and centers its children horizontally.
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), horizontalAlignment, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = node.getConstructor();
            Function3 materializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = MangledComposeCalls.Updater(composer);
            MangledComposeCalls.Updater$set(updater, measurePolicy, node.getSetMeasurePolicy());
            MangledComposeCalls.Updater$set(updater, locals, node.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            materializer.invoke(MangledComposeCalls.SkippableUpdater$box(MangledComposeCalls.SkippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            List<String> offerTags = offerDetails.getOfferTags();
            Intrinsics.checkNotNullExpressionValue(offerTags, "getOfferTags(...)");
            // first() throws NoSuchElementException when the offer has no tags, so such an offer
            // fails during composition before its button can be clicked.
            String offerTag = kotlin.collections.CollectionsKt.first(offerTags);
            // The tag is matched exactly. "pro-monthly" gives Monthly payment, "pro-yearly" gives
            // Yearly payment, and any other tag gives Unknown.
            String label = Intrinsics.areEqual(offerTag, "pro-monthly") ? "Monthly payment" : Intrinsics.areEqual(offerTag, "pro-yearly") ? "Yearly payment" : "Unknown";
            MangledComposeCalls.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // An empty pricing phase list makes first() below throw NoSuchElementException.
            List<ProductDetails.PricingPhase> pricingPhases = offerDetails.getPricingPhases().getPricingPhaseList();
            Intrinsics.checkNotNullExpressionValue(pricingPhases, "getPricingPhaseList(...)");
            // The price text comes from the first pricing phase only. Other phases of the same
            // offer are not shown.
            String formattedPrice = kotlin.collections.CollectionsKt.first(pricingPhases).getFormattedPrice();
            Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
            // The price is shown under the label, in the same default text style.
            MangledComposeCalls.Text(formattedPrice, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // Closes the column in reverse order: endReplaceableGroup for 2058660585, endNode for
            // startReusableNode, then endReplaceableGroup for -1323940314 and for -483455358.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
