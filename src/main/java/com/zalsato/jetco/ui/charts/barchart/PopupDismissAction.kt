/*
 * Wraps hiding the bar popup in a no-argument function object, so it can be passed as a dismiss
 * callback.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.runtime.MutableState

/**
 * Hides the bar popup.
 */
internal class PopupDismissAction(
    private val isBarPopupVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setBarPopupVisible(isBarPopupVisible, false)
    }
}
