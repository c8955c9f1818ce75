/*
 * Drives ColumnBarChart through the Compose test rule. It checks bar heights, pop-up text, label
 * shortening and the Pair each callback receives, with pop-ups both on and off.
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

class ColumnBarChartTest {
    @get:Rule
    val rule = createComposeRule()

    private val data = mapOf("Mon" to 7.5f, "Wednesday" to 30f)
    /**
     * JUnit creates a new instance of the test class for each test, so the click lists start empty
     * every time.
     */
    private val barClicks = mutableListOf<Pair<String, Float>>()
    private val labelClicks = mutableListOf<Pair<String, Float>>()

    @Test
    fun clicksShowPopUpsAndReportNameAndValue() {
        rule.setContent {
            ColumnBarChart(chartData = data, onBarClicked = { barClicks += it }, onXAxisLabelClicked = { labelClicks += it })
        }
        // 7.5 is a quarter of the top value 30, so with the default 300dp area the first bar is
        // 75dp and the second is full height.
        rule.bars()[0].assertHeightIsEqualTo(75.dp)
        rule.bars()[1].assertHeightIsEqualTo(300.dp)

        rule.bars()[0].performClick()
        rule.onNodeWithText("7.5").assertExists()
        // Under the default limit of 6 the label reads Wedn.., while its pop-up shows the full
        // name.
        rule.onNodeWithText("Wedn..").performClick()
        rule.onNodeWithText("Wednesday").assertExists()
        assertEquals(listOf("Mon" to 7.5f), barClicks)
        assertEquals(listOf("Wednesday" to 30f), labelClicks)
    }

    @Test
    fun popUpsOffStillReportClicks() {
        rule.setContent {
            ColumnBarChart(
                chartData = data,
                popUpConfig = BarChartDefaults.popUpConfig(enableBarPopUp = false, enableXAxisPopUp = false),
                maxTextLengthXAxis = 5,
                onBarClicked = { barClicks += it },
                onXAxisLabelClicked = { labelClicks += it }
            )
        }
        rule.bars()[0].performClick()
        rule.onNodeWithText("Mon").performClick()
        // With maxTextLengthXAxis set to 5 the expected label is Wedne.., and Mon is short enough
        // to appear whole.
        rule.onNodeWithText("Wedne..").assertExists()
        // The bar click reached the callback but opened no value pop-up.
        rule.onNodeWithText("7.5").assertDoesNotExist()
        assertEquals(listOf("Mon" to 7.5f), barClicks)
        assertEquals(listOf("Mon" to 7.5f), labelClicks)
    }
}
