/*
 * Supplies CreationExtras for creating a view model. It returns the producer's result when a
 * producer exists and returns non-null. Otherwise it falls back to the default extras of the
 * fragment's host activity; requireActivity throws if the fragment is not attached.
 */
package app.cellmap;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasLambda extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    public CreationExtrasLambda(Function0 producer, Fragment fragment) {
        super(0);
        this.extrasProducer = producer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras;
        Function0 producer = this.extrasProducer;
        if (producer != null) {
            defaultViewModelCreationExtras = (CreationExtras) producer.invoke();
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras;
            }
        }
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
