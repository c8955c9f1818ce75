package com.zalsato.jetco.ui.charts.barchart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalsato.jetco.ui.charts.barchart.config.YAxisConfig
import java.text.DecimalFormat

/**
 * Draws the value labels for a bar chart's vertical axis, stacked top to bottom, and can add a
 * vertical line to their right.
 */
@Composable
fun YAxisScale(
    yAxisConfig: YAxisConfig,
    yAxisStepHeight: Dp,
    yAxisScaleStep: Float,
    barHeight: Dp
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(horizontalAlignment = Alignment.End) {
            // The range includes both ends, so there are axisScaleCount + 1 labels; e.g. a count
            // of 4 with a step of 25 gives 100, 75, 50, 25, 0 from top to bottom.
            for (index in 0..yAxisConfig.axisScaleCount) {
                // Counting down puts the largest value in the top row and zero in the last row.
                val barScale = yAxisConfig.axisScaleCount - index

                // Each label sits at the bottom of a row that is yAxisStepHeight tall, so labels
                // are spaced exactly one step apart.
                Row(
                    modifier = Modifier
                        .height(yAxisStepHeight),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = yAxisConfig.textPrefix +
                                formatScaleValue(yAxisScaleStep * barScale) +
                                yAxisConfig.textPostfix,
                        style = yAxisConfig.textStyle,
                    )
                }

            }
        }

        if (yAxisConfig.isAxisLineEnabled) {
            Spacer(modifier = Modifier.width(10.dp))
            // Top padding of one step starts the line at the bottom of the first label row, where
            // the top value sits, and it then runs barHeight down.
            Box(
                modifier = Modifier
                    .padding(top = yAxisStepHeight)
                    .clip(yAxisConfig.axisLineShape)
                    .width(yAxisConfig.axisLineWidth)
                    .height(barHeight)
                    .background(yAxisConfig.axisLineColor)
            )
        }
    }
}

fun formatScaleValue(value: Float): String {
    // The pattern keeps at most two decimal places and drops trailing zeros, e.g. 12.50 prints as
    // "12.5".
    val df = DecimalFormat("##.##")
    return when {
        // Values below 10000, negatives included, print as they are, so the suffix branches only
        // see values of 10000 or more.
        value < 10000 -> df.format(value)
        // e.g. 2500000 / 1000000 = 2.5, printed as "2.5M".
        Math.abs(value / (1000 * 1000)) >= 1 -> {
            df.format(value / (1000 * 1000)) + 'M'
        }

        // e.g. 15000 / 1000 = 15, printed as "15K".
        Math.abs(value / (1000)) >= 1 -> {
            df.format(value / 1000) + 'K'
        }

        else -> {
            df.format(value)
        }
    }
}
