/*
 * Backs a ListView with the caller's ArrayList and changes that list in place. Every mutator calls
 * notifyDataSetChanged, so the list redraws at once. getView formats one record as a single
 * TextView line whose fields are joined by two spaces.
 */
package app.neighbors

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.signal.ValueFormat

/**
 * Rows of the neighbour list, in the order they are added. Each row is drawn in the colour of the
 * cell's graph line; the serving cell's row is bold.
 */
class NeighborsAdapter(private val activity: Activity?, private val records: ArrayList<CellRecord>) : BaseAdapter() {

    fun clear() {
        records.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: Collection<CellRecord>) {
        records.addAll(items)
        notifyDataSetChanged()
    }

    fun add(item: CellRecord) {
        records.add(item)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = records.size

    override fun getItem(position: Int): CellRecord = records[position]

    /**
     * Positions double as ids, so an id changes when rows are cleared or inserted before it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given; otherwise it inflates the platform one-line item,
        // using the parent's context when no activity was passed.
        val view = (convertView ?: LayoutInflater.from(activity ?: parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)) as TextView
        val record = records[position]
        val values = mutableListOf(record.tech, record.cellId, record.channel, ValueFormat.formatInt(record.signal))
        // Unlike signal, which always prints through ValueFormat.formatInt, a missing secondary
        // drops out of the line, so rows can differ in field count.
        if (record.secondary != Int.MAX_VALUE) {
            values.add(record.secondary.toString())
        }
        values.add(record.site ?: "-")
        view.text = values.joinToString("  ")
        view.setTextColor(record.color)
        view.setTypeface(null, if (record.serving) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
