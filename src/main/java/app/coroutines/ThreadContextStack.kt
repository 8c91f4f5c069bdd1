package app.coroutines

import e7.g_2
import x7.m2_2

/**
 * Both arrays are indexed together. Size must cover every push, or push overflows the arrays.
 */
internal class ThreadContextStack(
    @JvmField val context: g_2,
    size: Int
) {
    private var count = 0
    private val values = arrayOfNulls<Any?>(size)
    private val elements = arrayOfNulls<m2_2<Any?>>(size)

    fun push(element: m2_2<Any?>, value: Any?) {
        values[count] = value
        elements[count++] = element // NOTE: 'count++' must only be done after reading the count
    }

    fun undoAll(context: g_2) {
        // Undoes entries in reverse push order.
        for (i in elements.indices.reversed()) elements[i]!!.P(context, values[i])
    }
}
