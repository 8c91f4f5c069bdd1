/*
 * Sets and later undoes thread-local state for each ThreadContextElement in a coroutine context,
 * and the opaque state updateThreadContext returns must be passed unchanged to
 * restoreThreadContext. That state is NO_THREAD_ELEMENTS when there are none, the lone element's
 * own returned value when there is one, and a ThreadContextStack filled by folding the context
 * when there are several.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val NO_THREAD_ELEMENTS = SentinelValue("NO_THREAD_ELEMENTS")

private val countElementsFunction: (Any?, CoroutineContext.Element) -> Any? = CountElements

private val findElementFunction: (Any?, CoroutineContext.Element) -> Any? = FindFirstElement

private val updateElementsFunction: (ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack = UpdateElements

@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    var state = countOrElement
    // Null means nothing was precomputed, so the context is folded now, giving 0, the lone element
    // itself, or a count of at least 2.
    if (state == null) state = context.countThreadElements()
    @Suppress("IMPLICIT_CAST_TO_ANY")
    return when (state) {
        0 -> NO_THREAD_ELEMENTS
        is Int -> context.prepareThreadContext(count = state)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when (oldState) {
        NO_THREAD_ELEMENTS -> return
        is ThreadContextStack -> oldState.undoAll(context)
        else -> (context.fold(null, findElementFunction) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

internal fun CoroutineContext.countThreadElements(): Any {
    return fold(0, countElementsFunction)!!
}

private fun CoroutineContext.prepareThreadContext(count: Int): Any {
    return fold(ThreadContextStack(this, count), updateElementsFunction)
}

private object CountElements : (Any?, CoroutineContext.Element) -> Any? {
    // The first element found is kept as is; any further one turns the result into a count.
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return countOrElement
        // Example with three elements: 0 becomes the first element; the second sees a non-Int,
        // treats it as 1 and returns 2; the third returns 3.
        val count = (countOrElement as? Int) ?: 1
        return if (count == 0) element else count + 1
    }
}

private object FindFirstElement : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(found: Any?, element: CoroutineContext.Element): Any? {
        // Once an element is found it is carried through the rest of the fold unchanged, so only
        // the first match is kept.
        if (found != null) return found
        return element as? ThreadContextElement<*>
    }
}

private object UpdateElements : (ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(stack: ThreadContextStack, element: CoroutineContext.Element): ThreadContextStack =
        if (element !is ThreadContextElement<*>) stack
        else stack.also { it.push(element as ThreadContextElement<Any?>, element.updateThreadContext(stack.context)) }
}
