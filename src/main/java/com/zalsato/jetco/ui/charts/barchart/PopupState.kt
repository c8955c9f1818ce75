/*
 * Setters for the Compose state that drives the bar pop-up and the X-axis label pop-up. Each write
 * goes into a MutableState or MutableFloatState, so composables that read it recompose. The value
 * and the visibility are separate states and are set separately.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Sets the value shown by a bar pop-up. */
internal fun setBarPopupText(barPopupText: MutableFloatState, value: Float) {
    barPopupText.floatValue = value
}

/** Shows or hides a bar pop-up. */
internal fun setBarPopupVisible(isBarPopupVisible: MutableState<Boolean>, visible: Boolean) {
    isBarPopupVisible.value = visible
}

/** Sets the text shown by an X-axis label pop-up. */
internal fun setXAxisPopupText(xAxisPopupText: MutableState<String>, text: String) {
    xAxisPopupText.value = text
}

/** Shows or hides an X-axis label pop-up. */
internal fun setXAxisPopupVisible(isXAxisPopupVisible: MutableState<Boolean>, visible: Boolean) {
    isXAxisPopupVisible.value = visible
}
