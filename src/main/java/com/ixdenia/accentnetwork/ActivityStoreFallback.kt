/*
 * Supplies the activity's ViewModelStore, read from the activity each time it is invoked.
 */
package com.ixdenia.accentnetwork

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreFallback(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
