package com.zalsato.jetco.ui.charts.barchart

import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Maps an index to the [contentType] of the item at that index in [items].
 *
 * Items with the same content type can reuse their compositions.
 *
 * @param contentType Function that returns the content type for an item
 * @param items List of items (used to access the specific item)
 */
internal class ItemContentTypeAt(
    private val contentType: (BarChartItem) -> Any?,
    private val items: List<BarChartItem>,
) : (Int) -> Any? {
    /**
     * Returns the content type for the item at the given index.
     *
     * The index must lie within items, or indexing throws IndexOutOfBoundsException.
     *
     * @param index Index of the item
     * @return Content type for the item at the given index
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
