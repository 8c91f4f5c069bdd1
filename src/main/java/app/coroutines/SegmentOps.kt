/*
 * Reads a slot as itself, as a Segment, or checks it for the CLOSED marker; reading segment throws
 * on CLOSED.
 */
package app.coroutines

val Any?.id: Any?
    @JvmName("id")
    get() = this

val Any?.segment: Segment
    @JvmName("segment")
    get() = if (this === CLOSED) error("Does not contain segment") else this as Segment

internal val Any?.isClosed: Boolean
    get() = this === CLOSED
