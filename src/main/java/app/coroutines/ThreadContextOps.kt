package app.coroutines

import e7.g_2
import x7.m2_2

@JvmField
internal val NO_THREAD_ELEMENTS = SentinelValue("NO_THREAD_ELEMENTS")

private val countElementsFunction: (Any?, g_2.b_2) -> Any? = CountElements

private val findElementFunction: (Any?, g_2.b_2) -> Any? = FindFirstElement

private val updateElementsFunction: (ThreadContextStack, g_2.b_2) -> ThreadContextStack = UpdateElements

@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: g_2, oldState: Any?): Any? {
    var state = oldState
    if (state == null) state = context.countThreadElements()
    @Suppress("IMPLICIT_CAST_TO_ANY")
    return when (state) {
        0 -> NO_THREAD_ELEMENTS
        is Int -> context.prepareThreadContext(oldState = state)
        else -> (state as m2_2<Any?>).x(context)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: g_2, oldState: Any?) {
    // Mirrors updateThreadContext: the sentinel needs nothing, a stack undoes every entry, and a
    // lone element gets its saved state back.
    when (oldState) {
        NO_THREAD_ELEMENTS -> return
        is ThreadContextStack -> oldState.undoAll(context)
        else -> (context.V(null, findElementFunction) as m2_2<Any?>).P(context, oldState)
    }
}

internal fun g_2.countThreadElements(): Any {
    return V(0, countElementsFunction)!!
}

private fun g_2.prepareThreadContext(oldState: Int): Any {
    return V(ThreadContextStack(this, oldState), updateElementsFunction)
}

private object CountElements : (Any?, g_2.b_2) -> Any? {
    // The first element found is kept as is; any further one turns the result into a count.
    override fun invoke(countOrElement: Any?, element: g_2.b_2): Any? {
        if (element !is m2_2<*>) return countOrElement
        val count = (countOrElement as? Int) ?: 1
        return if (count == 0) element else count + 1
    }
}

private object FindFirstElement : (Any?, g_2.b_2) -> Any? {
    override fun invoke(found: Any?, element: g_2.b_2): Any? {
        // Keeps the first matching element and ignores all later ones.
        if (found != null) return found
        return element as? m2_2<*>
    }
}

private object UpdateElements : (ThreadContextStack, g_2.b_2) -> ThreadContextStack {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(stack: ThreadContextStack, element: g_2.b_2): ThreadContextStack =
        if (element !is m2_2<*>) stack
        else stack.also { it.push(element as m2_2<Any?>, element.x(stack.context)) }
}
