package com.ixdenia.accentnetwork.billing;

import a7.u_2;

import android.os.Bundle;

import androidx.activity.h_2;
import androidx.lifecycle.s0_2;

import billing.BillingViewModel;

import h0.l3_2;
import h0.m_2;

import n7.p_2;

import o7.o_2;
import o7.z_2;

import q0.b_2;

import theme.ThemeKt;

public final class BillingActivity extends h_2 {
    public static final Companion COMPANION = new Companion(null);
    public static final int GRID_SPAN = 8;
    private final a7.e_2 viewModel;

    public BillingActivity() {
        ViewModelStoreProvider factoryProducer = new ViewModelStoreProvider(this);
        // Argument order is class, store producer, factory producer, extras producer. The extras
        // producer gets no nested producer, so it always uses the activity's defaults.
        this.viewModel = new s0_2(z_2.b(BillingViewModel.class), new ViewModelStoreOwnerProvider(this), factoryProducer, new CreationExtrasProvider(null, this));
    }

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
        final class ScreenContent extends o_2 implements p_2 {
            ScreenContent() {
                super(2);
            }

            @Override
            public Object M(Object obj, Object obj2) {
                renderContent((m_2) obj, ((Number) obj2).intValue());
                return u_2.a;
            }

            public final void renderContent(m_2 renderer, int mask) {
                // When mask shows no changed inputs and renderer.z() allows it, the body is
                // skipped through renderer.e().
                if ((mask & 11) == 2 && renderer.z()) {
                    renderer.e();
                    return;
                }
                // The Q and P trace calls are paired and must stay balanced. The key 1289163083
                // must match the one passed at the call site below.
                if (h0.p_2.F()) {
                    h0.p_2.Q(1289163083, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous> (BillingActivity.kt:46)");
                }
                l3_2 readyState = b_2.a(BillingActivity.viewModelOf(BillingActivity.this).getReady(), renderer, 8);
                ThemeKt.AppTheme(false, false, p0.c_2.b(renderer, -22258721, true, new LoadingContent(BillingActivity.this, readyState)), renderer, 384, 3);
                if (h0.p_2.F()) {
                    h0.p_2.P();
                }
            }
        }
        // This key must equal the one traced in renderContent.
        c.a_2.b(this, null, p0.c_2.c(1289163083, true, new ScreenContent()), 1, null);
    }

    public static final class Companion {
        public Companion(o7.g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
