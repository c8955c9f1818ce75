package com.zalsato.jetco.ui.charts.barchart

import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Key selector that uses a [BarChartItem]'s name.
 */
internal object BarItemNameSelector : (BarChartItem) -> Any {
    /**
     * Items that share a name produce equal keys, so names should be unique wherever these keys
     * are used.
     */
    override fun invoke(item: BarChartItem): Any = item.name
}
