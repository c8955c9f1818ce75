package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.runtime.MutableState

import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * `XAxisLabelClick` handles a click on a label on the X-axis of the bar chart. It updates the
 * popup state for the selected label and triggers the callback for custom actions.
 *
 * @param popUpConfig Configuration for the popup (used for managing the popup state).
 * @param barItem The data object representing the individual bar, which contains the label information.
 * @param onXAxisLabelClicked Callback to be triggered when the X-axis label is clicked.
 * @param xAxisPopupText A mutable state to store the text displayed in the popup when the label is clicked.
 * @param isXAxisPopupVisible A mutable state to control the visibility of the X-axis label popup.
 *
 * @see PopUpConfig
 * @see BarChartItem
 */
internal class XAxisLabelClick(
    private val popUpConfig: PopUpConfig,
    private val barItem: BarChartItem,
    private val onXAxisLabelClicked: ((Pair<String, Float>) -> Unit)?,
    private val xAxisPopupText: MutableState<String>,
    private val isXAxisPopupVisible: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Handles the click event on the X-axis label.
     * Updates the popup text and visibility, and invokes the callback for the X-axis label click action.
     */
    override fun invoke() {
        // The label text only goes to the popup when X-axis popups are enabled; the callback below
        // fires regardless.
        if (popUpConfig.enableXAxisPopUp) {
            // Update the popup text and visibility state when the X-axis label is clicked.
            xAxisPopupText.value = barItem.name  // Set the X-axis label popup text.
            // Nothing here sets this back to false, so the popup stays open after later clicks.
            isXAxisPopupVisible.value = true  // Set the visibility to true for the popup.
        }
        // Invoke the callback for the X-axis label click, if provided.
        onXAxisLabelClicked?.invoke(Pair(barItem.name, barItem.value))  // Pass the clicked label data to the callback.
    }
}
