package com.ixdenia.accentnetwork

import a8.d_2
import android.view.View

internal class LoadingVisibilitySetter(
    private val activity: MainActivity
) : d_2<Boolean> {
    override suspend fun a(visible: Boolean) {
        // The flag is inverted: the label shows while false and is GONE while true.
        activity.binding.label43.visibility = if (!visible) View.VISIBLE else View.GONE
    }
}
