/*
 * Hands ViewModelLazy the activity's ViewModelStore; the store keeps one model per class, so every
 * lazy built on it in LogfileRecorder reaches the same LogfileViewModel.
 */
package app.logfile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreSupplier extends Lambda implements Function0 {
    final ComponentActivity activity;

    public ActivityStoreSupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
