/*
 * Supplies the activity's default ViewModelProvider.Factory, fetched from the activity on each
 * call instead of being stored.
 */
package com.ixdenia.accentnetwork

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultActivityFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
