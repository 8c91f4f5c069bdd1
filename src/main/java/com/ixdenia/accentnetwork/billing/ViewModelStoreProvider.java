package com.ixdenia.accentnetwork.billing;

import androidx.activity.h_2;
import androidx.lifecycle.t0_2;

import n7.a_2;

import o7.o_2;

/**
 * q() returns the activity's t0_2.b_2 from l() on each call. BillingActivity passes this as the
 * factory producer.
 */
public final class ViewModelStoreProvider extends o_2 implements a_2 {
    final h_2 $this_viewModels;

    public ViewModelStoreProvider(h_2 activity) {
        super(0);
        this.$this_viewModels = activity;
    }

    @Override
    public final t0_2.b_2 q() {
        t0_2.b_2 factory;
        factory = this.$this_viewModels.l();
        return factory;
    }
}
