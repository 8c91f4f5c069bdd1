/*
 * Records each thread context element together with the old value it returned, so that undoAll can
 * restore all of them in reverse order.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadContextStack(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    private var count = 0
    private val values = arrayOfNulls<Any?>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun push(element: ThreadContextElement<Any?>, value: Any?) {
        values[count] = value
        elements[count++] = element // NOTE: 'count++' must only be done after reading the count
    }

    fun undoAll(context: CoroutineContext) {
        // Runs last-in first-out over every slot, so each slot must have been filled by push
        // before this is called.
        for (i in elements.indices.reversed()) elements[i]!!.restoreThreadContext(context, values[i])
    }
}
