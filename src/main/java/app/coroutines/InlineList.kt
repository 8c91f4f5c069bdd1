/*
 * Keeps zero, one or many elements in a single Any? slot: null when empty, the lone element
 * itself, then an ArrayList once a second element is added.
 */
package app.coroutines

internal object InlineList {
    @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
    internal inline fun <E> add(list: Any?, element: E): Any? = when {
        list === null -> element
        list is ArrayList<*> -> (list as ArrayList<Any?>).let { it.add(element); it }
        else -> ArrayList<Any?>(4).let { it.add(list); it.add(element); it }
    }
}
