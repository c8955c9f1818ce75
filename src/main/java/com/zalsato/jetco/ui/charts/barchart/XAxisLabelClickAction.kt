package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.runtime.MutableState

import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * Click action for an X-axis label: shows the label popup with the item's name if enabled and
 * reports the clicked item.
 */
internal class XAxisLabelClickAction(
    private val popUpConfig: PopUpConfig,
    private val barItem: BarChartItem,
    private val onXAxisLabelClicked: ((Pair<String, Float>) -> Unit)?,
    private val xAxisPopupText: MutableState<String>,
    private val isXAxisPopupVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (popUpConfig.enableXAxisPopUp) {
            // The label popup shows the item's full name.
            setXAxisPopupText(xAxisPopupText, barItem.name)
            setXAxisPopupVisible(isXAxisPopupVisible, true)
        }
        // This runs whether or not the popup is enabled.
        onXAxisLabelClicked?.invoke(barItem.name to barItem.value)
    }
}
