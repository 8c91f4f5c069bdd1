package com.ixdenia.accentnetwork

import a7.c_2
import androidx.lifecycle.z_2
import o7.i_2

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : z_2, i_2 {
    override val a: c_2<*>
        get() = function
    override fun b(value: Any?) {
        function(value)
    }
    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both depend only on the wrapped function.
        return other is z_2 && other is i_2
            && a == (other as i_2).a
    }
    override fun hashCode(): Int {
        return a.hashCode()
    }
}
