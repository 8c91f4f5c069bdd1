package com.ixdenia.accentnetwork

import androidx.activity.h_2

internal class FallbackExtrasProvider(
    private val extrasProducer: (() -> b3.a_2)?,
    private val activity: h_2
) : () -> b3.a_2 {
    override fun invoke(): b3.a_2 {
        val extrasProducer = extrasProducer
        return if (extrasProducer != null) {
            // A missing producer, or one returning null, falls back to the activity's own value.
            extrasProducer() as b3.a_2? ?: activity.m()
        } else {
            activity.m()
        }
    }
}
