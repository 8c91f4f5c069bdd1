package com.ixdenia.accentnetwork.billing;

import a7.u_2;

import androidx.compose.foundation.layout.h_2;
import androidx.compose.ui.e_2;

import f0.s_2;
import f0.y_2;

import h0.l3_2;
import h0.m_2;

import n7.p_2;

import o7.o_2;

final class LoadingContent extends o_2 implements p_2 {
    final BillingActivity $activity;
    final l3_2 $state;

    LoadingContent(BillingActivity billingActivity, l3_2 state) {
        super(2);
        this.$activity = billingActivity;
        this.$state = state;
    }

    @Override
    public Object M(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        return u_2.a;
    }

    /**
     * Same skip and trace pattern as ScreenContent. It is keyed -22258721 to match the call in
     * BillingActivity.
     */
    public final void render(m_2 renderer, int mask) {
        if ((mask & 11) == 2 && renderer.z()) {
            renderer.e();
            return;
        }
        if (h0.p_2.F()) {
            h0.p_2.Q(-22258721, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous>.<anonymous> (BillingActivity.kt:50)");
        }
        // LoadingBody is hosted under key 1425279674, which is the same key LoadingBody passes to
        // its own trace call.
        y_2.a(h_2.c(e_2.a_5, 0.0f, 1, null), null, s_2.a.a(renderer, s_2.b).c(), 0L, 0.0f, 0.0f, null, p0.c_2.b(renderer, 1425279674, true, new LoadingBody(this.$activity, this.$state)), renderer, 12582918, 122);
        if (h0.p_2.F()) {
            h0.p_2.P();
        }
    }
}
