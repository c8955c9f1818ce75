package com.zalsato.jetco.ui.charts.barchart

import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Maps an index to the [contentType] of the item at that index in [items].
 */
internal class ItemContentTypeAt(
    private val contentType: (BarChartItem) -> Any?,
    private val items: List<BarChartItem>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
