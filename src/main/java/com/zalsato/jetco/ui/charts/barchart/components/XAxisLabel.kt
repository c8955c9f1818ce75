/*
 * Draws one X-axis label as clickable text.
 */
package com.zalsato.jetco.ui.charts.barchart.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.TextStyle

/**
 * A clickable X-axis label, rotated by [textRotateAngle] when [enableTextRotate] is on.
 */
@Composable
fun XAxisLabel(
    itemName: String,
    textStyle: TextStyle,
    textRotateAngle: Float,
    enableTextRotate: Boolean,
    onClick: () -> Unit
) {
    // The name is shown exactly as passed, so any shortening is done by the caller. Rotation
    // changes only the drawing, so the label keeps its unrotated layout size in the row.
    Text(
        text = itemName,
        style = textStyle,
        modifier = Modifier
            .rotate(if (enableTextRotate) textRotateAngle else 0f)
            .clickable(onClick = onClick)
    )
}
