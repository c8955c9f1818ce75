package com.zalsato.jetco.ui.charts.barchart.model

/**
 * One bar: its label [name], its raw [value] and [floatValue], the share of the bar area's height
 * that it fills.
 */
data class BarChartItem(
    val name: String,
    val value: Float,
    val floatValue: Float,
)

/**
 * One item per entry of [chartData], in map order, each filling value / [maxBarValue] of the height.
 */
fun mapToBarChartItems(chartData: Map<String, Float>, maxBarValue: Float): List<BarChartItem> =
    chartData.map { (name, value) -> BarChartItem(name, value, value / maxBarValue) }
