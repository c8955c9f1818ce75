package com.zalsato.jetco.ui.charts.barchart

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeContentTestRule

/** The default bars: clickable nodes without text, in chart order. */
fun ComposeContentTestRule.bars() =
    onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
