package com.zalsato.jetco.ui.charts.barchart

class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException for any index outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
