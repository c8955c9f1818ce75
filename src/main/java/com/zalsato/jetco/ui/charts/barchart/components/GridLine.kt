/*
 * Draws one horizontal grid line as a filled Box.
 */
package com.zalsato.jetco.ui.charts.barchart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zalsato.jetco.ui.charts.barchart.config.GridLineStyle

/**
 * One horizontal grid line in the colour and thickness of [gridLineStyle].
 */
@Composable
fun GridLine(
    modifier: Modifier,
    gridLineStyle: GridLineStyle
) {
    // Only the height is set here, so the line's width and position come entirely from the
    // caller's modifier.
    Box(
        modifier = modifier
            .height(gridLineStyle.thickness)
            .background(gridLineStyle.color)
    )
}
