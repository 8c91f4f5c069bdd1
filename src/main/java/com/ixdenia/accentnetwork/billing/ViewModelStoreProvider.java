package com.ixdenia.accentnetwork.billing;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * invoke() returns the activity's ViewModelStore from getViewModelStore() on each call.
 * BillingActivity passes this as the store producer.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity $this_viewModels;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.$this_viewModels = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$this_viewModels.getViewModelStore();
    }
}
