/*
 * Checks GroupColumnBarChart with two groups of different sizes. It covers bar height against the
 * overall largest value, the bar and label pop-ups, and the callbacks.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.zalsato.jetco.ui.charts.barchart.config.BarChartDefaults
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class GroupColumnBarChartTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The largest value across all groups is 8, so Alpha's 4 fills half of the default 300dp area,
     * which is 150dp.
     */
    private val data = mapOf("Alpha" to listOf(4f, 8f), "Bravo" to listOf(2f, 6f, 5f))
    private val barClicks = mutableListOf<Pair<String, Float>>()
    private val labelClicks = mutableListOf<Pair<String, List<Float>>>()

    @Test
    fun clicksShowPopUpsAndReportLabelAndValues() {
        rule.setContent {
            GroupColumnBarChart(
                chartData = data,
                maxTextLengthXAxis = 3,
                onBarClicked = { barClicks += it },
                onXAxisLabelClicked = { labelClicks += it }
            )
        }
        rule.bars()[0].assertHeightIsEqualTo(150.dp)
        rule.bars()[0].performClick()
        rule.onNodeWithText("4.0").assertExists()
        // With maxTextLengthXAxis set to 3 the label Bravo is expected as Bra. Clicking it shows
        // the full name and reports every value in the group.
        rule.onNodeWithText("Bra").performClick()
        rule.onNodeWithText("Bravo").assertExists()
        assertEquals(listOf("Alpha" to 4f), barClicks)
        assertEquals(listOf("Bravo" to listOf(2f, 6f, 5f)), labelClicks)
    }

    @Test
    fun barPopUpsOffStillReportClicks() {
        rule.setContent {
            GroupColumnBarChart(
                chartData = data,
                popUpConfig = BarChartDefaults.popUpConfig(enableBarPopUp = false),
                onBarClicked = { barClicks += it }
            )
        }
        // bars() lists the bars in order across groups: Alpha 4, Alpha 8, Bravo 2, Bravo 6, Bravo
        // 5. Index 4 is therefore Bravo's 5.
        rule.bars()[4].performClick()
        // Only the bar pop-up is off, and the callback still receives the group label with the
        // bar's value.
        rule.onNodeWithText("5.0").assertDoesNotExist()
        assertEquals(listOf("Bravo" to 5f), barClicks)
    }
}
