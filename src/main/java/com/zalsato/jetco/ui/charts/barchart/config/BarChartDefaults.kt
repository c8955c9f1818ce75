/*
 * Builds each bar chart configuration from defaulted arguments, so a caller names only the values
 * that differ, as in columnBarChartConfig(height = 150.dp). Each call returns a new data class
 * instance.
 */
package com.zalsato.jetco.ui.charts.barchart.config

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Default configurations of the bar charts.
 */
object BarChartDefaults {

    /** Bars grow from the bottom of the bar area upwards. */
    val enterTransitionVertically: EnterTransition = expandVertically(expandFrom = Alignment.Bottom)

    /**
     * Only the top corners are rounded, so the bottoms of the bars sit flat.
     */
    fun columnBarChartConfig(
        height: Dp = 300.dp,
        width: Dp = 20.dp,
        shape: Shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
        color: Color = Color(0xFF1E88E5),
    ) = BarChartConfig(height, width, shape, color)

    /**
     * Group bars default to 12dp wide with a 3dp corner radius, narrower than the 20dp
     * single-chart bars. The three default barColors are used in turn within a group.
     */
    fun groupBarChartConfig(
        height: Dp = 300.dp,
        barWidth: Dp = 12.dp,
        barShape: Shape = RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp),
        barColor: Color = Color(0xFF1E88E5),
        gapBetweenGroup: Dp = 12.dp,
        gapBetweenBar: Dp = 4.dp,
        barColors: List<Color> = listOf(Color(0xFF1E88E5), Color(0xFFFB8C00), Color(0xFF43A047)),
    ) = GroupBarChartConfig(height, barWidth, barShape, barColor, gapBetweenGroup, gapBetweenBar, barColors)

    /**
     * ColumnBarChart divides both the top value and the bar-area height by axisScaleCount, so it
     * must be above zero. The tests expect six labels for the default of 5, running from the top
     * value down to 0.
     */
    fun yAxisConfig(
        isAxisScaleEnabled: Boolean = true,
        axisScaleCount: Int = 5,
        textPrefix: String = "",
        textPostfix: String = "",
        textStyle: TextStyle = TextStyle(color = Color.DarkGray, fontSize = 12.sp),
        isAxisLineEnabled: Boolean = true,
        axisLineWidth: Dp = 2.dp,
        axisLineShape: Shape = RectangleShape,
        axisLineColor: Color = Color.DarkGray,
    ) = YAxisConfig(
        isAxisScaleEnabled, axisScaleCount, textPrefix, textPostfix, textStyle,
        isAxisLineEnabled, axisLineWidth, axisLineShape, axisLineColor
    )

    /**
     * The label style and the axis line match the Y-axis defaults, so both axes look alike unless
     * one is overridden.
     */
    fun xAxisConfig(
        isAxisScaleEnabled: Boolean = true,
        textStyle: TextStyle = TextStyle(color = Color.DarkGray, fontSize = 12.sp),
        isAxisLineEnabled: Boolean = true,
        axisLineWidth: Dp = 2.dp,
        axisLineShape: Shape = RectangleShape,
        axisLineColor: Color = Color.DarkGray,
    ) = XAxisConfig(isAxisScaleEnabled, textStyle, isAxisLineEnabled, axisLineWidth, axisLineShape, axisLineColor)

    /**
     * Both pop-ups are on by default. The chart tests check that turning one off still leaves its
     * click callback firing.
     */
    fun popUpConfig(
        enableBarPopUp: Boolean = true,
        enableXAxisPopUp: Boolean = true,
        popUpBackground: Color = Color(0xFFFFF59D),
    ) = PopUpConfig(enableBarPopUp, enableXAxisPopUp, popUpBackground)

    /**
     * The default of five lines equals the default axisScaleCount, but the two are separate
     * settings. Changing the scale count does not add or remove grid lines.
     */
    fun gridLineStyle(
        totalGridLines: Int = 5,
        color: Color = Color.LightGray,
        thickness: Dp = 1.dp,
    ) = GridLineStyle(totalGridLines, color, thickness)
}
