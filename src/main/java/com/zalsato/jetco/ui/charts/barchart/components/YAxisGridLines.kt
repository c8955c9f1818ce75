/*
 * Draws a bar chart's horizontal grid lines, evenly spaced one yAxisStepHeight apart, as a
 * full-width column of fixed-height rows. Each row holds one GridLine styled by gridLineStyle.
 */
package com.zalsato.jetco.ui.charts.barchart.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalsato.jetco.ui.charts.barchart.config.GridLineStyle

@Composable
fun YAxisGridLines(
    gridLineStyle: GridLineStyle,
    yAxisStepHeight: Dp
) {
    // The one-step top padding puts the first line at yAxisStepHeight, and each row after it adds
    // one step, so a 40.dp step with totalGridLines = 3 puts lines at 40, 80 and 120.dp.
    Column(
        modifier = Modifier
            .padding(0.dp, yAxisStepHeight, 0.dp, 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Runs totalGridLines + 1 times but skips i = 0, so exactly totalGridLines rows are drawn;
        // zero or a negative count draws none.
        for (i in 0 until gridLineStyle.totalGridLines + 1) {

            // The first step gets no line
            if (i != 0) {
                // The row height, not the line, sets the spacing, because each line is aligned to
                // the top of its own one-step row.
                Row(
                    modifier = Modifier.height(yAxisStepHeight),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Draw individual grid lines
                    GridLine(
                        modifier = Modifier.fillMaxWidth(),
                        gridLineStyle = gridLineStyle
                    )

                }
            }
        }
    }
}
