package com.ixdenia.accentnetwork.billing;

import a7.u_2;

import h0.b3_2;
import h0.l3_2;
import h0.m_2;

import n7.p_2;

import o7.n_2;
import o7.o_2;

import app.billing.BillingActivityKt;

final class LoadingBody extends o_2 implements p_2 {
    final BillingActivity $activity;
    final l3_2 $state;

    LoadingBody(BillingActivity billingActivity, l3_2 state) {
        super(2);
        this.$activity = billingActivity;
        this.$state = state;
    }

    @Override
    public Object M(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        return u_2.a;
    }

    private static final Boolean render$lambda$0(l3_2 state) {
        return (Boolean) state.getValue_2();
    }

    // Shows the loading screen until ready, then the subscribed screen or the paywall.
    public final void render(m_2 renderer, int mask) {
        if ((mask & 11) == 2 && renderer.z()) {
            renderer.e();
            return;
        }
        if (h0.p_2.F()) {
            h0.p_2.Q(1425279674, mask, -1, "com.ixdenia.accentnetwork.billing.BillingActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (BillingActivity.kt:54)");
        }
        // subscribed is read before the branch, so it is observed on every pass, including while
        // loading.
        l3_2 subscribedState = b3_2.a(BillingActivity.viewModelOf(this.$activity).getSubscribed(), null, null, renderer, 56, 2);
        // Every renderer.f(key) opens a group that renderer.D() closes, and each branch has its
        // own key. The outer else group closes only after its inner group does, so added branches
        // must keep these pairs balanced.
        if (n_2.a(render$lambda$0(this.$state), Boolean.FALSE)) {
            renderer.f(-184986513);
            BillingActivityKt.loadingScreen(renderer, 0);
            renderer.D();
        } else {
            renderer.f(-184986288);
            if (n_2.a(render$lambda$0(subscribedState), Boolean.TRUE)) {
                renderer.f(-184986233);
                BillingActivityKt.subscribedToPro(renderer, 0);
                renderer.D();
            } else {
                renderer.f(-184986154);
                BillingActivityKt.paywall(null, BillingActivity.viewModelOf(this.$activity), renderer, 64, 1);
                renderer.D();
            }
            renderer.D();
        }
        if (h0.p_2.F()) {
            h0.p_2.P();
        }
    }
}
