package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.zalsato.jetco.ui.charts.barchart.config.BarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Draws a single bar: clipped, sized to the item's share of the height, filled and clickable.
 */
internal class BarBoxContent(
    private val barChartConfig: BarChartConfig,
    private val barItem: BarChartItem,
    private val popUpConfig: PopUpConfig,
    private val barPopupText: MutableFloatState,
    private val isBarPopupVisible: MutableState<Boolean>,
    private val onBarClicked: ((Pair<String, Float>) -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        // Clip comes first so the fill and the click area follow the bar shape. A floatValue of
        // 0.25 fills a quarter of the available height. The click lambda is remembered with every
        // captured value as a key, so a new item or callback replaces it.
        Box(
            modifier = Modifier
                .clip(barChartConfig.shape)
                .fillMaxHeight(barItem.floatValue) // Set the height of the bar as a percentage of total height
                .fillMaxWidth()
                .background(barChartConfig.color)
                .clickable(
                    onClick = remember(popUpConfig, barPopupText, barItem, isBarPopupVisible, onBarClicked) {
                        {
                            // Show the bar popup with the item's value if enabled
                            if (popUpConfig.enableBarPopUp) {
                                // The popup receives the numeric value, while the callback
                                // receives both name and value.
                                setBarPopupText(barPopupText, barItem.value)
                                setBarPopupVisible(isBarPopupVisible, true)
                            }
                            // This runs whether or not the popup is enabled.
                            onBarClicked?.invoke(barItem.name to barItem.value) // Call the onBarClicked callback if provided
                        }
                    }
                )
        )
    }
}
