package com.ixdenia.accentnetwork

import androidx.activity.h_2
import androidx.lifecycle.w0_2

internal class ActivityStoreProvider(
    private val activity: h_2
) : () -> w0_2 {
    override fun invoke(): w0_2 {
        // Asks the activity on every call, with no caching here.
        return activity.s()
    }
}
