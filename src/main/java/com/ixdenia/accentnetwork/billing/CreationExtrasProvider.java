package com.ixdenia.accentnetwork.billing;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * BillingActivity builds this with a null producer, so its invoke() always returns the activity's
 * getDefaultViewModelCreationExtras().
 */
public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 $extrasProducer;
    final ComponentActivity $this_viewModels;

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_viewModels = activity;
    }

    // Uses the given producer's extras if any, else the activity's defaults.
    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        androidx.lifecycle.viewmodel.CreationExtras extras;
        Function0 producer = this.$extrasProducer;
        // A producer that returns null also falls back to getDefaultViewModelCreationExtras().
        if (producer != null && (extras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke()) != null) {
            return extras;
        }
        return this.$this_viewModels.getDefaultViewModelCreationExtras();
    }
}
