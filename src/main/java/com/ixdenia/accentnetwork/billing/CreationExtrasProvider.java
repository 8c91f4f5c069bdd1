package com.ixdenia.accentnetwork.billing;

import androidx.activity.h_2;

import n7.a_2;

import o7.o_2;

/**
 * BillingActivity builds this with a null producer, so its q() always returns the activity's m()
 * extras.
 */
public final class CreationExtrasProvider extends o_2 implements a_2 {
    final a_2 $extrasProducer;
    final h_2 $this_viewModels;

    public CreationExtrasProvider(a_2 extrasProducer, h_2 activity) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_viewModels = activity;
    }

    // Uses the given producer's extras if any, else the activity's defaults.
    @Override
    public final b3.a_2 q() {
        b3.a_2 extras;
        a_2 producer = this.$extrasProducer;
        // A producer that returns null also falls back to m().
        if (producer != null && (extras = (b3.a_2) producer.q()) != null) {
            return extras;
        }
        b3.a_2 defaults = this.$this_viewModels.m();
        return defaults;
    }
}
