/*
 * Returns the activity's default view model factory on each call, wrapped as a no-argument Kotlin
 * function.
 */
package app.logfile;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsFactorySupplier extends Lambda implements Function0 {
    final ComponentActivity activity;

    public SettingsFactorySupplier(ComponentActivity activity) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
