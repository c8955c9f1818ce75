/*
 * Renders one column of a bar chart inside a lazy list: an optional pop-up, then a fixed-size bar
 * area, then an optional shortened x-axis label. The class holds the chart-wide settings and
 * callbacks, and its invoke operator builds the column for one item index. Each column remembers
 * its own visibility and text state for a bar pop-up and a label pop-up. The bar and label click
 * handlers receive these states, so a click can set them and make the pop-up branches at the top
 * of the column appear on the next recomposition. Dismissing a pop-up clears its visibility flag.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.zalsato.jetco.ui.charts.barchart.components.BarChartPopup
import com.zalsato.jetco.ui.charts.barchart.components.XAxisLabel
import com.zalsato.jetco.ui.charts.barchart.config.BarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.config.XAxisConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

import java.text.DecimalFormat

class ExtendedColumnBarChartItemContent(
    private val items: List<BarChartItem>,
    private val popUpConfig: PopUpConfig,
    private val barPopUp: (@Composable (String) -> Unit)?,
    private val labelPopUp: (@Composable (String) -> Unit)?,
    private val barChartConfig: BarChartConfig,
    private val xAxisConfig: XAxisConfig,
    private val maxTextLengthXAxis: Int,
    private val enableAnimation: Boolean,
    private val enterAnimation: EnterTransition,
    private val exitAnimation: ExitTransition,
    private val onBarClicked: ((Pair<String, Float>) -> Unit)?,
    private val barDesign: (@Composable (String) -> Unit)?,
    private val animationDisplay: MutableState<Boolean>,
    private val enableTextRotate: Boolean,
    private val textRotateAngle: Float,
    private val onXAxisLabelClicked: ((Pair<String, Float>) -> Unit)?,
) {

    /**
     * Declared on LazyItemScope, so it is meant to be called from a lazy list item block. The
     * index must lie within items, since items[index] throws otherwise.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]

        // These states are remembered per item composition, so each column keeps separate pop-up
        // state, and that state is lost once the item leaves composition.
        val isXAxisPopupVisible = remember {
            mutableStateOf(false)
        }

        val xAxisPopupText = remember {
            mutableStateOf("")
        }

        val isBarPopUpVisible = remember {
            mutableStateOf(false)
        }

        // Holds the value of the clicked bar and starts at 0f until a click sets it.
        val barPopUpText = remember {
            mutableFloatStateOf(0f)
        }

        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pop-up needs both the visibility state and the config flag. With enableBarPopUp
            // false, nothing is shown even if the state has been set.
            if (isBarPopUpVisible.value && popUpConfig.enableBarPopUp) {
                // The pattern keeps at most two fraction digits and drops trailing zeros, e.g. 7f
                // shows as "7" and 3.5f as "3.5".
                val decimalFormat = DecimalFormat("##.##")

                // A custom barPopUp receives the raw value as text, e.g. 12f as "12.0". Only the
                // default pop-up shows the formatted text.
                barPopUp?.let {
                    Popup(
                        alignment = Alignment.Center,
                        onDismissRequest = { isBarPopUpVisible.value = false },
                    ) {
                        it(barPopUpText.floatValue.toString())
                    }
                } ?: run {
                    BarChartPopup(
                        config = popUpConfig,
                        text = decimalFormat.format(barPopUpText.floatValue),
                        onDismissRequest = { isBarPopUpVisible.value = false }
                    )
                }
            }

            // Checked separately from the bar pop-up, so both pop-ups can be on screen at once.
            if (isXAxisPopupVisible.value && popUpConfig.enableXAxisPopUp) {
                labelPopUp?.let {
                    Popup(
                        alignment = Alignment.Center,
                        onDismissRequest = { isXAxisPopupVisible.value = false },
                    ) {
                        it(xAxisPopupText.value)
                    }
                } ?: run {
                    BarChartPopup(
                        config = popUpConfig,
                        text = xAxisPopupText.value,
                        onDismissRequest = { isXAxisPopupVisible.value = false }
                    )
                }
            }

            // The box has the configured size for every column, and its content is aligned to the
            // bottom, so anything shorter than the box sits on the common baseline.
            Box(
                modifier = Modifier
                    .height(barChartConfig.height)
                    .width(barChartConfig.width),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Clicking the bar shows its value in the bar pop-up
                val barBox: @Composable () -> Unit = {
                    BarBox(
                        popUpConfig,
                        barPopUpText,
                        item,
                        isBarPopUpVisible,
                        onBarClicked,
                        barDesign,
                        barChartConfig
                    )()
                }

                // The bar's visibility follows the passed-in animationDisplay state, so the caller
                // starts the enter or exit transition by changing that value.
                if (enableAnimation) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = animationDisplay.value,
                        enter = enterAnimation,
                        exit = exitAnimation
                    ) {
                        barBox()
                    }
                } else {
                    barBox()
                }
            }

            if (xAxisConfig.isAxisScaleEnabled) {
                // Leaves room for the axis line, plus a fixed 5.dp, so the label sits below the
                // line.
                Spacer(modifier = Modifier.height(xAxisConfig.axisLineWidth + 5.dp))
                var xAxisLabelText = item.name

                // For example, with a limit of 6, "February" (8 chars) becomes "Febr..." (take(4)
                // plus "..."). The limit must be at least 2, because take throws on a negative
                // count.
                if (xAxisLabelText.length > maxTextLengthXAxis)
                    xAxisLabelText = xAxisLabelText.take(maxTextLengthXAxis - 2) + "..."

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    if (enableTextRotate) {
                        // When rotation is on, the label is shifted right by a quarter of the bar
                        // width.
                        Spacer(modifier = Modifier.width(barChartConfig.width / 4))
                    }

                    // The click handler gets this item and the label pop-up states, which lets a
                    // label click fill and show the pop-up above.
                    XAxisLabel(
                        xAxisLabelText,
                        xAxisConfig.textStyle,
                        textRotateAngle,
                        enableTextRotate,
                        onClick = XAxisLabelClick(
                            popUpConfig,
                            item,
                            onXAxisLabelClicked,
                            xAxisPopupText,
                            isXAxisPopupVisible
                        )
                    )
                }
            }
        }
    }
}
