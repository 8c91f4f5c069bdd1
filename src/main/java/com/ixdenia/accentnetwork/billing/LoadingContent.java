/*
 * Fills the whole screen with a Surface in the Material theme's background colour and places
 * LoadingBody inside it, passing the activity and the ready state through unchanged.
 */
package com.ixdenia.accentnetwork.billing;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import androidx.compose.material3.MaterialTheme;
import util.MangledComposeCalls;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class LoadingContent extends Lambda implements Function2 {
    final BillingActivity $activity;
    final State $state;

    LoadingContent(BillingActivity billingActivity, State state) {
        super(2);
        this.$activity = billingActivity;
        this.$state = state;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer renderer, int mask) {
        // Same skip rule as in ScreenContent and LoadingBody: an unchanged call during a skippable
        // recomposition jumps to the group end.
        if ((mask & 11) == 2 && renderer.getSkipping()) {
            renderer.skipToGroupEnd();
            return;
        }
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-22258721, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous>.<anonymous> (BillingActivity.kt:50)");
        }
        // The content lambda key 1425279674 matches LoadingBody's trace key. The background colour
        // is read from the theme's colour scheme through the renderer on each render.
        MangledComposeCalls.Surface(MangledComposeCalls.fillMaxSize$default(Modifier.Companion, 0.0f, 1, null), null, MangledComposeCalls.getBackground(MaterialTheme.INSTANCE.getColorScheme(renderer, MaterialTheme.$stable)), 0L, 0.0f, 0.0f, null, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(renderer, 1425279674, true, new LoadingBody(this.$activity, this.$state)), renderer, 12582918, 122);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }
}
