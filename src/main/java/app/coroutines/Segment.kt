/*
 * Declares the open segment base and the shared CLOSED marker.
 */
package app.coroutines

/**
 * A segment of a segment-linked list; a slot holds either a Segment or the CLOSED marker.
 */
open class Segment

internal val CLOSED = SentinelValue("CLOSED")
