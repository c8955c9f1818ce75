/*
 * Shows a text pop-up, such as a bar value or an axis label, on the background colour from
 * PopUpConfig.
 */
package com.zalsato.jetco.ui.charts.barchart.components

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup

import com.zalsato.jetco.ui.charts.barchart.config.PopUpConfig

/**
 * A pop-up showing [text] on the configured background; [onDismissRequest] runs when it is
 * dismissed from outside.
 */
@Composable
fun BarChartPopup(
    config: PopUpConfig,
    text: String,
    onDismissRequest: () -> Unit
) {
    // Popup draws in its own window above the chart and is positioned from the layout that calls
    // this composable.
    Popup(onDismissRequest = onDismissRequest) {
        Text(
            text = text,
            modifier = Modifier.background(config.popUpBackground)
        )
    }
}
