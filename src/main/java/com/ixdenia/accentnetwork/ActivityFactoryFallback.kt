package com.ixdenia.accentnetwork

import androidx.activity.h_2
import androidx.lifecycle.t0_2

internal class ActivityFactoryFallback(
    private val activity: h_2
) : () -> t0_2.b_2 {
    override fun invoke(): t0_2.b_2 {
        // Asks the activity on every call, with no caching here.
        return activity.l()
    }
}
