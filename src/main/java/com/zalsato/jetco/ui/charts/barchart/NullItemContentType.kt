package com.zalsato.jetco.ui.charts.barchart

import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Default content type selector: always `null`.
 */
internal object NullItemContentType : (BarChartItem) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: BarChartItem): Any? = null
}
