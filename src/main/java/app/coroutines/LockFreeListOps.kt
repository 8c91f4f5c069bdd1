/*
 * Declares a condition-false sentinel and unwraps a value to a linked-list node, reading through a
 * NodeRef wrapper when there is one.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal val CONDITION_FALSE: Any = SentinelValue("CONDITION_FALSE")

@Suppress("UNCHECKED_CAST")
internal fun Any?.asNode(): LockFreeLinkedListNode = (this as? NodeRef)?.node ?: (this as LockFreeLinkedListNode)
