/*
 * Supplies the factory for an activity-scoped ViewModel lookup: each invoke() asks the captured
 * activity for its default factory, so nothing is cached here.
 */
package com.ixdenia.accentnetwork.billing;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * invoke() returns the activity's ViewModelProvider.Factory from
 * getDefaultViewModelProviderFactory() on each call. BillingActivity passes this as the factory
 * producer.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * The activity whose default factory is returned, held for as long as this lambda lives.
     */
    final ComponentActivity $this_viewModels;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        // Arity 0 matches the argument-less invoke of Function0.
        super(0);
        this.$this_viewModels = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}
