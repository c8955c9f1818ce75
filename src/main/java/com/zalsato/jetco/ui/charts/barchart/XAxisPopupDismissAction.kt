/*
 * A function object that can be passed wherever a () -> Unit dismiss callback is expected, to hide
 * the X-axis label pop-up.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.runtime.MutableState

/**
 * Hides the axis label popup.
 */
internal class XAxisPopupDismissAction(
    private val isXAxisPopupVisible: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only hides the popup; the popup text keeps its last value.
     */
    override fun invoke() {
        setXAxisPopupVisible(isXAxisPopupVisible, false)
    }
}
