/*
 * Collects a Boolean flow and shows label43 when the value is false, hiding it when the value is
 * true.
 */
package com.ixdenia.accentnetwork

import kotlinx.coroutines.flow.FlowCollector
import android.view.View

internal class LoadingVisibilitySetter(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(visible: Boolean) {
        activity.binding.label43.visibility = if (!visible) View.VISIBLE else View.GONE
    }
}
