package com.zalsato.jetco.ui.charts.barchart.config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Size and look of one bar of a column bar chart: [height] is the height of the whole bar area,
 * [width] the width of one bar.
 */
data class BarChartConfig(
    val height: Dp,
    val width: Dp,
    val shape: Shape,
    val color: Color,
)

/**
 * Size and look of the bars of a grouped column bar chart. [barColors] colour the bars of a group
 * in turn.
 */
data class GroupBarChartConfig(
    val height: Dp,
    val barWidth: Dp,
    val barShape: Shape,
    val barColor: Color,
    val gapBetweenGroup: Dp,
    val gapBetweenBar: Dp,
    val barColors: List<Color>,
)

/**
 * The Y-axis: [axisScaleCount] steps between 0 and the top value, labels written as
 * [textPrefix] + value + [textPostfix], and the axis line.
 */
data class YAxisConfig(
    val isAxisScaleEnabled: Boolean,
    val axisScaleCount: Int,
    val textPrefix: String,
    val textPostfix: String,
    val textStyle: TextStyle,
    val isAxisLineEnabled: Boolean,
    val axisLineWidth: Dp,
    val axisLineShape: Shape,
    val axisLineColor: Color,
)

/**
 * The X-axis: its labels ([isAxisScaleEnabled], [textStyle]) and the axis line.
 */
data class XAxisConfig(
    val isAxisScaleEnabled: Boolean,
    val textStyle: TextStyle,
    val isAxisLineEnabled: Boolean,
    val axisLineWidth: Dp,
    val axisLineShape: Shape,
    val axisLineColor: Color,
)

/**
 * Whether a bar click and an X-axis label click open a pop-up, and the pop-ups' background.
 */
data class PopUpConfig(
    val enableBarPopUp: Boolean,
    val enableXAxisPopUp: Boolean,
    val popUpBackground: Color,
)

/**
 * The horizontal grid lines: how many, and the [color] and [thickness] of each.
 */
data class GridLineStyle(
    val totalGridLines: Int,
    val color: Color,
    val thickness: Dp,
)
