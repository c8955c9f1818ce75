package com.zalsato.jetco.ui.charts.barchart

import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Maps an index to the [key] of the item at that index in [items].
 */
internal class ItemKeyAt(
    private val key: (BarChartItem) -> Any,
    private val items: List<BarChartItem>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
