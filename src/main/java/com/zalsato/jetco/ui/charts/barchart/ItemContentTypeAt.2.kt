package com.zalsato.jetco.ui.charts.barchart

/**
 * Determines the content type for an item at a given index.
 *
 * Items with the same content type can reuse their compositions.
 *
 * @param contentType Function that returns the content type for an item
 * @param items List of items (used to access the specific item)
 */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Returns the content type for the item at the given index.
     *
     * @param index Index of the item
     * @return Content type for the item at the given index
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
