/*
 * Checks three Y-axis rules in isolation. The first is how formatScaleValue writes numbers, the
 * second is the order and text of YAxisScale's labels, and the third is that YAxisGridLines draws
 * exactly totalGridLines lines.
 */
package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import com.zalsato.jetco.ui.charts.barchart.components.YAxisGridLines
import com.zalsato.jetco.ui.charts.barchart.components.YAxisScale
import com.zalsato.jetco.ui.charts.barchart.components.formatScaleValue
import com.zalsato.jetco.ui.charts.barchart.config.BarChartDefaults
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ChartRulesTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun formatScaleValueShortensFromTenThousand() {
        // Expected results: magnitudes below 10000 stay whole, and a whole float loses its .0. A
        // negative value stays unshortened, 25000 becomes 25K, and 1234567 is cut to two decimals
        // as 1.23M.
        assertEquals(
            listOf("9999", "2.5", "-20000", "25K", "1.23M"),
            listOf(9999f, 2.5f, -20000f, 25000f, 1234567f).map(::formatScaleValue)
        )
    }

    @Test
    fun yAxisScaleLabelsRunFromTopValueDownToZero() {
        rule.setContent {
            // Four steps of 2500 give five labels, from 10000 down to 0, each wrapped in the $
            // prefix and the /d postfix. The value 10000 is written 10K.
            YAxisScale(BarChartDefaults.yAxisConfig(axisScaleCount = 4, textPrefix = "$", textPostfix = "/d"), 20.dp, 2500f, 80.dp)
        }
        // Matching on the postfix picks out only the scale labels.
        val labels = rule.onAllNodesWithText("/d", substring = true).fetchSemanticsNodes()
        // Sorting by top edge puts the labels in screen order, top first.
        assertEquals(
            listOf("$10K/d", "$7500/d", "$5000/d", "$2500/d", "$0/d"),
            labels.sortedBy { it.boundsInRoot.top }.map { it.config[SemanticsProperties.Text].joinToString() }
        )
    }

    @Test
    fun gridLinesDrawTotalGridLinesLines() {
        for (total in listOf(3, 0)) {
            rule.setContent {
                Box(Modifier.width(20.dp).background(Color.White).testTag("grid")) {
                    YAxisGridLines(BarChartDefaults.gridLineStyle(total, Color.Red, 2.dp), 10.dp)
                }
            }
            val pixels = rule.onNodeWithTag("grid").captureToImage().toPixelMap()
            // Sampling column x = 5 on every pixel row gives one red-or-not flag per row.
            val red = (0 until pixels.height).map { pixels[5, it] == Color.Red }
            // A line is counted only where a red row starts a run, so a 2dp line spanning several
            // pixel rows counts once. For example, red, red, white, red counts 2.
            assertEquals(total, red.indices.count { red[it] && (it == 0 || !red[it - 1]) })
        }
    }
}
