/*
 * Checks that ExtendedColumnBarChart's custom composables receive the bar value, the label name
 * and the scale text. It also checks that without them, the default bar and pop-up still show the
 * value.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ExtendedColumnBarChartTest {
    @get:Rule
    val rule = createComposeRule()

    private val data = mapOf("Mon" to 7.5f, "Wednesday" to 30f)

    @Test
    fun customComposablesGetValuesAndClicks() {
        val barClicks = mutableListOf<Pair<String, Float>>()
        val labelClicks = mutableListOf<Pair<String, Float>>()
        val scaleLabels = mutableListOf<String>()
        rule.setContent {
            ExtendedColumnBarChart(
                chartData = data,
                onBarClicked = { barClicks += it },
                onXAxisLabelClicked = { labelClicks += it },
                barDesign = { Text("design $it") },
                barPopUp = { Text("bar $it") },
                labelPopUp = { Text("label $it") },
                yAxisScaleLabel = { scaleLabels += it; Text(it) }
            )
        }
        // A top value of 30 over the default five steps gives 6 per step. distinct drops repeats
        // because the label lambda may run again on recomposition.
        assertEquals(listOf("30.0", "24.0", "18.0", "12.0", "6.0", "0.0"), scaleLabels.distinct())

        // The custom bar receives the value 7.5, so its text serves as the click target.
        rule.onNodeWithText("design 7.5").performClick()
        rule.onNodeWithText("bar 7.5").assertExists()
        // Here the shortened label is expected to end in three dots.
        rule.onNodeWithText("Wedn...").performClick()
        rule.onNodeWithText("label Wednesday").assertExists()
        assertEquals(listOf("Mon" to 7.5f), barClicks)
        assertEquals(listOf("Wednesday" to 30f), labelClicks)
    }

    @Test
    fun defaultBarAndPopUpShowTheValue() {
        rule.setContent { ExtendedColumnBarChart(chartData = data) }
        // The default bar is a clickable node without text, which is what bars() matches.
        rule.bars()[0].performClick()
        rule.onNodeWithText("7.5").assertExists()
    }
}
