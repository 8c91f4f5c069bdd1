/*
 * Draws the innermost billing content. The loading screen shows only while the ready value equals
 * FALSE. After that, subscribedToPro shows only when the subscribed value equals TRUE, and the
 * paywall shows in every other case, null included.
 */
package com.ixdenia.accentnetwork.billing;

import kotlin.Unit;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.billing.BillingActivityKt;

final class LoadingBody extends Lambda implements Function2 {
    final BillingActivity $activity;
    final State $state;

    LoadingBody(BillingActivity billingActivity, State state) {
        super(2);
        this.$activity = billingActivity;
        this.$state = state;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Casts a state's value to Boolean and is used for both the ready and the subscribed state. A
     * null value is passed through as null.
     */
    private static final Boolean render$lambda$0(State state) {
        return (Boolean) state.getValue();
    }

    // Shows the loading screen until ready, then the subscribed screen or the paywall.
    public final void render(Composer renderer, int mask) {
        if ((mask & 11) == 2 && renderer.getSkipping()) {
            renderer.skipToGroupEnd();
            return;
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(1425279674, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (BillingActivity.kt:54)");
        }
        // collectAsState is called before the branches and outside their groups, so it keeps the
        // same place in composition whichever branch runs.
        State subscribedState = SnapshotStateKt.collectAsState(BillingActivity.viewModelOf(this.$activity).getSubscribed(), null, null, renderer, 56, 2);
        // Every renderer.startReplaceableGroup(key) opens a group that
        // renderer.endReplaceableGroup() closes, and each branch has its own key. The outer else
        // group closes only after its inner group does, so added branches must keep these pairs
        // balanced.
        if (Intrinsics.areEqual(render$lambda$0(this.$state), Boolean.FALSE)) {
            // Reached only when the ready value equals FALSE. A null ready value goes to the else
            // branch instead.
            renderer.startReplaceableGroup(-184986513);
            BillingActivityKt.loadingScreen(renderer, 0);
            renderer.endReplaceableGroup();
        } else {
            renderer.startReplaceableGroup(-184986288);
            // Only an exact TRUE selects the subscribed screen. For example, FALSE or null both
            // lead to the paywall.
            if (Intrinsics.areEqual(render$lambda$0(subscribedState), Boolean.TRUE)) {
                renderer.startReplaceableGroup(-184986233);
                BillingActivityKt.subscribedToPro(renderer, 0);
                renderer.endReplaceableGroup();
            } else {
                renderer.startReplaceableGroup(-184986154);
                BillingActivityKt.paywall(null, BillingActivity.viewModelOf(this.$activity), renderer, 64, 1);
                renderer.endReplaceableGroup();
            }
            renderer.endReplaceableGroup();
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }
}
