/*
 * Opens a desktop Compose window that stacks the three bar charts on sample data, so their
 * defaults and a custom bar design can be compared. It prints the Pair that each click callback
 * receives. Closing the window ends the application.
 */
package com.zalsato.jetco.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.zalsato.jetco.ui.charts.barchart.ColumnBarChart
import com.zalsato.jetco.ui.charts.barchart.ExtendedColumnBarChart
import com.zalsato.jetco.ui.charts.barchart.GroupColumnBarChart
import com.zalsato.jetco.ui.charts.barchart.config.BarChartDefaults

/** Opens one window with the three charts on sample data and prints every click callback. */
fun main() = application {
    Window(
        onCloseRequest = ::exitApplication,
        title = "Bar charts",
        state = rememberWindowState(width = 700.dp, height = 900.dp)
    ) {
        // Wednesday is longer than the default maxTextLengthXAxis of 6, so its X-axis label is
        // shortened. 30 is the largest value and becomes the top of both single-series charts.
        val sales = mapOf("Mon" to 12f, "Tue" to 30f, "Wednesday" to 22f, "Thu" to 8f, "Fri" to 27f)
        // background comes before padding, so the white also fills the 16dp border. verticalScroll
        // lets the charts scroll when together they are taller than the window.
        Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp).verticalScroll(rememberScrollState())) {
            // A 150dp bar area with the default five scale steps gives 30dp per step and labels in
            // steps of 6.
            ColumnBarChart(
                chartData = sales,
                barChartConfig = BarChartDefaults.columnBarChartConfig(height = 150.dp),
                onBarClicked = { println("ColumnBarChart bar: $it") },
                onXAxisLabelClicked = { println("ColumnBarChart label: $it") }
            )
            // barDesign replaces the default bar. fillMaxSize makes the purple circle take
            // whatever size the chart gives each bar.
            ExtendedColumnBarChart(
                modifier = Modifier.padding(top = 24.dp),
                chartData = sales,
                barChartConfig = BarChartDefaults.columnBarChartConfig(height = 150.dp),
                onBarClicked = { println("ExtendedColumnBarChart bar: $it") },
                onXAxisLabelClicked = { println("ExtendedColumnBarChart label: $it") },
                barDesign = {
                    Box(Modifier.fillMaxSize().clip(CircleShape).background(Color(0xFF8E24AA)))
                }
            )
            // Each list becomes one group of three bars under its key.
            GroupColumnBarChart(
                modifier = Modifier.padding(top = 24.dp),
                chartData = mapOf("Q1" to listOf(10f, 14f, 6f), "Q2" to listOf(18f, 9f, 12f), "Q3" to listOf(7f, 16f, 20f)),
                groupBarChartConfig = BarChartDefaults.groupBarChartConfig(height = 150.dp),
                onBarClicked = { println("GroupColumnBarChart bar: $it") },
                onXAxisLabelClicked = { println("GroupColumnBarChart label: $it") }
            )
        }
    }
}
