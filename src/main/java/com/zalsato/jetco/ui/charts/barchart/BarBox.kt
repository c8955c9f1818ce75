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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.zalsato.jetco.ui.charts.barchart.config.BarChartConfig
import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig
import com.zalsato.jetco.ui.charts.barchart.model.BarChartItem

/**
 * `BarBox` renders a single bar in the bar chart canvas, handling user interactions like clicks,
 * and updating the popup state when a bar is clicked.
 *
 * It represents an individual bar in the bar chart's canvas and provides an interactive area for
 * the user to click on the bar. When the bar is clicked, it updates the popup state, triggers the
 * callback if available, and controls the visibility of the popup.
 *
 * @param popUpConfig Configuration for popups (used for managing the popup state).
 * @param barPopupText A mutable float state to hold the value for the bar's popup.
 * @param barItem The data object representing the individual bar.
 * @param isBarPopupVisible A mutable state to control the visibility of the popup for the bar.
 * @param onBarClicked Callback to be triggered when an individual bar is clicked.
 * @param barDesign Optional composable function to customize the bar's look using a custom design.
 * @param barChartConfig Configuration for the bar's appearance, such as color and shape.
 *
 * @see PopUpConfig
 * @see BarChartItem
 */
internal class BarBox(
    private val popUpConfig: PopUpConfig,
    private val barPopupText: MutableFloatState,
    private val barItem: BarChartItem,
    private val isBarPopupVisible: MutableState<Boolean>,
    private val onBarClicked: ((Pair<String, Float>) -> Unit)?,
    private val barDesign: (@Composable (String) -> Unit)?,
    private val barChartConfig: BarChartConfig,
) {
    /**
     * The click handler is remembered so recompositions reuse one lambda, and it is rebuilt
     * whenever the popup config, shared state or bar item changes.
     */
    @Composable
    operator fun invoke() {
        // Define what happens when the bar is clicked, including updating the popup text and visibility.
        val onClick: () -> Unit = remember(popUpConfig, barPopupText, barItem, isBarPopupVisible, onBarClicked) {
            {
                // The popup only opens when bar popups are enabled, but the click callback below
                // still fires either way.
                if (popUpConfig.enableBarPopUp) {
                    // The popup value state is shared, so each click replaces any value left by an
                    // earlier bar.
                    barPopupText.floatValue = barItem.value
                    isBarPopupVisible.value = true
                }
                // The callback gets the bar's name and raw value, e.g. ("Mon", 12f), not its
                // height fraction.
                onBarClicked?.invoke(Pair(barItem.name, barItem.value))
            }
        }

        // A custom design gets no clip or background here; it must draw its own shape, and it
        // receives the value as text, e.g. 12f becomes "12.0".
        if (barDesign != null) {
            // If a custom bar design is provided, use it to render the bar.
            Box(
                modifier = Modifier
                    .fillMaxHeight(barItem.floatValue)  // Set the height based on the bar's value.
                    .fillMaxWidth()  // Set the width to fill the available space.
                    .clickable { onClick() },  // Make the bar clickable.
                contentAlignment = Alignment.BottomCenter
            ) {
                // Custom design for the bar, using the provided composable.
                barDesign.invoke(barItem.value.toString())
            }
        } else {
            // Default bar design if no custom design is provided.
            Box(
                modifier = Modifier
                    .clip(barChartConfig.shape)  // Apply the shape configuration for the bar.
                    .fillMaxHeight(barItem.floatValue)  // Set the height based on the bar's value.
                    .fillMaxWidth()  // Set the width to fill the available space.
                    .background(
                        color = barChartConfig.color  // Set the background color of the bar.
                    )
                    .clickable { onClick() }  // Make the bar clickable.
            )
        }
    }
}
