package com.ixdenia.accentnetwork.billing;

import androidx.activity.h_2;
import androidx.lifecycle.w0_2;

import n7.a_2;

import o7.o_2;

/**
 * q() returns the activity's w0_2 from s() on each call. BillingActivity passes this as the store
 * producer.
 */
public final class ViewModelStoreOwnerProvider extends o_2 implements a_2 {
    final h_2 $this_viewModels;

    public ViewModelStoreOwnerProvider(h_2 activity) {
        super(0);
        this.$this_viewModels = activity;
    }

    @Override
    public final w0_2 q() {
        w0_2 store;
        store = this.$this_viewModels.s();
        return store;
    }
}
