package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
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
 * An extended column bar chart with configurable axis lines, grid lines, pop-ups and bar designs.
 *
 * If [yAxisConfig] has the axis scale enabled, a Y-axis scale is drawn. Its labels can be
 * replaced with [yAxisScaleLabel].
 *
 * The Y-axis scale step is the maximum bar value divided by the axis scale count.
 *
 * @param modifier The modifier to be applied to the chart.
 * @param chartData The data to be displayed in the chart. This should be a map with keys as labels and values as the bar heights.
 * @param barChartConfig The configuration settings for the bar chart.
 * @param yAxisConfig The configuration for the Y-axis settings.
 * @param xAxisConfig The configuration for the X-axis settings.
 * @param popUpConfig The configuration for the bar and label pop-ups.
 * @param gridLineStyle The style for the grid lines.
 * @param maxBarValue The maximum value of the bar. If not provided, it will be automatically detected from [chartData].
 * @param enableAnimation If true, the bars are animated when first displayed.
 * @param enterAnimation Defines the type of animation to be applied to the chart on enter.
 * @param exitAnimation Defines the type of animation to be applied to the chart on exit.
 * @param maxTextLengthXAxis The maximum length of the text on the X-axis.
 * @param enableTextRotate If true, text on the X-axis will be rotated.
 * @param textRotateAngle The angle to rotate the text on the X-axis.
 * @param enableGridLines If true, grid lines will be displayed.
 * @param scrollEnable If true, the chart can be scrolled horizontally.
 * @param onBarClicked Callback for when a bar is clicked.
 * @param onXAxisLabelClicked Callback for when an X-axis label is clicked.
 * @param barDesign A composable function to define the design of the bar.
 * @param gridLine A composable function to define the design of the grid lines.
 * @param barPopUp A composable function to define the content of the bar popup.
 * @param labelPopUp A composable function to define the content of the label popup.
 * @param yAxisScaleLabel A composable function to define the Y-axis scale label.
 */
@Composable
fun ExtendedColumnBarChart(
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
    barDesign: @Composable ((String) -> Unit)? = null,
    gridLine: @Composable (() -> Unit)? = null,
    barPopUp: @Composable ((String) -> Unit)? = null,
    labelPopUp: @Composable ((String) -> Unit)? = null,
    yAxisScaleLabel: @Composable ((String) -> Unit)? = null,
) {
    // Falls back from the explicit value to the largest entry, then to 0f for an empty map. For
    // {"A" to 4f, "B" to 10f} with no maxBarValue, the reference is 10f.
    val maxBarValueReference = maxBarValue ?: chartData.values.maxOrNull() ?: 0f
    val chartBars = mapToBarChartItems(chartData, maxBarValueReference)
    // Starts true when animation is off, so bars show at once. Otherwise it starts false and flips
    // once the effect runs. remember keeps the value across recompositions, so the enter animation
    // plays only on first display.
    val animationDisplayed = remember { mutableStateOf(!enableAnimation) }

    if (enableAnimation) {
        // The Unit key means this runs once when the chart enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            animationDisplayed.value = true
        }
    }

    // Value step between adjacent scale labels. With a reference of 100f and axisScaleCount 5,
    // this is 20f.
    val yAxisScaleSpace = maxBarValueReference / yAxisConfig.axisScaleCount
    // Dp divided by the scale count. A 300.dp chart with axisScaleCount 5 gives 60.dp per step.
    // This height is reused as the top offset for bars, grid lines and both axis lines.
    val singleScaleHeight = barChartConfig.height / yAxisConfig.axisScaleCount


    Column(
        modifier = modifier
    ) {
        // Box stacks the chart row and the X-axis line, so the line is placed by padding rather
        // than by flow.
        Box {

            Row {

                // Y Axis scale label
                if (yAxisConfig.isAxisScaleEnabled) {
                    if (yAxisScaleLabel != null) {
                        Row {
                            Column (
                                horizontalAlignment = Alignment.End
                            ) {
                                // Inclusive range, so there are axisScaleCount + 1 labels. The
                                // column is one step taller than the chart, which is why the bars
                                // and lines below are pushed down by singleScaleHeight.
                                for (index in 0..yAxisConfig.axisScaleCount) {
                                    // Reverses the order so the top row holds the largest value
                                    // and the bottom row holds zero.
                                    val barScaleIndex = yAxisConfig.axisScaleCount - index
                                    Row(
                                        modifier = Modifier.height(singleScaleHeight),
                                        verticalAlignment = Alignment.Bottom
                                    ) {
                                        // Passes the Float's default string form. With a step of
                                        // 20f the labels are "100.0", "80.0", … "0.0".
                                        yAxisScaleLabel(
                                            "${yAxisScaleSpace * barScaleIndex}"
                                        )
                                    }
                                }
                            }

                            // This axis line is drawn here only for custom labels; the default
                            // path leaves it to YAxisScale.
                            if (yAxisConfig.isAxisLineEnabled) {
                                Spacer(
                                    modifier = Modifier
                                        .width(
                                            10.dp
                                        )
                                )
                                // The top padding skips the top label's row, so the line spans
                                // exactly from the top of the chart down to the zero row.
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            top = singleScaleHeight
                                        )
                                        .clip(
                                            yAxisConfig.axisLineShape
                                        )
                                        .width(
                                            yAxisConfig.axisLineWidth
                                        )
                                        .height(
                                            barChartConfig.height
                                        )
                                        .background(
                                            yAxisConfig.axisLineColor
                                        )
                                )
                            }
                        }

                    } else {
                        YAxisScale(
                            yAxisConfig = yAxisConfig,
                            yAxisStepHeight = singleScaleHeight,
                            yAxisScaleStep = yAxisScaleSpace,
                            barHeight = barChartConfig.height
                        )
                    }
                }

                // Grid lines are composed before the LazyRow, so the bars draw on top of them.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // Grid lines
                    if (enableGridLines) {
                        if (gridLine != null) {
                            // The same top offset as the bars keeps the custom grid aligned with
                            // the bar area.
                            Column(
                                modifier = Modifier
                                    .padding(
                                        top = singleScaleHeight
                                    )
                                    .fillMaxWidth()
                            ) {
                                // Index 0 is skipped, so exactly totalGridLines rows are emitted.
                                // Each row is singleScaleHeight tall, so they line up with the
                                // scale labels when totalGridLines equals axisScaleCount.
                                for (index in 0..gridLineStyle.totalGridLines) {
                                    if (index != 0) {
                                        Column(
                                            modifier = Modifier
                                                .height(singleScaleHeight)
                                        ) {
                                            gridLine()
                                        }
                                    }
                                }
                            }
                        } else {
                            YAxisGridLines(
                                gridLineStyle,
                                singleScaleHeight
                            )
                        }
                    }

                    //Bars
                    LazyRow(
                        modifier = Modifier
                            .padding(top = singleScaleHeight)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        userScrollEnabled = scrollEnable
                    ) {

                        // LazyRow requires item keys to be unique. These keys come from each
                        // item's string form.
                        items(
                            count = chartBars.size,
                            key = { index -> chartBars[index].toString() }
                        ) { index ->
                            with(ExtendedColumnBarChartItemContent(
                                items = chartBars,
                                popUpConfig = popUpConfig,
                                barPopUp = barPopUp,
                                labelPopUp = labelPopUp,
                                barChartConfig = barChartConfig,
                                xAxisConfig = xAxisConfig,
                                maxTextLengthXAxis = maxTextLengthXAxis,
                                enableAnimation = enableAnimation,
                                enterAnimation = enterAnimation,
                                exitAnimation = exitAnimation,
                                onBarClicked = onBarClicked,
                                barDesign = barDesign,
                                animationDisplay = animationDisplayed,
                                enableTextRotate = enableTextRotate,
                                textRotateAngle = textRotateAngle,
                                onXAxisLabelClicked = onXAxisLabelClicked
                            )) { invoke(index) }
                        }
                    }
                }
            }

            // X Axis Line
            if (xAxisConfig.isAxisLineEnabled) {
                // The offset of chart height plus one scale step puts the line at the bottom of
                // the bar area, matching the zero label row.
                Box(
                    modifier = Modifier
                        .padding(top = barChartConfig.height + singleScaleHeight)
                        .fillMaxWidth()
                        .height(
                            xAxisConfig.axisLineWidth
                        )
                        .clip(
                            xAxisConfig.axisLineShape
                        )
                        .background(
                            xAxisConfig.axisLineColor
                        )
                )
            }

        }

    }
}
