/*
 * Shows a billing screen built with Jetpack Compose. The constructor sets up a lazily created
 * BillingViewModel. onCreate installs ScreenContent, which observes the view model's ready
 * LiveData and hands that state through LoadingContent down to LoadingBody, which draws the
 * loading, subscribed or paywall screen. Each of these composables reaches the view model through
 * viewModelOf.
 */
package com.ixdenia.accentnetwork.billing;

import kotlin.Unit;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;

import app.billing.BillingViewModel;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import theme.ThemeKt;

public final class BillingActivity extends ComponentActivity {
    public static final Companion COMPANION = new Companion(null);
    public static final int GRID_SPAN = 8;
    private final kotlin.Lazy viewModel;

    public BillingActivity() {
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(this);
        // ViewModelLazy fetches or creates the BillingViewModel only on the first getValue(),
        // using the three providers for store, factory and creation extras. CreationExtrasProvider
        // gets a null producer, so the activity's default extras are used.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BillingViewModel.class), new ViewModelStoreProvider(this), factoryProducer, new CreationExtrasProvider(null, this));
    }

    /**
     * Static accessor that lets the composable lambda classes, which hold the activity in a field,
     * reach the private getViewModel().
     */
    public static final BillingViewModel viewModelOf(BillingActivity billingActivity) {
        return billingActivity.getViewModel();
    }

    private final BillingViewModel getViewModel() {
        return (BillingViewModel) this.viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Root composable: observes the ready state and wraps the screen in the theme.
        final class ScreenContent extends Lambda implements Function2 {
            ScreenContent() {
                super(2);
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                renderContent((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void renderContent(Composer renderer, int mask) {
                // When mask shows no changed inputs and renderer.getSkipping() allows it, the body
                // is skipped through renderer.skipToGroupEnd().
                if ((mask & 11) == 2 && renderer.getSkipping()) {
                    renderer.skipToGroupEnd();
                    return;
                }
                // The traceEventStart and traceEventEnd calls are paired and must stay balanced. The key 1289163083
                // must match the one passed at the call site below.
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(1289163083, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous> (BillingActivity.kt:46)");
                }
                // The ready LiveData becomes Compose State here, but its value is read only in
                // LoadingBody, after being passed down through LoadingContent.
                State readyState = LiveDataAdapterKt.observeAsState(BillingActivity.viewModelOf(BillingActivity.this).getReady(), renderer, 8);
                // The key -22258721 ties this content lambda to LoadingContent, whose trace event
                // uses the same number.
                ThemeKt.AppTheme(false, false, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(renderer, -22258721, true, new LoadingContent(BillingActivity.this, readyState)), renderer, 384, 3);
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd();
                }
            }
        }
        util.MangledComposeCalls.setContent$default(this, null, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1289163083, true, new ScreenContent()), 1, null);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
