/*
 * Provides creation extras for the LogfileViewModel that LogfileRecorder fetches when it records
 * cells with their neighbours, taking them from an optional producer before the activity.
 */
package app.logfile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventExtrasSupplier extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public EventExtrasSupplier(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras = producer != null ? (CreationExtras) producer.invoke() : null;
        // A null at either step, the producer or its result, yields the activity's default extras.
        return extras != null ? extras : activity.getDefaultViewModelCreationExtras();
    }
}
