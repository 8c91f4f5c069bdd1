/*
 * Defines a marker compared by identity that prints its symbol in angle brackets, e.g. <CLOSED>.
 */
package app.coroutines

/**
 * A unique marker object, told apart from real values by identity.
 */
internal class SentinelValue(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
