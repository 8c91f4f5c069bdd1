package app.neighbors

/**
 * One row of the neighbour list: a neighbour found in the cell list, or the serving cell.
 * Int.MAX_VALUE in secondary or signal means no reading.
 */
data class CellRecord(
    val tech: String,
    val serving: Boolean,
    val channel: String,
    val cellId: String,
    val site: String?,
    val color: Int,
    val secondary: Int,
    val signal: Int
)
