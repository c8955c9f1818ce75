/*
 * Renders a grouped column chart from a map of labels to value lists, where each entry becomes one
 * group of bars in a horizontally scrolling row, drawn over an optional y-axis scale and grid
 * lines. One maximum value drives both the bar items built by mapToGroupBarChartItems and the size
 * of each scale step. The chart height divided by axisScaleCount gives one vertical step, which
 * the scale, the grid, the top offset of the bar row and the x-axis line all share. Each bar and
 * each label keeps its own remembered popup state, toggled on click, and reports taps through
 * optional callbacks.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.window.Popup

import com.zalsato.jetco.ui.charts.barchart.components.YAxisGridLines
import com.zalsato.jetco.ui.charts.barchart.components.YAxisScale
import com.zalsato.jetco.ui.charts.barchart.config.BarChartDefaults
import com.zalsato.jetco.ui.charts.barchart.config.GridLineStyle
import com.zalsato.jetco.ui.charts.barchart.config.GroupBarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.config.XAxisConfig
import com.zalsato.jetco.ui.charts.barchart.config.YAxisConfig
import com.zalsato.jetco.ui.charts.barchart.model.mapToGroupBarChartItems

/**
 *
 * GroupColumnBarChart display a column data items.
 *
 * @param modifier Modifiers
 * @param chartData Chart Data
 * @param groupBarChartConfig Group Bar Chart Config
 * @param yAxisConfig Y Axis Config
 * @param xAxisConfig X Axis Config
 * @param popUpConfig Pop Up Config
 * @param gridLineStyle Grid Line Style
 * @param maxBarValue Max Bar Value
 * @param enableAnimation Enable Animation
 * @param enterAnimation Enter Animation
 * @param exitAnimation Exit Animation
 * @param maxTextLengthXAxis Max Text Length X Axis
 * @param enableTextRotate Enable Text Rotate
 * @param textRotateAngle Text Rotate Angle
 * @param enableGridLines Enable Grid Lines
 * @param scrollEnable Scroll Enable
 * @param onBarClicked On Bar Clicked
 * @param onXAxisLabelClicked On X Axis Label Clicked
 *
 */
@Composable
fun GroupColumnBarChart(
    modifier: Modifier = Modifier,
    chartData : Map<String, List<Float>>,
    groupBarChartConfig: GroupBarChartConfig = BarChartDefaults.groupBarChartConfig(),
    yAxisConfig: YAxisConfig = BarChartDefaults.yAxisConfig(),
    xAxisConfig: XAxisConfig = BarChartDefaults.xAxisConfig(),
    popUpConfig: PopUpConfig = BarChartDefaults.popUpConfig(),
    gridLineStyle: GridLineStyle = BarChartDefaults.gridLineStyle(),
    maxBarValue : Float? = null,
    enableAnimation : Boolean = true,
    enterAnimation: EnterTransition = BarChartDefaults.enterTransitionVertically,
    exitAnimation: ExitTransition = shrinkVertically(),
    maxTextLengthXAxis : Int = 6,
    enableTextRotate : Boolean = false,
    textRotateAngle : Float = -60f,
    enableGridLines: Boolean = true,
    scrollEnable: Boolean = true,
    onBarClicked : ((Pair<String, Float>) -> Unit)? = null,
    onXAxisLabelClicked : ((Pair<String, List<Float>>) -> Unit)? = null
) {
    // With no maxBarValue given, the largest value across all groups is used, and an empty map or
    // all-empty lists give 0f. For example, {"A" to [2f, 5f], "B" to [8f]} gives 8f.
    val maxBarValue = maxBarValue ?: chartData.values.flatten().maxOrNull() ?: 0f
    // The items are built against this maximum, and each element's barHeight is later passed to
    // fillMaxHeight as the fraction of the group row it fills.
    val barLists = chartData.mapToGroupBarChartItems(maxBarValue)
    // Starts false only when animation is enabled, so the bars are first composed hidden and
    // AnimatedVisibility can play the enter transition once the flag turns true. With animation
    // off, the bars appear at once.
    var animationDisplay by remember { mutableStateOf(!enableAnimation) }

    if (enableAnimation) {
        // The Unit key makes this run once when the chart enters composition, not on each
        // recomposition, so the flip to visible happens a single time after the hidden state has
        // been composed.
        LaunchedEffect(Unit) {
            animationDisplay = true
        }
    }

    // Value shown per scale label, e.g. a maximum of 100 with 5 steps gives 20 per step.
    val yAxisScaleStep = maxBarValue / yAxisConfig.axisScaleCount
    // Splits the bar area into equal steps. For example, 200dp with 5 steps gives 40dp per step.
    val yAxisStepHeight = groupBarChartConfig.height / yAxisConfig.axisScaleCount

    Column(modifier = modifier) {
        // The outer Box lets the x-axis line below be laid over the scale and bar row, placed by
        // padding rather than by stacking.
        Box {
            Row {
                if (yAxisConfig.isAxisScaleEnabled) {
                    // Show scale on y axis
                    YAxisScale(
                        yAxisConfig,
                        yAxisStepHeight,
                        yAxisScaleStep,
                        groupBarChartConfig.height
                    )
                }

                // Box to contain the grid lines and the row of bars
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Y Axis grid line
                    if (enableGridLines) {
                        // Drawn before the LazyRow inside the same Box, so the bars paint on top
                        // of the grid lines.
                        YAxisGridLines(gridLineStyle, yAxisStepHeight)
                    }

                    // Row  with columns
                    LazyRow(
                        modifier = Modifier.padding(top = yAxisStepHeight)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        userScrollEnabled = scrollEnable
                    ) {
                        // Keying by label keeps each group's remembered popup state with that
                        // label when the data changes. Labels must be unique among items, since
                        // LazyRow rejects duplicate keys.
                        items(barLists, key = { it.xAxisLabel }) { item ->
                            var isXAxisPopupVisible by remember { mutableStateOf(false) }
                            // Holds the full label captured on click, because the visible label
                            // may be shortened.
                            var xAxisPopupText by remember { mutableStateOf("") }

                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                // Bars of one group, aligned to the bottom
                                Row(
                                    modifier = Modifier.height(groupBarChartConfig.height),
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    // State remembered inside this loop is tied to each bar's
                                    // position within its group, so reordering a group's values
                                    // moves popup state to a different value.
                                    item.elements.forEach { element ->
                                        var isBarPopupVisible by remember { mutableStateOf(false) }
                                        var barPopupText by remember { mutableFloatStateOf(0f) }

                                        // Taking the full row height lets the bar's fraction
                                        // resolve against groupBarChartConfig.height, and bottom
                                        // alignment makes bars grow up from the axis.
                                        Box(
                                            modifier = Modifier.fillMaxHeight(),
                                            contentAlignment = Alignment.BottomCenter
                                        ) {
                                            // Every bar reads the same animationDisplay flag, so
                                            // all bars in the chart enter together.
                                            androidx.compose.animation.AnimatedVisibility(
                                                visible = animationDisplay,
                                                enter = enterAnimation,
                                                exit = exitAnimation
                                            ) {
                                                // A barHeight of 0.5 in a 200dp row gives a 100dp
                                                // bar. The clip comes before the background so the
                                                // colour follows barShape.
                                                Box(
                                                    modifier = Modifier
                                                        .width(groupBarChartConfig.barWidth)
                                                        .fillMaxHeight(element.barHeight)
                                                        .clip(groupBarChartConfig.barShape)
                                                        .background(groupBarChartConfig.barColor)
                                                        .clickable {
                                                            // Captures the value before toggling, so the popup
                                                            // shows the tapped bar's value.
                                                            barPopupText = element.barPoint
                                                            // A second tap on the same bar hides its popup
                                                            // again.
                                                            isBarPopupVisible = !isBarPopupVisible
                                                            // The callback fires on every tap, whether or not
                                                            // bar popups are enabled in popUpConfig.
                                                            onBarClicked?.invoke(
                                                                Pair(item.xAxisLabel, element.barPoint)
                                                            )
                                                        }
                                                )
                                            }

                                            // The visibility flag toggles even when popups are
                                            // disabled, so enabling them later can show a popup
                                            // that was toggled while they were off.
                                            if (popUpConfig.enableBarPopUp && isBarPopupVisible) {
                                                // Tapping outside the popup resets the flag, so the
                                                // next tap on the bar opens it again rather than
                                                // closing it.
                                                Popup(onDismissRequest = { isBarPopupVisible = false }) {
                                                    Text(
                                                        text = barPopupText.toString(),
                                                        modifier = Modifier.background(popUpConfig.popUpBackground)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                // Label of the group on the x axis
                                if (xAxisConfig.isAxisScaleEnabled) {
                                    // The Box keeps the label and its popup together, so the popup
                                    // is anchored to the label's position.
                                    Box {
                                        // The label is cut to maxTextLengthXAxis characters, with
                                        // a negative limit treated as 0, giving an empty label.
                                        // For example, "September" with 6 shows "Septem". Rotation
                                        // is only drawn and does not change the space the label
                                        // takes in layout.
                                        Text(
                                            text = item.xAxisLabel.take(maxTextLengthXAxis.coerceAtLeast(0)),
                                            style = xAxisConfig.textStyle,
                                            modifier = Modifier
                                                .rotate(if (enableTextRotate) textRotateAngle else 0f)
                                                .clickable {
                                                    // Stores the whole label so the popup can show text
                                                    // the truncation hid.
                                                    xAxisPopupText = item.xAxisLabel
                                                    isXAxisPopupVisible = !isXAxisPopupVisible
                                                    // Passes the group's label with all its bar values
                                                    // in display order.
                                                    onXAxisLabelClicked?.invoke(
                                                        Pair(item.xAxisLabel, item.elements.map { it.barPoint })
                                                    )
                                                }
                                        )

                                        // As with bars, the flag toggles regardless of
                                        // enableXAxisPopUp, and the popup appears only when both
                                        // are true.
                                        if (popUpConfig.enableXAxisPopUp && isXAxisPopupVisible) {
                                            Popup(onDismissRequest = { isXAxisPopupVisible = false }) {
                                                Text(
                                                    text = xAxisPopupText,
                                                    modifier = Modifier.background(popUpConfig.popUpBackground)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Line to display at the top of the x axis
            if (xAxisConfig.isAxisLineEnabled) {
                // The top padding equals the bar height plus one step, matching the LazyRow's top
                // offset, so the line sits at the bars' base. For example, 200dp plus a 40dp step
                // places it 240dp down.
                Box(
                    modifier = Modifier
                        .padding(top = groupBarChartConfig.height + yAxisStepHeight)
                        .fillMaxWidth()
                        .height(xAxisConfig.axisLineWidth)
                        .clip(xAxisConfig.axisLineShape)
                        .background(xAxisConfig.axisLineColor)
                )
            }
        }
    }
}
