/*
 * Lays out a column bar chart from a label-to-value map. Each value becomes a BarChartItem holding
 * its share of a reference top value, and one shared ColumnBarChartItemContent draws every bar,
 * label and pop-up by index inside a LazyRow. The Y-axis scale, the grid lines and the bar area
 * all use one step height, which is the bar-area height divided by axisScaleCount. The
 * animationDisplay state is created here and passed to the item content: it starts false when
 * animation is on and turns true once, after the first composition.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.zalsato.jetco.ui.charts.barchart.components.YAxisGridLines
import com.zalsato.jetco.ui.charts.barchart.components.YAxisScale
import com.zalsato.jetco.ui.charts.barchart.config.BarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.BarChartDefaults
import com.zalsato.jetco.ui.charts.barchart.config.GridLineStyle
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.config.XAxisConfig
import com.zalsato.jetco.ui.charts.barchart.config.YAxisConfig
import com.zalsato.jetco.ui.charts.barchart.model.mapToBarChartItems

/**
 * A column bar chart: one bar per entry of [chartData], with a Y-axis scale, grid lines, X-axis
 * labels and pop-ups. The parameters are those of [ExtendedColumnBarChart], less its custom
 * composables.
 *
 * @param chartData The data to be displayed, with keys as labels and values as the bar heights.
 * @param maxBarValue The value of a full-height bar. If not provided, the largest value in [chartData].
 * @param maxTextLengthXAxis Longer X-axis labels are cut and end in "..".
 * @param onBarClicked Callback for when a bar is clicked, with the bar's name and value.
 * @param onXAxisLabelClicked Callback for when an X-axis label is clicked, with the bar's name and value.
 */
@Composable
fun ColumnBarChart(
    modifier: Modifier = Modifier,
    chartData: Map<String, Float>,
    barChartConfig: BarChartConfig = BarChartDefaults.columnBarChartConfig(),
    yAxisConfig: YAxisConfig = BarChartDefaults.yAxisConfig(),
    xAxisConfig: XAxisConfig = BarChartDefaults.xAxisConfig(),
    popUpConfig: PopUpConfig = BarChartDefaults.popUpConfig(),
    gridLineStyle: GridLineStyle = BarChartDefaults.gridLineStyle(),
    maxBarValue: Float? = null,
    enableAnimation: Boolean = true,
    enterAnimation: EnterTransition = BarChartDefaults.enterTransitionVertically,
    exitAnimation: ExitTransition = shrinkVertically(),
    maxTextLengthXAxis: Int = 6,
    enableTextRotate: Boolean = true,
    textRotateAngle: Float = -60f,
    enableGridLines: Boolean = true,
    scrollEnable: Boolean = true,
    onBarClicked: ((Pair<String, Float>) -> Unit)? = null,
    onXAxisLabelClicked: ((Pair<String, Float>) -> Unit)? = null,
) {
    // The top value falls back to the largest value in chartData, and to 0f for an empty map,
    // which makes no bars and so divides nothing. Example: Mon 7.5 and Wednesday 30 with no
    // maxBarValue give 30, so the bars fill 0.25 and 1.0 of the height.
    val maxBarValueReference = maxBarValue ?: chartData.values.maxOrNull() ?: 0f
    val chartBars = mapToBarChartItems(chartData, maxBarValueReference)
    // Bars start hidden when animated and are shown once, on first display.
    val animationDisplay = remember { mutableStateOf(!enableAnimation) }

    // LaunchedEffect(Unit) runs when the chart enters composition and not again on recomposition.
    // The switch to true therefore happens once, and the item content composes first with false
    // and then with true.
    if (enableAnimation) {
        LaunchedEffect(Unit) {
            animationDisplay.value = true
        }
    }

    // A top value of 30 with the default axisScaleCount of 5 gives a label step of 6. With the
    // default 300dp height, each step is 60dp tall.
    val yAxisScaleStep = maxBarValueReference / yAxisConfig.axisScaleCount
    val yAxisStepHeight = barChartConfig.height / yAxisConfig.axisScaleCount

    Column(modifier = modifier) {
        Box {
            Row {
                if (yAxisConfig.isAxisScaleEnabled) {
                    // The scale takes the leading space of the Row, so the grid lines and bars
                    // start to its right.
                    YAxisScale(yAxisConfig, yAxisStepHeight, yAxisScaleStep, barChartConfig.height)
                }

                // Grid lines are composed before the LazyRow, so the bars draw on top of them.
                Box(modifier = Modifier.fillMaxWidth()) {
                    if (enableGridLines) {
                        YAxisGridLines(gridLineStyle, yAxisStepHeight)
                    }

                    val itemContent = ColumnBarChartItemContent(
                        items = chartBars,
                        popUpConfig = popUpConfig,
                        barChartConfig = barChartConfig,
                        xAxisConfig = xAxisConfig,
                        maxTextLengthXAxis = maxTextLengthXAxis,
                        enableAnimation = enableAnimation,
                        enterAnimation = enterAnimation,
                        exitAnimation = exitAnimation,
                        onBarClicked = onBarClicked,
                        animationDisplay = animationDisplay,
                        enableTextRotate = enableTextRotate,
                        textRotateAngle = textRotateAngle,
                        onXAxisLabelClicked = onXAxisLabelClicked
                    )

                    // The top padding of one step puts the bar area one step below the chart's top
                    // edge. With the defaults the bars stand between 60dp and 360dp, and the
                    // X-axis line is drawn at 360dp. SpaceEvenly spreads the bars across the
                    // width, and scrollEnable switches only user scrolling.
                    LazyRow(
                        modifier = Modifier
                            .padding(top = yAxisStepHeight)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        userScrollEnabled = scrollEnable
                    ) {
                        // Every item is drawn by the same itemContent, given its index into
                        // chartBars. NullItemContentType gives all items a single content type, so
                        // a composed item can be reused for any bar.
                        items(
                            count = chartBars.size,
                            key = ItemKeyAt(BarItemNameSelector, chartBars),
                            contentType = ItemContentTypeAt(NullItemContentType, chartBars)
                        ) { index ->
                            with(itemContent) { invoke(index) }
                        }
                    }
                }
            }

            // X-axis line at the bottom of the bar area, one step below the top of the chart.
            if (xAxisConfig.isAxisLineEnabled) {
                // This Box is a sibling of the Row inside the outer Box, so it is drawn over the
                // chart rather than after it. Its top padding alone sets its position.
                Box(
                    modifier = Modifier
                        .padding(top = barChartConfig.height + yAxisStepHeight)
                        .fillMaxWidth()
                        .height(xAxisConfig.axisLineWidth)
                        .clip(xAxisConfig.axisLineShape)
                        .background(xAxisConfig.axisLineColor)
                )
            }
        }
    }
}
