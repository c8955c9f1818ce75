/*
 * Draws one column of a lazy bar chart: an optional value pop-up and an optional label pop-up
 * above a fixed-size bar box, then an optional x-axis label below it. The class holds the chart
 * settings and callbacks, and its invoke extension on LazyItemScope runs once per item index. Each
 * item keeps its own remembered pop-up state. That state is handed to BarBoxContent,
 * XAxisLabelClickAction and the dismiss actions, and a pop-up appears only while its visibility
 * state is true. The shared animationDisplay flag controls every bar's visibility when animation
 * is enabled.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalsato.jetco.ui.charts.barchart.components.BarChartPopup
import com.zalsato.jetco.ui.charts.barchart.components.XAxisLabel
import com.zalsato.jetco.ui.charts.barchart.config.BarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.config.XAxisConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

import java.text.DecimalFormat

/**
 * All constructor values are shared by every column the instance draws, so one instance can serve
 * the whole list.
 */
internal class ColumnBarChartItemContent(
    private val items: List<BarChartItem>,
    private val popUpConfig: PopUpConfig,
    private val barChartConfig: BarChartConfig,
    private val xAxisConfig: XAxisConfig,
    private val maxTextLengthXAxis: Int,
    private val enableAnimation: Boolean,
    private val enterAnimation: EnterTransition,
    private val exitAnimation: ExitTransition,
    private val onBarClicked: ((Pair<String, Float>) -> Unit)?,
    private val animationDisplay: MutableState<Boolean>,
    private val enableTextRotate: Boolean,
    private val textRotateAngle: Float,
    private val onXAxisLabelClicked: ((Pair<String, Float>) -> Unit)?,
) {
    /**
     * Callers must pass an index inside items; a larger or negative index makes items[index]
     * throw.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val barItem = items[index]

        // These remember calls have no keys, so each value lasts across recompositions of this
        // item's slot and is not reset when only index changes.
        val isXAxisPopupVisible = remember { mutableStateOf(false) }
        val xAxisPopupText = remember { mutableStateOf("") }

        val isBarPopupVisible = remember { mutableStateOf(false) }
        val barPopupText = remember { mutableFloatStateOf(0f) }

        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both checks must pass: if the config disables the bar pop-up, the state can still be
            // true but nothing is drawn.
            if (isBarPopupVisible.value) {
                if (popUpConfig.enableBarPopUp) {
                    BarChartPopup(
                        config = popUpConfig,
                        text = DecimalFormat("##.##").format(barPopupText.floatValue),
                        onDismissRequest = remember(isBarPopupVisible) { PopupDismissAction(isBarPopupVisible) }
                    )
                }
            }

            if (isXAxisPopupVisible.value) {
                if (popUpConfig.enableXAxisPopUp) {
                    BarChartPopup(
                        config = popUpConfig,
                        text = xAxisPopupText.value,
                        onDismissRequest = remember(isXAxisPopupVisible) { XAxisPopupDismissAction(isXAxisPopupVisible) }
                    )
                }
            }

            // Bottom alignment in a box of fixed height places the bar at the baseline, so it
            // rises from the axis.
            Box(
                modifier = Modifier
                    .height(barChartConfig.height)
                    .width(barChartConfig.width),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The bar is wrapped in a lambda so the same content can sit either inside
                // AnimatedVisibility or directly in the box.
                val barBox = @Composable {
                    BarBoxContent(
                        barChartConfig = barChartConfig,
                        barItem = barItem,
                        popUpConfig = popUpConfig,
                        barPopupText = barPopupText,
                        isBarPopupVisible = isBarPopupVisible,
                        onBarClicked = onBarClicked
                    )()
                }

                if (enableAnimation) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = animationDisplay.value,
                        enter = enterAnimation,
                        exit = exitAnimation,
                    ) {
                        barBox()
                    }
                } else {
                    barBox()
                }

            }

            if (xAxisConfig.isAxisScaleEnabled) {
                // This leaves room for the axis line plus a 5 dp gap before the label.
                Spacer(Modifier.height(xAxisConfig.axisLineWidth + 5.dp))

                // Longer names are cut and given "..": with a limit of 8, "Wednesday" becomes
                // "Wednes.." (8 chars). At a limit of 5 or less nothing is reserved for the dots,
                // so a limit of 4 turns "Monday" into "Mond.." (6 chars).
                val itemName = if(barItem.name.length > maxTextLengthXAxis) barItem.name.take(
                    if (maxTextLengthXAxis > 5) {
                        maxTextLengthXAxis  - 2
                    } else {
                        maxTextLengthXAxis
                    }
                ) + ".."
                else barItem.name

                 Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    if(enableTextRotate) {
                        // A rotated label is pushed right by a quarter of the bar width.
                        Spacer(Modifier.width(barChartConfig.width / 4))
                    }

                    // The label shows the possibly truncated name. The keys on remember rebuild
                    // the click action whenever any captured value changes.
                    XAxisLabel(
                        itemName = itemName,
                        textStyle = xAxisConfig.textStyle,
                        textRotateAngle = textRotateAngle,
                        enableTextRotate = enableTextRotate,
                        onClick = remember(
                            popUpConfig,
                            xAxisPopupText,
                            barItem,
                            isXAxisPopupVisible,
                            onXAxisLabelClicked
                        ) {
                            // Shows the label pop-up with the full, untruncated name when
                            // enabled, then reports the click.
                            XAxisLabelClickAction(
                                popUpConfig,
                                barItem,
                                onXAxisLabelClicked,
                                xAxisPopupText,
                                isXAxisPopupVisible
                            )
                        }
                    )

                }
            }
        }
    }
}
