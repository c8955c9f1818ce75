package com.zalsato.jetco.ui.charts.barchart.model

/**
 * One group of bars under the X-axis label [xAxisLabel].
 */
data class GroupBarChartItem(
    val xAxisLabel: String,
    val elements: List<BarValue>,
)

/**
 * One bar of a group: its raw value [barPoint] and [barHeight], the share of the height it fills.
 */
data class BarValue(
    val barPoint: Float,
    val barHeight: Float,
)

/**
 * One group per map entry, in map order; each bar fills value / [maxBarValue] of the height.
 */
fun Map<String, List<Float>>.mapToGroupBarChartItems(maxBarValue: Float): List<GroupBarChartItem> =
    map { (label, values) -> GroupBarChartItem(label, values.map { BarValue(it, it / maxBarValue) }) }
