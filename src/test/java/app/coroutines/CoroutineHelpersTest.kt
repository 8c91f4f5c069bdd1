/*
 * Tests two groups of coroutine helpers. The first group saves and puts back thread-local values
 * around a context: the value updateThreadContext returns is the state that restoreThreadContext
 * later needs. The second group unwraps list nodes, checks segment closing and builds small
 * InlineList collections.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineHelpersTest {

    @Test
    fun threadContextIsSetAndRestored() {
        val first = ThreadLocal<String?>().apply { set("old1") }
        val second = ThreadLocal<String?>().apply { set("old2") }

        // A context holding only a CoroutineName has no thread elements, so the shared
        // NO_THREAD_ELEMENTS marker comes back in place of saved state.
        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(CoroutineName("plain"), null))

        val single = first.asContextElement("new1") + CoroutineName("one")
        // With exactly one thread element, the saved state is that element's previous value itself
        // ("old1"), not a wrapper.
        val saved = updateThreadContext(single, null)
        assertEquals("new1", first.get())
        assertEquals("old1", saved)
        // Restoring needs the same context and the exact value updateThreadContext returned.
        restoreThreadContext(single, saved)
        assertEquals("old1", first.get())

        val both = first.asContextElement("new1") + second.asContextElement("new2")
        assertEquals(2, both.countThreadElements())
        // With two or more elements, the old values are gathered in a ThreadContextStack, and
        // restore walks it to put back both "old1" and "old2".
        val stack = updateThreadContext(both, null)
        assertTrue(stack is ThreadContextStack)
        assertEquals("new1", first.get())
        assertEquals("new2", second.get())
        restoreThreadContext(both, stack)
        assertEquals("old1", first.get())
        assertEquals("old2", second.get())
        assertEquals(0, EmptyCoroutineContext.countThreadElements())
    }

    @Test
    fun listAndSegmentOps() {
        val node = LockFreeLinkedListNode()
        // asNode unwraps a NodeRef to the node it holds and returns a plain node unchanged.
        assertSame(node, NodeRef(node).asNode())
        assertSame(node, node.asNode())

        val segment = Segment()
        assertSame(segment, segment.segment)
        assertFalse(segment.isClosed)
        assertTrue(CLOSED.isClosed)
        // CLOSED reports itself closed and holds no segment, so reading one throws.
        val error = runCatching { CLOSED.segment }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals("Does not contain segment", error!!.message)

        // One element is stored bare: adding to null returns the element itself, not a list.
        assertEquals("x", InlineList.add(null, "x"))
        val list = InlineList.add("x", "y")
        assertEquals(listOf("x", "y"), list)
        // Adding to an existing list appends in place and returns the same instance, so the
        // earlier reference also sees "z".
        assertSame(list, InlineList.add(list, "z"))
        assertEquals(listOf("x", "y", "z"), list)
    }
}
