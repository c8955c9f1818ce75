/*
 * Renders one group of a grouped column bar chart as a lazy-list item: a row of fixed-height bar
 * slots, optional value popups, and a shortened, optionally rotated x-axis label. The class holds
 * configuration and callbacks shared by every group. invoke is called once per index, reads
 * items[index] and keeps popup visibility and text in remembered state local to that item.
 * BarBoxContent draws each bar and writes into its slot's state when clicked, and
 * xAxisLabelClickAction builds the label's click handler. animationDisplay is one state shared by
 * every animated bar, so flipping it shows or hides all of them together.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.zalsato.jetco.ui.charts.barchart.components.BarChartPopup
import com.zalsato.jetco.ui.charts.barchart.components.XAxisLabel
import com.zalsato.jetco.ui.charts.barchart.config.GroupBarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.config.XAxisConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarValue
import com.zalsato.jetco.ui.charts.barchart.model.GroupBarChartItem

import java.text.DecimalFormat

// Content of one group (a column of bars plus its x-axis label) in the grouped column bar chart.
internal class GroupColumnBarChartItemContent(
    private val items: List<GroupBarChartItem>,
    private val groupBarChartConfig: GroupBarChartConfig,
    private val popUpConfig: PopUpConfig,
    private val xAxisConfig: XAxisConfig,
    private val maxTextLengthXAxis: Int,
    private val textRotateAngle: Float,
    private val enableTextRotate: Boolean,
    private val onXAxisLabelClicked: ((GroupBarChartItem) -> Unit)?,
    private val enableAnimation: Boolean,
    private val enterAnimation: EnterTransition,
    private val exitAnimation: ExitTransition,
    private val onBarClicked: ((BarValue) -> Unit)?,
    private val animationDisplay: MutableState<Boolean>,
) {
    /**
     * index must lie in 0 until items.size, or items[index] throws. State remembered here belongs
     * to this item's composition, so each group keeps its own popup flags and text.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val barItem = items[index]

        // The flag and text for the label popup start hidden and empty, and a label click fills
        // them.
        val isXAxisPopupVisible = remember { mutableStateOf(false) }
        val xAxisPopupText = remember { mutableStateOf("") }

        // Only start padding is applied, so each group, the first included, is separated by
        // gapBetweenGroup on its left. Bottom arrangement keeps the bars and label stacked against
        // the bottom edge.
        Column(
            modifier = Modifier
                .padding(
                    start = groupBarChartConfig.gapBetweenGroup,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .wrapContentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Both the toggle and enableXAxisPopUp must be true. The dismiss lambda is remembered
            // against the state object so it is not rebuilt on every recomposition.
            if (isXAxisPopupVisible.value && popUpConfig.enableXAxisPopUp) {
                BarChartPopup(
                    config = popUpConfig,
                    text = xAxisPopupText.value,
                    onDismissRequest = remember(isXAxisPopupVisible) {
                        { isXAxisPopupVisible.value = false }
                    }
                )
            }

            Row(
                modifier =
                Modifier
                    .wrapContentSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The remembered state inside this loop is tied to loop position, not to the
                // element, so reordering elements moves popup state to a different bar.
                barItem.elements.forEachIndexed { itemIndex, item ->
                    val isBarPopupVisible = remember { mutableStateOf(false) }
                    // Holds the clicked bar's barPoint and stays 0f until the first click.
                    val barPopupText = remember { mutableFloatStateOf(0.0f) }
                    // Each slot is a box of the configured height, with half of gapBetweenBar on
                    // each side. For example, a gap of 8.dp gives 4.dp plus 4.dp, so neighbouring
                    // bars sit 8.dp apart. Bottom-centre alignment makes bars grow upward from a
                    // shared baseline.
                    Box(
                        modifier = Modifier
                            .padding(
                                horizontal = groupBarChartConfig.gapBetweenBar / 2,
                                vertical = 0.dp
                            )
                            .height(groupBarChartConfig.height)
                            .width(groupBarChartConfig.barWidth),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        if (isBarPopupVisible.value && popUpConfig.enableBarPopUp) {
                            // "##.##" prints at most two fraction digits, so 3.14159 shows as
                            // "3.14" and 5.0 as "5".
                            BarChartPopup(
                                config = popUpConfig,
                                text = DecimalFormat("##.##").format(barPopupText.floatValue),
                                onDismissRequest = remember(isBarPopupVisible) {
                                    { isBarPopupVisible.value = false }
                                }
                            )
                        }
                        // With animation on, each bar enters and exits as animationDisplay
                        // changes. Without it, bars are drawn at once and animationDisplay is not
                        // read.
                        if (enableAnimation) {
                            androidx.compose.animation.AnimatedVisibility(
                                visible = animationDisplay.value,
                                enter = enterAnimation,
                                exit = exitAnimation
                            ) {
                                BarBoxContent(
                                    groupBarChartConfig = groupBarChartConfig,
                                    barValue = item,
                                    itemIndex = itemIndex,
                                    popUpConfig = popUpConfig,
                                    barPopupText = barPopupText,
                                    showBarPopup = isBarPopupVisible,
                                    onBarClicked = onBarClicked,
                                    barItem = barItem
                                )
                            }
                        } else {
                            BarBoxContent(
                                groupBarChartConfig = groupBarChartConfig,
                                barValue = item,
                                itemIndex = itemIndex,
                                popUpConfig = popUpConfig,
                                barPopupText = barPopupText,
                                showBarPopup = isBarPopupVisible,
                                onBarClicked = onBarClicked,
                                barItem = barItem
                            )
                        }
                    }
                }
            }

            // The label, and the spacer of axis line width plus 5.dp above it, appear only when
            // the axis scale is enabled.
            if (xAxisConfig.isAxisScaleEnabled) {
                Spacer(modifier = Modifier.height(xAxisConfig.axisLineWidth + 5.dp))

                val xAxisLabelText =
                    if (barItem.xAxisLabel.length > maxTextLengthXAxis) {
                        // With maxTextLengthXAxis 10, a 14-character label becomes its first 8
                        // characters followed by "...". take needs a non-negative count, so a
                        // limit below 2 combined with a longer label throws.
                        barItem.xAxisLabel.take(maxTextLengthXAxis - 2) + "..."
                    } else {
                        barItem.xAxisLabel
                    }

                XAxisLabel(xAxisLabelText,
                    xAxisConfig.textStyle,
                    textRotateAngle =
                    textRotateAngle,
                    enableTextRotate =
                    enableTextRotate,
                    onClick =
                    remember(
                        popUpConfig,
                        xAxisPopupText,
                        barItem,
                        isXAxisPopupVisible,
                        onXAxisLabelClicked
                    ) {
                        // The handler is rebuilt only when one of the remembered keys changes. It
                        // is the same lambda shape that xAxisLabelClickAction returns.
                        xAxisLabelClickAction(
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

/**
 * barHeight is passed to fillMaxHeight, so it is read as a fraction of the slot height. For
 * example, 0.5 in a 200.dp slot gives a 100.dp bar. Colours cycle by element index: with 3
 * colours, index 4 uses barColors[1]. An empty barColors list makes the modulo throw.
 */
@Composable
private fun BarBoxContent(
    groupBarChartConfig: GroupBarChartConfig,
    barValue: BarValue,
    itemIndex: Int,
    popUpConfig: PopUpConfig,
    barPopupText: MutableFloatState,
    showBarPopup: MutableState<Boolean>,
    onBarClicked: ((BarValue) -> Unit)?,
    barItem: GroupBarChartItem
) {
    // Clipping comes before background and the clickable area, so both follow the 2.5.dp rounded
    // corners.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 1.25.dp,
                vertical = 0.dp
            )
            .clip(RoundedCornerShape(2.5.dp))
            .fillMaxHeight(barValue.barHeight)
            .width(groupBarChartConfig.barWidth)
            .background(groupBarChartConfig.barColors[itemIndex % groupBarChartConfig.barColors.size],
                RoundedCornerShape(2.5.dp)
            )
            .clickable {
                // The value is stored before the popup is toggled, so an open popup shows this
                // bar's barPoint.
                barPopupText.floatValue = barValue.barPoint
                showBarPopup.value = !showBarPopup.value
                // The callback fires on every click, whatever enableBarPopUp is set to.
                onBarClicked?.invoke(barValue)
            }
    )
}

/**
 * Returns a lambda rather than acting directly, so the caller can remember it. The popup text is
 * updated and visibility toggled only when enableXAxisPopUp is true, while onXAxisLabelClicked, if
 * set, runs on every click.
 */
private fun xAxisLabelClickAction(
    popUpConfig: PopUpConfig,
    barItem: GroupBarChartItem,
    onXAxisLabelClicked: ((GroupBarChartItem) -> Unit)?,
    xAxisPopupText: MutableState<String>,
    isXAxisPopupVisible: MutableState<Boolean>,
): () -> Unit = {
    if (popUpConfig.enableXAxisPopUp) {
        // The full label is stored here, not the shortened text, so the popup shows the
        // untruncated label.
        xAxisPopupText.value = barItem.xAxisLabel
        isXAxisPopupVisible.value = !isXAxisPopupVisible.value
    }

    onXAxisLabelClicked?.invoke(barItem)
}
