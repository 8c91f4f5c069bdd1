@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Marks a list node as removed: a removed node's next reference is wrapped in a NodeRef.
 */
internal class NodeRef(@JvmField val node: LockFreeLinkedListNode)
